// Stand-in for the R8-renamed androidx.compose.ui.text.TextStyle: a plain value, nothing is drawn.
package K0

class K {
    companion object {
        /** TextStyle.copy with a default mask; styles do nothing here. */
        @JvmStatic
        fun a(style: K, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, letterSpacing: Long,
              background: Long, textAlign: Any?, mask: Int): K = style
    }
}
