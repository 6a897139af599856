package app.cards

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.node.ContentOf
import app.settings.MenuActionHandler
import app.settings.SettingsComposables

/** Menu card of the settings screen: links, share, and the debug-log copy and clear actions. */
@Composable
fun SurfaceCardContent(context: Context) {
    Column {
        for ((index, title) in links) OutlinedButton(onClick = MenuActionHandler(context, index)) { Text(title) }
        OutlinedButton(onClick = MenuActionHandler(context, 7)) { ContentOf(SettingsComposables.debugLambda, this) }
        OutlinedButton(onClick = MenuActionHandler(context, 3)) { ContentOf(SettingsComposables.resetLambda, this) }
        OutlinedButton(onClick = MenuActionHandler(context, 4)) { ContentOf(SettingsComposables.exportSettingsLambda, this) }
    }
}

private val links = listOf(
    0 to "Personvern", 1 to "Vilkår", 2 to "Kontakt oss", 8 to "Bestill", 6 to "Registrer ny",
    5 to "Last ned appen", 9 to "Del appen",
)
