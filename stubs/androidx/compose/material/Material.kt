// Stand-in for androidx.compose.material (Material 2): Text emits a UiNode; typography is plain values.
package androidx.compose.material

import androidx.compose.runtime.Composable
import androidx.compose.ui.node.UiElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

class Typography(val subtitle2: TextStyle = TextStyle(), val caption: TextStyle = TextStyle())

object MaterialTheme {
    val typography: Typography
        @Composable get() = Typography()
}

@Composable
fun Text(text: String, color: Color = Color.Unspecified, style: TextStyle = TextStyle()) = UiElement("Text", text = text)
