/*
 * Draws a refresh icon, a small gap and a retry label inside a row. It also wraps that drawing in
 * a singleton function object taking the row scope, the composer and the change flags, so it can
 * be passed where a three-argument composable lambda is expected.
 */
package app.stats

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.runComposable
import androidx.compose.ui.unit.dp

@Composable
fun RowScope.RetryButtonContent() {
    Icon(Icons.Default.Refresh, null, Modifier.size(18.dp))
    Spacer(modifier = Modifier.width(4.dp))
    Text("Prøv igjen")
}

/** The retry button's content as a lambda object, for StatsScreens.retryButton. */
class RetryButtonContent private constructor() : Function3<RowScope, Composer, Int, Unit> {
    /**
     * Hands the composer to runComposable along with the row content; the change flags are not
     * used.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) =
        runComposable(composer) { scope.RetryButtonContent() }

    companion object {
        @JvmField
        val instance = RetryButtonContent()
    }
}
