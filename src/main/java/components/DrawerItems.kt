package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.node.runComposable

/** Drawer entries, called in compiled form (composer and flags passed by the caller). */
object DrawerItems {
    /** One entry: icon, title, an optional line under it; the whole entry is the click target. */
    @JvmStatic
    fun drawerMenuItem(
        icon: ImageVector,
        title: String,
        subtitle: String?,
        onClick: () -> Unit,
        enabled: Boolean,
        selected: Boolean,
        tint: Long,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = runComposable(composer) {
        Button(onClick = onClick, modifier = Modifier.fillMaxWidth(), enabled = enabled) {
            Icon(icon, contentDescription = null)
            Column {
                Text(text = title)
                if (subtitle != null) Text(text = subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
