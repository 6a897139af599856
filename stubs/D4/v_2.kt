// Stand-in for the R8-merged lambda of androidx.compose.animation's slideInHorizontally /
// slideOutHorizontally (kind 4 in, 5 out) that maps the (Int) -> Int offset to a full offset: a plain value.
package D4

class v_2(val kind: Int, val offset: Any?)
