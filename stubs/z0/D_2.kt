// Stand-in for the R8-renamed androidx.compose.ui.layout.MeasurePolicy type.
package z0

typealias D_2 = y.MeasurePolicy
