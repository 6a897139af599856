/*
 * Shows the signed-in user as one outlined button at the top of the drawer. All of its text comes
 * from the DrawerUserInfo it is given.
 */
package app.ui.drawer

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.drawer.DrawerUserInfo

/** Name, contact and subscription of the signed-in user; a click runs [onClick]. */
@Composable
fun DrawerHeader(userInfo: DrawerUserInfo, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) {
        Column {
            Text(text = userInfo.name, style = MaterialTheme.typography.titleMedium)
            (userInfo.email ?: userInfo.phone)?.let { Text(text = it, style = MaterialTheme.typography.bodySmall) }
            // A status of "active" with 12 days, for example, reads "Abonnement: active (12
            // dager)".
            Text(text = "Abonnement: ${userInfo.subscriptionStatus} (${userInfo.daysRemaining} dager)", style = MaterialTheme.typography.bodySmall)
        }
    }
}
