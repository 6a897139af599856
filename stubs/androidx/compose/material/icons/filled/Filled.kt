// Stand-in for androidx.compose.material.icons.filled: the icons the app names.
package androidx.compose.material.icons.filled

import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector

val Icons.Filled.ContentCopy: ImageVector get() = ImageVector("ContentCopy")
val Icons.Filled.ContentPaste: ImageVector get() = ImageVector("ContentPaste")
val Icons.Filled.Share: ImageVector get() = ImageVector("Share")
val Icons.Filled.ArrowBack: ImageVector get() = ImageVector("ArrowBack")
val Icons.Filled.Refresh: ImageVector get() = ImageVector("Refresh")
val Icons.Filled.BugReport: ImageVector get() = ImageVector("BugReport")
val Icons.Filled.Group: ImageVector get() = ImageVector("Group")
val Icons.Filled.Lock: ImageVector get() = ImageVector("Lock")
