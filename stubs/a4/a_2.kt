// Stand-in for the R8-renamed Modifier.clip: does nothing here.
package a4

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

object a_2 {
    @JvmStatic
    fun h(modifier: Modifier, shape: Shape): Modifier = modifier
}
