// Stand-in for an R8-renamed material-icons holder: A() is Icons.AutoMirrored.Filled.ArrowBack.
package z2

import androidx.compose.ui.graphics.vector.ImageVector

object g_2 {
    @JvmStatic
    fun A() = ImageVector("AutoMirrored.Filled.ArrowBack")
}
