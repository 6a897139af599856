/*
 * Declares an abstract set of queries and operations over values from the G4, D4, O3 and q4
 * packages. The interface keeps no state and has no default bodies, so every behaviour comes from
 * an implementation. Most methods take one or two G4 values and return a boolean, an int or a D4
 * type.
 */
package E4;

import D4.B_2;
import D4.M_2;
import D4.P_2;
import D4.Q_2;
import D4.b0_2;

import java.util.ArrayList;
import java.util.Collection;

public interface b_2 {
    int A(G4.c_2 value);

    a_2 B(G4.d_2 value);

    boolean C(G4.f_2 value);

    b0_2 D(G4.b_2 value);

    P_2 E(G4.c_2 value, int index);

    G4.d_2 F(G4.d_2 value);

    B_2 G(G4.d_2 value);

    b0_2 H(G4.c_2 value);

    M_2 I(G4.d_2 value);

    /**
     * J, Z, m and m0 return nothing, so any effect they have must come through their argument or
     * through the implementation's own state.
     */
    void J(G4.c_2 value);

    boolean K(G4.f_2 first, G4.f_2 second);

    boolean L(G4.d_2 value);

    G4.e M(G4.d_2 value);

    boolean N(G4.f_2 value);

    boolean O(G4.f_2 value);

    boolean P(G4.f_2 value);

    B_2 Q(G4.c_2 value);

    int R(G4.b_2 value);

    i S(G4.b_2 value);

    G4.b_2 T(G4.d_2 value);

    Q_2 U(G4.c_2 value);

    /**
     * The parameter is O3.P_2, a different type from the imported D4.P_2 used elsewhere in this
     * interface.
     */
    int V(O3.P_2 value);

    b0_2 W(G4.d_2 first, G4.d_2 second);

    G4.c_2 X(G4.c_2 value);

    boolean Y(G4.d_2 first, G4.d_2 second);

    void Z(G4.d_2 value);

    boolean a(G4.b_2 value);

    int a0(G4.f_2 value);

    /**
     * Returns a raw Collection, so element types are not checked at compile time and callers must
     * cast each element.
     */
    Collection b0(G4.f_2 value);

    B_2 c(G4.c_2 value);

    B_2 c0(D4.r_2 value);

    Collection d(G4.d_2 value);

    boolean d0(G4.b_2 value);

    M_2 e(G4.c_2 value);

    int e0(G4.e value);

    boolean f(G4.c_2 value);

    D4.r_2 f0(G4.c_2 value);

    boolean g(G4.d_2 value);

    boolean g0(G4.d_2 value);

    b0_2 h(P_2 value);

    /**
     * The parameter is q4.b_2, which is neither G4.b_2 nor this interface.
     */
    P_2 h0(q4.b_2 value);

    boolean i(G4.c_2 value);

    boolean j(b0_2 value);

    P_2 j0(G4.d_2 value, int index);

    boolean k(P_2 value);

    B_2 k0(G4.c_2 value);

    boolean l(G4.f_2 value);

    boolean l0(G4.d_2 value);

    void m(G4.d_2 value);

    void m0(G4.d_2 value, G4.f_2 other);

    D4.n_2 n(G4.d_2 value);

    boolean n0(G4.d_2 value);

    B_2 o(G4.d_2 value, boolean flag);

    O3.P_2 p(G4.f_2 value, int index);

    boolean q(O3.P_2 value, G4.f_2 other);

    P_2 r(G4.e value, int index);

    /**
     * Takes a raw ArrayList, so implementations must cast each element themselves.
     */
    b0_2 t(ArrayList values);

    boolean u(G4.f_2 value);

    boolean v(G4.d_2 value);

    B_2 w(D4.r_2 value);

    int x(P_2 value);

    B_2 y(D4.n_2 value);

    boolean z(G4.f_2 value);
}
