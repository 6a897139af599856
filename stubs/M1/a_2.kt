// Stand-in for R8-outlined helpers: string concatenation, a data-class toString tail and a PathBuilder
// started with moveTo.
package M1

import C1.l_2

object a_2 {
    @JvmStatic
    fun h(prefix: String, text: String): String = prefix + text

    /** Appends the last field and the closing text, then builds the string. */
    @JvmStatic
    fun k(builder: StringBuilder, value: Int, end: String): String = builder.append(value).append(end).toString()

    @JvmStatic
    fun c(x: Float, y: Float): l_2 = l_2(32, false).also { it.l(x, y) }
}
