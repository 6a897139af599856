// Stand-in for R8-outlined helpers: string concatenation and a PathBuilder started with moveTo.
package M1

import C1.l_2

object a_2 {
    @JvmStatic
    fun h(prefix: String, text: String): String = prefix + text

    @JvmStatic
    fun c(x: Float, y: Float): l_2 = l_2(32, false).also { it.l(x, y) }
}
