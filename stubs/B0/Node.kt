// Stand-in for R8-renamed ComposeUiNode members (androidx.compose.ui.node): the node factory and the
// setters a layout node gets. The measure policy names the node's kind; the rest is not used here.
package B0

import androidx.compose.ui.node.UiNode
import y.MeasurePolicy

typealias n_2 = () -> UiNode
typealias h_2 = UiNode.(Any?) -> Unit

object i {
    @JvmField
    val b: n_2 = { UiNode() }
    @JvmField
    val c: h_2 = {}
    @JvmField
    val d: h_2 = {}
    @JvmField
    val e: h_2 = { kind = (it as MeasurePolicy).kind }
    @JvmField
    val f: h_2 = {}
}
