/*
 * Hands out the Material filled Group icon through a single function.
 */
package app.ui.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.ui.graphics.vector.ImageVector

object IconCache {
    fun groupIcon(): ImageVector = Icons.Filled.Group
}
