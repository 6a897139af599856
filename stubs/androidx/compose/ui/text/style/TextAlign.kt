// Stand-in for androidx.compose.ui.text.style.TextAlign: a plain value.
package androidx.compose.ui.text.style

@JvmInline
value class TextAlign(val value: Int) {
    companion object {
        val Center = TextAlign(3)
    }
}
