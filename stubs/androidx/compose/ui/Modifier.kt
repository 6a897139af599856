// Stand-in for androidx.compose.ui Modifier and Alignment: plain values that do nothing (no layout).
package androidx.compose.ui

interface Modifier {
    /**
     * then drops [other] and returns this, unlike Compose, which chains both modifiers.
     */
    infix fun then(other: Modifier): Modifier = this

    companion object : Modifier
}

interface Alignment {
    interface Horizontal
    interface Vertical

    private class Value(val name: String) : Alignment, Horizontal, Vertical {
        override fun toString() = name
    }

    companion object {
        val Center: Alignment = Value("Center")
        val TopStart: Alignment = Value("TopStart")
        val Start: Horizontal = Value("Start")
        val CenterHorizontally: Horizontal = Value("CenterHorizontally")
        val Top: Vertical = Value("Top")
        val CenterVertically: Vertical = Value("CenterVertically")
    }
}
