// Stand-in for R8-renamed androidx.compose.ui members: modifier materialisation (modifiers do nothing
// here).
package d0

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

object a_2 {
    @JvmStatic
    fun d(composer: Composer, modifier: Modifier): Modifier = modifier
}
