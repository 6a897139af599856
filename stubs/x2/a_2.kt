// Stand-in for an R8-renamed material icon getter.
package x2

import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    @JvmStatic
    fun u() = ImageVector("Check")
}
