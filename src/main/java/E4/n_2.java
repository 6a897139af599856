package E4;

import D4.x_2;

/**
 * Both fields are final, so a node and the link held in b stay fixed once built.
 */
public final class n_2 {
    public final x_2 a;
    public final n_2 b;

    public n_2(x_2 a, n_2 b) {
        this.a = a;
        this.b = b;
    }
}
