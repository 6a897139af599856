package app.dashboard

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Content for the "🔍 Sjekk nettverkssikkerhet" outlined button.
 */
internal val networkSecurityButton: @Composable RowScope.() -> Unit = {
    Text("🔍 Sjekk nettverkssikkerhet")
}

/**
 * Content for the "👨‍👩‍👧 Foreldrekontroll" outlined button.
 */
internal val parentalControlButton: @Composable RowScope.() -> Unit = {
    Text("👨‍👩‍👧 Foreldrekontroll")
}
