// Stand-in for androidx.compose.ui.graphics Color and shapes: plain values, nothing is drawn.
package androidx.compose.ui.graphics

@JvmInline
value class Color(val value: Long) {
    fun copy(alpha: Float) = this

    companion object {
        val Black = Color(0xFF000000)
        val White = Color(0xFFFFFFFF)
        val Unspecified = Color(0L)
    }
}

interface Shape

val RectangleShape: Shape = object : Shape {}
