package E4;

import D4.M_2;

/**
 * With a single abstract method this can be supplied as a lambda taking two M_2 values.
 */
public interface c_2 {
    boolean a(M_2 first, M_2 second);
}
