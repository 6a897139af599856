package E4;

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;

/**
 * With a single abstract method this can be supplied as a lambda taking two TypeConstructor values.
 */
public interface c_2 {
    boolean a(TypeConstructor first, TypeConstructor second);
}
