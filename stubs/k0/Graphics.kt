// Stand-in for R8-renamed androidx.compose.ui.graphics members: colours as packed Longs, SolidColor.
// Nothing is drawn.
package k0

import androidx.compose.ui.graphics.Color

object t_2 {
    /** Color.copy(alpha); colours do nothing here. */
    @JvmStatic
    fun b(alpha: Float, color: Long): Long = color
}

class Q_2(val color: Color)
