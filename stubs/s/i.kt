// Stand-in for an R8-outlined data-class hashCode step that the build placed in this class.
package s

object i {
    /** One fold of a data-class hashCode: (acc + hash(value)) * factor. */
    @JvmStatic
    fun c(value: Int, acc: Int, factor: Int): Int = (acc + Integer.hashCode(value)) * factor
}
