// Stand-in for material3's AlertDialog: a Dialog node with title, text and the two buttons; nothing
// is drawn over the screen.
package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.UiElement

@Composable
fun AlertDialog(
    onDismissRequest: () -> Unit,
    confirmButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    dismissButton: @Composable (() -> Unit)? = null,
    title: @Composable (() -> Unit)? = null,
    text: @Composable (() -> Unit)? = null,
) = UiElement("Dialog") {
    title?.invoke()
    text?.invoke()
    confirmButton()
    dismissButton?.invoke()
}
