/*
 * Holds the row contents of the referral screen's buttons as composable lambdas in the companion,
 * so each is created once and passed straight to a Button's content parameter.
 */
package app.referral.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Contents of the copy, share and apply buttons on the referral screen. */
class ReferralButtons {

    companion object {

        /**
         * The icon has no content description because the Text after it already names the action;
         * the 8 dp spacer separates the two, as in SHARE_BUTTON.
         */
        val COPY_BUTTON: @Composable RowScope.() -> Unit = {
            Icon(Icons.Default.ContentCopy, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text("Kopier")
        }

        val SHARE_BUTTON: @Composable RowScope.() -> Unit = {
            Icon(Icons.Default.Share, contentDescription = null)
            Spacer(Modifier.width(8.dp))
            Text("Del med venner")
        }

        /**
         * The apply button shows only a label, with no icon.
         */
        val USE_BUTTON: @Composable RowScope.() -> Unit = {
            Text("Bruk")
        }
    }
}
