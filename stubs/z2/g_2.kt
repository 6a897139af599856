// Stand-in for R8-renamed material icon getters.
package z2

import androidx.compose.ui.graphics.vector.ImageVector

object g_2 {
    @JvmStatic
    fun A() = ImageVector("AutoMirrored.Filled.ArrowBack")

    @JvmStatic
    fun D() = ImageVector("Email")
}
