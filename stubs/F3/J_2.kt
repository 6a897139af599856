// Stand-in for R8-renamed material icon cache fields.
package F3

import androidx.compose.ui.graphics.vector.ImageVector

object J_2 {
    /** Cached AutoMirrored.Filled.Help */
    @JvmField
    var a: ImageVector? = null
    /** Cached Filled.BarChart */
    @JvmField
    var b: ImageVector? = null
}
