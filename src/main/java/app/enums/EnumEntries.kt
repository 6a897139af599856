/*
 * Exposes an enum's constant array as a read-only, serializable list that also satisfies Kotlin's
 * EnumEntries interface. Lookups by element use the ordinal as the array index, so they take
 * constant time.
 */
package app.enums

import java.io.Serializable

public class EnumEntries<E>(
    @JvmField val entries: kotlin.Array<E>
) : AbstractList<E>(), kotlin.enums.EnumEntries<E>, Serializable where E : Enum<E> {

    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        val size = entries.size
        if (index < 0 || index >= size) {
            throw IndexOutOfBoundsException("index: $index, size: $size")
        }
        return entries[index]
    }

    /**
     * An element whose ordinal lies outside the array, or whose slot holds a different constant,
     * reports false.
     */
    override fun contains(element: E): Boolean = entries.getOrNull(element.ordinal) == element

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (entries.getOrNull(ordinal) == element) ordinal else -1
    }

    override fun lastIndexOf(element: E): Int = indexOf(element)

}
