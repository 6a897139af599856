// Stand-in for R8-renamed size and padding modifiers of foundation layout (c_2 = SizeKt,
// b_2 = PaddingKt): plain values, no layout.
package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier

object c_2 {
    @JvmField
    val a = FillElement()
    @JvmField
    val c = FillElement()

    @JvmStatic
    fun g(modifier: Modifier, size: Float): Modifier = modifier
    @JvmStatic
    fun j(modifier: Modifier, width: Float): Modifier = modifier
    @JvmStatic
    fun b(modifier: Modifier, height: Float): Modifier = modifier
}

object b_2 {
    @JvmStatic
    fun g(modifier: Modifier, all: Float): Modifier = modifier
    @JvmStatic
    fun i(modifier: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = modifier
    @JvmStatic
    fun f(modifier: Modifier, padding: PaddingValues): Modifier = modifier
}
