// Stand-in for R8-renamed androidx.compose.ui.graphics.vector members: ImageVector.Builder and path
// nodes. Paths are kept as plain values; the built icon is known by its name (nothing is drawn).
package q0

import androidx.compose.ui.graphics.vector.ImageVector

class c_2(private val name: String, val autoMirror: Boolean) {
    val paths = mutableListOf<List<Any?>>()

    /** build() */
    fun b(): ImageVector = ImageVector(name)

    companion object {
        /** addPath(pathData, fill) */
        @JvmStatic
        fun a(builder: c_2, nodes: List<Any?>, fill: Any?) {
            builder.paths.add(nodes)
        }
    }
}

/** PathNode.MoveTo */
data class k_2(val x: Float, val y: Float)

/** PathNode.RelativeHorizontalTo */
data class o_2(val dx: Float)

/** PathNode.RelativeVerticalTo */
data class s_2(val dy: Float)

object g_2 {
    /** PathNode.Close */
    @JvmField
    val b = "Close"
}

object z_2 {
    /** The default (non-zero) fill type. */
    @JvmField
    val a = 0
}
