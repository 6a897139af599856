// Stand-in for androidx.compose.foundation modifiers: plain values, nothing is drawn or scrolled.
package androidx.compose.foundation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

class ScrollState

@Composable
fun rememberScrollState(): ScrollState = ScrollState()

fun Modifier.verticalScroll(state: ScrollState): Modifier = this

fun Modifier.background(color: Color, shape: Shape = RectangleShape): Modifier = this
