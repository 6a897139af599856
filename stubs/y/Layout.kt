// Stand-in for R8-renamed foundation layout members (androidx.compose.foundation.layout): measure
// policies are plain values naming the container, arrangements are plain values, Spacer emits a node.
package y

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.runComposable
import androidx.compose.ui.unit.Dp

class MeasurePolicy(val kind: String)

typealias Q_2 = MeasurePolicy

object s_2 {
    @JvmStatic
    fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int) = MeasurePolicy("Column")
}

object P_2 {
    @JvmStatic
    fun a(arrangement: Any?, alignment: Any?, composer: Composer, changed: Int): Q_2 = MeasurePolicy("Row")
}

object o_2 {
    @JvmStatic
    fun e(alignment: Any?, propagateMinConstraints: Boolean) = MeasurePolicy("Box")

    @JvmStatic
    fun a(modifier: Modifier?, composer: Composer, changed: Int) = runComposable(composer) { Box(modifier ?: Modifier) }
}

object c_2 {
    @JvmStatic
    fun a(composer: Composer, modifier: Modifier?) = runComposable(composer) { Spacer(modifier ?: Modifier) }
}

object S_2 {
    /** RowScope.weight(Modifier, 1f); weights do nothing here. */
    @JvmStatic
    fun a(): Modifier = Modifier
}

object k_2 {
    /** Arrangement.spacedBy(space.dp) */
    @JvmStatic
    fun g(space: Float) = Arrangement.spacedBy(Dp(space))
}

object u_2 {
    @JvmField
    val a_3: ColumnScope = object : ColumnScope {}
}
