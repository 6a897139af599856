// Stand-in for R8-renamed androidx.compose.ui members: Modifier, Alignment and modifier
// materialisation (modifiers do nothing here).
package d0

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

typealias o_2 = Modifier
typealias e = Alignment.Horizontal
typealias f_2 = Alignment.Vertical

object l_2 {
    @JvmField
    val a: Modifier = Modifier
}

object a_2 {
    @JvmStatic
    fun d(composer: Composer, modifier: Modifier): Modifier = modifier
}

object b_2 {
    @JvmField
    val s: Alignment = Alignment.Center
    @JvmField
    val x: Alignment.Vertical = Alignment.Top
    @JvmField
    val y: Alignment.Vertical = Alignment.CenterVertically
    @JvmField
    val A: Alignment.Horizontal = Alignment.Start
    @JvmField
    val B: Alignment.Horizontal = Alignment.CenterHorizontally
}
