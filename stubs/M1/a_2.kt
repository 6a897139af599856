// Stand-in for an R8-outlined data-class toString tail that the build placed in this class.
package M1

object a_2 {
    /** Appends the last field and the closing text, then builds the string. */
    @JvmStatic
    fun k(builder: StringBuilder, value: Int, end: String): String = builder.append(value).append(end).toString()
}
