// Stand-in for invented icon holders that name material icons: each gives an ImageVector by name.
package icons

import androidx.compose.ui.graphics.vector.ImageVector

object AppIcons {
    fun replyIcon() = ImageVector("AutoMirrored.Filled.Reply")
}

object RetryIcon {
    fun imageVector() = ImageVector("Refresh")
}
