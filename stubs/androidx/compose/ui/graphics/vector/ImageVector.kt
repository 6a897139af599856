// Stand-in for androidx.compose.ui.graphics.vector.ImageVector: an icon known by its name only.
package androidx.compose.ui.graphics.vector

class ImageVector(val name: String)
