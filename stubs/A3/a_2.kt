// Stand-in for R8-renamed material icon getters and an icon cache field.
package A3

import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    /** Cached AutoMirrored.Filled.ExitToApp */
    @JvmField
    var r_3: ImageVector? = null

    @JvmStatic
    fun B() = ImageVector("Settings")

    @JvmStatic
    fun z() = ImageVector("Drafts")
}
