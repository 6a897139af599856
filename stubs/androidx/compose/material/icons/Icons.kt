// Stand-in for androidx.compose.material.icons: each icon is an ImageVector known by its name.
package androidx.compose.material.icons

object Icons {
    object Filled
    val Default = Filled
}
