// Stand-in for an invented icon holder that names a material icon.
package vectors

import androidx.compose.ui.graphics.vector.ImageVector

object UnlockIcon {
    fun imageVector() = ImageVector("LockOpen")
}
