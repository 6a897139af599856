package app.ui.connection

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Address and server of the tunnel, shown while connected. */
@Composable
fun ConnectionInfoCard(ip: String, serverName: String) {
    Card(modifier = Modifier.fillMaxWidth()) {
        Text(text = "📍 $serverName")
        Text(text = "🔒 IP: $ip")
    }
}
