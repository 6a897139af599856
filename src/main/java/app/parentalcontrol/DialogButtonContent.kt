/*
 * Supplies the inner content of dialog and list buttons as a plain function object that Compose
 * button slots can call. Each instance carries an index that selects one fixed layout of text,
 * icon and spacers. The companion object holds one shared instance per layout, so callers reuse
 * those instead of building new ones. invoke ignores the scope and changed flags and hands the
 * composer to runComposable, which runs the private Content composable.
 */
package app.parentalcontrol

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.runComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.RetryIcon
import vectors.UnlockIcon

/**
 * The index is fixed at construction, and any value not matched in Content, including a negative
 * one, renders the unlock layout.
 */
class DialogButtonContent(
    val index: Int,
) : (Any?, Composer, Int) -> Unit {
    /** Button-slot content (scope, composer, changed), as the composable lambdas of SettingsItems call it. */
    override fun invoke(scope: Any?, composer: Composer, changed: Int) = runComposable(composer) { Content() }

    @Composable
    private fun Content() {
        // In the icon-and-text cases the width-only Spacer separates icon and text only when the
        // slot lays its children out horizontally.
        when (index) {
            0 -> Text(
                text = "Ja, deaktiver",
            )

            1 -> Text(
                text = "Avbryt",
            )

            2 -> {
                // Retry button
                Icon(
                    imageVector = RetryIcon.imageVector(),
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Prøv igjen",
                )
            }

            3 -> {
                // Retry button
                Icon(
                    imageVector = RetryIcon.imageVector(),
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Prøv igjen",
                )
            }

            // Renders no text, only an empty Spacer 80 dp tall.
            4 -> {
                Spacer(Modifier.height(80.dp))
            }

            5 -> {
                Text(
                    text = "Deaktiver",
                )
            }

            6 -> {
                Text(
                    text = "Aktiver",
                )
            }

            7 -> {
                Text(
                    text = "Avbryt",
                )
            }

            else -> {
                Icon(
                    imageVector = UnlockIcon.imageVector(),
                    contentDescription = null,
                )
                Spacer(Modifier.width(8.dp))
                Text(
                    text = "Lås opp",
                )
            }
        }
    }

    /**
     * Indices 0 to 8 map one to one onto these instances, and index 8 reaches Content through the
     * else branch.
     */
    companion object {
        val confirmDisable = DialogButtonContent(0)
        val cancel = DialogButtonContent(1)
        val retry = DialogButtonContent(2)
        val retrySecondary = DialogButtonContent(3)
        val listBottomSpacer = DialogButtonContent(4)
        val disable = DialogButtonContent(5)
        val enable = DialogButtonContent(6)
        val cancelSecondary = DialogButtonContent(7)
        val unlock = DialogButtonContent(8)
    }
}
