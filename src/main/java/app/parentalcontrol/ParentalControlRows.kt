/*
 * Draws the parental control rows from a SuccessState: the header, the safety switches and DNS
 * picker, the PIN panel, category headers and service switches. These composables only read the
 * state and report taps through their callbacks, so a change shows once the caller replaces the
 * state. Only PinSection keeps local state: whether its panel is open and the digits typed.
 */
package app.parentalcontrol

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ContentOf
import no.gartetra.app.data.api.models.DnsProfile
import screens.PinSettingsScreen

/** Header: protection level, save (spinner while saving) and refresh. */
@Composable
fun PageHeaderMain(uiState: ParentalControlUiState.SuccessState, onSave: () -> Unit, onRefresh: () -> Unit) {
    Row {
        // strength.name is the enum constant as declared, e.g. CHILD_SAFE, not a display label.
        Text("Beskyttelsesnivå: ${uiState.strength.name}", style = MaterialTheme.typography.titleMedium)
        IconButton(onClick = onRefresh) { ContentOf(SettingsItems.updateButtonItem) }
    }
    // While isSaving is true the button is disabled and shows a spinner, so no second save starts
    // from it.
    Button(onClick = onSave, enabled = !uiState.isSaving) {
        if (uiState.isSaving) CircularProgressIndicator() else Text("Lagre endringer")
    }
}

/** Safety settings: SafeSearch and Safe YouTube switches, and the DNS profile choice (by API value). */
@Composable
fun SafetySettingsSection(
    uiState: ParentalControlUiState.SuccessState,
    onToggleSafeSearch: () -> Unit,
    onToggleSafeYoutube: () -> Unit,
    onDnsProfileSelect: (String) -> Unit,
) {
    val settings = uiState.safetySettings
    Text("Sikkerhetsinnstillinger", style = MaterialTheme.typography.titleMedium)
    // The whole row is the toggle target; the Switch gets a null handler and only displays, so a
    // tap anywhere on the row reaches onToggleSafeSearch through the adapter.
    Row(Modifier.toggleable(settings.safeSearch, onValueChange = BooleanActionAdapter(onToggleSafeSearch, 0) as (Boolean) -> Unit)) {
        Text("SafeSearch"); Switch(settings.safeSearch, null)
    }
    Row(Modifier.toggleable(settings.safeYoutube, onValueChange = BooleanActionAdapter(onToggleSafeYoutube, 1) as (Boolean) -> Unit)) {
        Text("Sikker YouTube"); Switch(settings.safeYoutube, null)
    }
    Row {
        // One button per DnsProfile in declaration order; the current one is tinted primary, and a
        // tap reports apiValue, not the enum constant.
        for (profile in DnsProfile.entries) {
            val tint = if (profile == settings.dnsProfile) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurfaceVariant
            IconButton(onClick = { onDnsProfileSelect(profile.apiValue) }) { DnsProfileRow(Icons.Filled.Lock, tint, profile) }
        }
    }
}

/**
 * PIN section: with no PIN, a field and "Aktiver" call onPinChange with the new PIN; with a PIN,
 * "Deaktiver" asks for confirmation and then calls onPinChange with an empty string.
 */
@Composable
fun PinSection(uiState: ParentalControlUiState.SuccessState, onPinChange: (String) -> Unit) {
    val open = remember { mutableStateOf(false) }
    val pin = remember { mutableStateOf("") }
    val subtitle = if (uiState.isPinEnabled) "PIN-beskyttelse er på" else "Beskytt innstillingene med en PIN-kode"
    PinSettingsScreen.render("PIN-kode", subtitle, Icons.Filled.Lock, uiState.isPinEnabled) { open.value = true }
    if (!open.value) return
    Column {
        if (uiState.isPinEnabled) {
            ContentOf(SettingsItems.disablePinPromptItem)
            ContentOf(SettingsItems.disablePinConfirmationItem)
            Row {
                // The panel closes before onPinChange runs; the empty string is the only thing
                // that tells disabling apart from setting a PIN.
                Button(onClick = { open.value = false; onPinChange("") }) { ContentOf(SettingsItems.confirmDisableItem, this) }
                OutlinedButton(onClick = { open.value = false }) { ContentOf(SettingsItems.cancelSecondaryItem, this) }
            }
        } else {
            // A change is kept only if it has at most 6 characters, all digits; after "12", typing
            // "12a" or a seventh digit leaves "12". Char.isDigit also accepts non-ASCII Unicode
            // digits.
            OutlinedTextField(pin.value, { if (it.length <= 6 && it.all(Char::isDigit)) pin.value = it }, label = { ContentOf(SettingsItems.defaultPinPromptItem) })
            Row {
                // Enabled once one digit is typed, so a PIN of 1 to 6 digits is sent, and then the
                // field is cleared.
                Button(onClick = { open.value = false; onPinChange(pin.value); pin.value = "" }, enabled = pin.value.isNotEmpty()) {
                    ContentOf(SettingsItems.enableItem, this)
                }
                // Cancel does not clear pin, so reopening the panel shows the earlier digits.
                OutlinedButton(onClick = { open.value = false }) { ContentOf(SettingsItems.cancelItem, this) }
            }
        }
    }
}

@Composable
fun ServiceCategoryHeader(category: BlockedCategory) {
    Text(category.displayName, style = MaterialTheme.typography.titleSmall)
}

/** One service; the switch is on when the service is blocked and toggles it by id. */
@Composable
fun ServiceRow(service: ServiceItem, onToggle: (String) -> Unit) {
    // toggleable's new Boolean is dropped; onToggle gets only service.id, with no on or off value.
    Row(Modifier.toggleable(service.isBlocked) { onToggle(service.id) }) {
        Text(service.name)
        Switch(checked = service.isBlocked, onCheckedChange = null)
    }
}
