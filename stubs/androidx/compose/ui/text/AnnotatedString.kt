// Stand-in for androidx.compose.ui.text.AnnotatedString: plain text without spans.
package androidx.compose.ui.text

class AnnotatedString(val text: String) {
    override fun toString() = text
}
