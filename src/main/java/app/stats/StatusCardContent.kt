/*
 * Fills a card body with a single text string. Kind 0 shows it in monospace small body style with
 * 12dp padding. Any other kind shows it after a light-bulb emoji in a vertically centred row. The
 * content is built as a composable lambda and called directly with the incoming composer, unless
 * the change flags and composer.skipping allow the group to be skipped.
 */
package app.stats

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Card body showing [text]: kind 0 as monospace text, otherwise as a tip with a light bulb.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class StatusCardContent(
    val text: String,
    val kind: Int
) : Function3<ColumnScope, Composer, Int, Unit> {

    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: keep the previous content.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The lambda reads text and kind from the constructor, so one instance always draws the
        // same content.
        val content: @Composable () -> Unit = { when (kind) {
            0 -> {
                Text(
                    text = text,
                    modifier = Modifier.padding(12.dp),
                    fontFamily = FontFamily.Monospace,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            else -> {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "💡",
                        fontSize = 16.sp
                    )
                    // An 8dp gap separates the emoji from the text.
                    Spacer(Modifier.width(8.dp))
                    Text(
                        text = text,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        } }
        // The lambda is called as a plain function taking the caller's composer and 0 as its
        // changed argument, so its content is emitted into the same composition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
