/*
 * Returns one configuration value from zza(), picked by the kind fixed at construction. Each case
 * first calls get() on a static p field and then returns a() from a static field of a paired
 * class, yielding a Boolean, a Long, a String, or an int narrowed from a Long. The methods c and v
 * have empty bodies, so calling them has no effect.
 */
package app.vpn2;

import I2.B_2;

import P1.d_2;

import com.google.android.gms.internal.measurement.C4_2;
import com.google.android.gms.internal.measurement.D4_2;
import com.google.android.gms.internal.measurement.H3_2;
import com.google.android.gms.internal.measurement.J3_2;
import com.google.android.gms.internal.measurement.N3_2;
import com.google.android.gms.internal.measurement.P3_2;
import com.google.android.gms.internal.measurement.S3_2;
import com.google.android.gms.internal.measurement.U3_2;
import com.google.android.gms.internal.measurement.Z3_2;
import com.google.android.gms.internal.measurement.b4_2;
import com.google.android.gms.internal.measurement.d3_2;
import com.google.android.gms.internal.measurement.e4_2;
import com.google.android.gms.internal.measurement.f3;
import com.google.android.gms.internal.measurement.g4_2;
import com.google.android.gms.internal.measurement.i3_2;
import com.google.android.gms.internal.measurement.j3;
import com.google.android.gms.internal.measurement.k3_2;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.measurement.l3_2;
import com.google.android.gms.internal.measurement.m4_2;
import com.google.android.gms.internal.measurement.p3_2;
import com.google.android.gms.internal.measurement.q4_2;
import com.google.android.gms.internal.measurement.r3_2;
import com.google.android.gms.internal.measurement.r4_2;
import com.google.android.gms.internal.measurement.s4_2;
import com.google.android.gms.internal.measurement.t4_2;

import java.io.Serializable;

public final class FlagProvider implements B_2, d_2 {
    public static FlagProvider instance;
    /**
     * Selects the branch of zza: 3 to 25 each have their own case, and any other value, including
     * 0, 1, 2 or a negative, takes the default branch.
     */
    public final int kind;

    public FlagProvider(int kind) {
        this.kind = kind;
    }

    @Override
    public void c(int i, Serializable serializable) {
    }

    @Override
    public void v() {
    }

    @Override
    public Object zza() {
        Boolean bool;
        Long longValue;
        // The returned type depends on kind, so callers must cast to match: for example kind 3
        // yields a Boolean, kind 10 a String and kind 7 an Integer.
        switch (this.kind) {
            case 3:
                p3_2.p.get();
                bool = (Boolean) r3_2.a.a();
                // getClass() on the cast value throws NullPointerException when a() returned null,
                // so Boolean and Long results are never null.
                bool.getClass();
                return bool;
            case 4:
                k4_2.p.get();
                bool = (Boolean) m4_2.a.a();
                bool.getClass();
                return bool;
            case 5:
                q4_2.p.get();
                bool = (Boolean) s4_2.a.a();
                bool.getClass();
                return bool;
            case 6:
                S3_2.p.get();
                bool = (Boolean) U3_2.b.a();
                bool.getClass();
                return bool;
            case 7:
                // Cases 7, 10, 12, 13, 14 and 16 to 21 all call get() on d3_2.p and differ only in
                // which field of f3 they read.
                d3_2.p.get();
                // The int cast keeps only the low 32 bits, so 4294967297L becomes 1; a null Long
                // throws NullPointerException in longValue().
                return (int) ((Long) f3.U.a()).longValue();
            case 8:
                N3_2.p.get();
                bool = (Boolean) P3_2.a.a();
                bool.getClass();
                return bool;
            case 9:
                C4_2.p.get();
                bool = (Boolean) D4_2.a.a();
                bool.getClass();
                return bool;
            case 10:
                d3_2.p.get();
                // String results skip the null check used by the Boolean and Long cases, so a null
                // from a() is returned as is.
                return (String) f3.l.a();
            case 11:
                j3.p.get();
                bool = (Boolean) l3_2.b.a();
                bool.getClass();
                return bool;
            case 12:
                d3_2.p.get();
                longValue = (Long) f3.F.a();
                // Returned boxed as a Long, unlike cases 7, 14, 16, 17, 20 and 23, which narrow to
                // int.
                longValue.getClass();
                return longValue;
            case 13:
                d3_2.p.get();
                longValue = (Long) f3.b0.a();
                longValue.getClass();
                return longValue;
            case 14:
                d3_2.p.get();
                return (int) ((Long) f3.r.a()).longValue();
            case 15:
                e4_2.p.get();
                return (String) g4_2.f.a();
            case 16:
                d3_2.p.get();
                return (int) ((Long) f3.q.a()).longValue();
            case 17:
                d3_2.p.get();
                return (int) ((Long) f3.d.a()).longValue();
            case 18:
                d3_2.p.get();
                return (String) f3.g.a();
            case 19:
                d3_2.p.get();
                longValue = (Long) f3.i.a();
                longValue.getClass();
                return longValue;
            case 20:
                d3_2.p.get();
                return (int) ((Long) f3.u.a()).longValue();
            case 21:
                d3_2.p.get();
                bool = (Boolean) f3.c.a();
                bool.getClass();
                return bool;
            case 22:
                Z3_2.p.get();
                bool = (Boolean) b4_2.a.a();
                bool.getClass();
                return bool;
            case 23:
                i3_2.p.get();
                return (int) ((Long) k3_2.a.a()).longValue();
            case 24:
                r4_2.p.get();
                bool = (Boolean) t4_2.b.a();
                bool.getClass();
                return bool;
            // Cases 24 and 25 share r4_2.p and read two different fields, b and e, of t4_2.
            case 25:
                r4_2.p.get();
                bool = (Boolean) t4_2.e.a();
                bool.getClass();
                return bool;
            default:
                H3_2.p.get();
                bool = (Boolean) J3_2.a.a();
                bool.getClass();
                return bool;
        }
    }
}
