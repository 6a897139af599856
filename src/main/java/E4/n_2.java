/*
 * Immutable node holding a KotlinType and a link to another node, forming chains.
 */
package E4;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class n_2 {
    public final KotlinType a;
    public final n_2 b;

    public n_2(KotlinType a, n_2 b) {
        this.a = a;
        this.b = b;
    }
}
