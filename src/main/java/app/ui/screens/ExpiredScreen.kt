/*
 * Shows a static notice for an account without an active subscription: a back button, an emoji, a
 * centred title and hint, and a full-width button that passes control to onPurchaseClick. The
 * screen reads and keeps no state; both actions are the caller's callbacks.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/** Shown when the account has no active subscription; leads to the purchase screen. */
@Composable
fun ExpiredScreen(modifier: Any?, onBackClick: () -> Unit, onPurchaseClick: () -> Unit) {
    // Children are centred horizontally inside 24 dp of padding on every side.
    Column(Modifier.padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, "Tilbake") }
        Text("\u23f3", style = MaterialTheme.typography.headlineLarge)
        Text("Abonnementet ditt er ikke aktivt", style = MaterialTheme.typography.titleLarge, textAlign = TextAlign.Center)
        // Centred alignment keeps the hint tidy when it wraps onto several lines on narrow
        // screens.
        Text(
            "Velg et abonnement for å bruke VPN-en igjen.",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center
        )
        // fillMaxWidth stretches the button to the column's width inside the padding.
        Button(onClick = onPurchaseClick, modifier = Modifier.fillMaxWidth()) { Text("Se abonnementer") }
    }
}
