// Stand-in for the R8-renamed androidx.compose.ui.graphics.Shape type.
package W1

typealias g_2 = androidx.compose.ui.graphics.Shape
