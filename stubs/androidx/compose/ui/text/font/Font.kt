// Stand-in for androidx.compose.ui.text.font: plain values.
package androidx.compose.ui.text.font

/**
 * There is no 1..1000 range check, unlike Compose.
 */
class FontWeight(val weight: Int) {
    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val Bold = FontWeight(700)
    }
}

class FontFamily private constructor(val name: String) {
    companion object {
        val Monospace = FontFamily("monospace")
    }
}
