// Stand-in for the R8-renamed androidx.compose.ui.graphics.vector.PathBuilder: records each path
// command as a plain value in o (nothing is drawn).
package C1

class l_2(capacity: Int, unused: Boolean) {
    @JvmField
    val o = ArrayList<Any?>(capacity)

    /**
     * Commands become strings such as "M1.0,2.0" for l(1f, 2f), where Compose's PathBuilder adds
     * PathNode values.
     */
    private fun add(command: String, vararg values: Float) {
        o.add(command + values.joinToString(","))
    }

    fun d() = add("Z")
    fun e(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) = add("C", x1, y1, x2, y2, x3, y3)
    fun f(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) = add("c", dx1, dy1, dx2, dy2, dx3, dy3)
    fun h(x: Float) = add("H", x)
    fun i(dx: Float) = add("h", dx)
    fun j(x: Float, y: Float) = add("L", x, y)
    fun k(dx: Float, dy: Float) = add("l", dx, dy)
    fun l(x: Float, y: Float) = add("M", x, y)
    fun m(x1: Float, y1: Float, x2: Float, y2: Float) = add("S", x1, y1, x2, y2)
    fun n(dx1: Float, dy1: Float, dx2: Float, dy2: Float) = add("s", dx1, dy1, dx2, dy2)
    fun p(y: Float) = add("V", y)
    fun q(dy: Float) = add("v", dy)
}
