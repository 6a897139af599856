// Stand-in for R8-renamed androidx.compose.ui.text.font members: FontWeight and FontFamily values.
package P0

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField
    val q = FontWeight.Normal
    @JvmField
    val r = FontWeight.Medium
    @JvmField
    val t = FontWeight.Bold
}

object q_2 {
    @JvmField
    val c = FontFamily.Monospace
}
