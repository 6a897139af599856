/*
 * Edits a WireGuard configuration held in eight remembered string states. A launched effect fills
 * them once from the repository, and the save launcher reads them back. The import action fills
 * the same states from pasted text and the delete button clears them, so every path writes the
 * form directly. Boolean states gate the paste panel and disable saving while a save runs, and the
 * repository comes from the Koin global context.
 */
package app.ui.manualconfig

import android.widget.Toast
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.node.ContentOf
import androidx.compose.ui.platform.LocalContext
import app.settings.BooleanSetter
import app.settings.ComposeSectionContent
import app.settings.ConfigScreenButtons
import app.settings.ConfigImportLambda
import app.settings.ConfigScreenLauncher
import app.settings.FormComposables
import app.settings.loadConfigSuspend
import app.stats2.VpnRepository
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext

/**
 * Manual WireGuard config editor: loads the saved config, saves the form (and goes back), parses
 * pasted wg-quick text into the fields and deletes the saved config. The editor has no control for
 * onFeatureClick.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ManualConfigScreen(modifier: Any?, onBackClick: () -> Unit, onFeatureClick: () -> Unit) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val repository = remember { GlobalContext.get().get<VpnRepository>() }
    // One state per form field; the order must match labels below, since fields and labels are
    // paired by position and the destructuring and index reads depend on it.
    val fields = remember { List(8) { mutableStateOf("") } }
    // Kotlin destructuring of a List stops at component5, so the last three fields are read by
    // index on the next line.
    val (privateKey, publicKey, endpoint, address, dns) = fields
    val allowedIps = fields[5]; val keepalive = fields[6]; val mtu = fields[7]
    val saving = remember { mutableStateOf(false) }
    val pasting = remember { mutableStateOf(false) }
    val configText = remember { mutableStateOf("") }
    // Keyed on Unit, so the saved config loads once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { loadConfigSuspend(repository, privateKey, publicKey, endpoint, address, dns, allowedIps, keepalive, mtu) }
    Column {
        Row {
            IconButton(onClick = onBackClick) { ContentOf(FormComposables.backButtonLambda) }
            ContentOf(FormComposables.manualConfigLambda)
        }
        Card { ConfigScreenButtons.ConfigCard(this) }
        // The pasting flag gates the import panel below; this button and Cancel both act through
        // BooleanSetter on that one state, differing only in the second argument.
        OutlinedButton(onClick = BooleanSetter(pasting, 1) as () -> Unit) { ConfigScreenButtons.PasteFile(this) }
        if (pasting.value) {
            OutlinedTextField(configText.value, { configText.value = it }, label = { ContentOf(FormComposables.importTitleLambda) })
            ContentOf(FormComposables.exampleConfigLambda)
            Row {
                // The import action receives the pasting flag and every field state, which lets it
                // write the form and the panel flag directly.
                Button(onClick = ConfigImportLambda(context, configText, privateKey, publicKey, endpoint, address, dns, allowedIps, keepalive, pasting, mtu)) {
                    ConfigScreenButtons.Parse(this)
                }
                OutlinedButton(onClick = BooleanSetter(pasting, 0) as () -> Unit) { ConfigScreenButtons.Cancel(this) }
            }
        }
        // zip pairs by position and stops at the shorter list; both hold eight entries, so every
        // field gets a label.
        for ((state, label) in fields.zip(labels)) {
            OutlinedTextField(state.value, { state.value = it }, label = { ContentOf(label) }, singleLine = true)
        }
        // Disabled while saving so a second tap cannot start an overlapping save; the launcher
        // also gets the saving state and onBackClick.
        Button(
            onClick = ConfigScreenLauncher(scope, context, repository, onBackClick, saving, privateKey,
                publicKey, endpoint, address, dns,
                allowedIps, keepalive, mtu) as () -> Unit,
            enabled = !saving.value,
        ) { ComposeSectionContent(saving, 0)() }
        OutlinedButton(onClick = {
            scope.launch {
                // The fields are cleared and the toast is shown only after this call returns; if
                // it throws, the coroutine ends before either happens.
                repository.clearPrivateKey()
                fields.forEach { it.value = "" }
                Toast.makeText(context, "Konfigurasjon slettet", Toast.LENGTH_SHORT).show()
            }
        }) { ConfigScreenButtons.DeleteConfig(this) }
    }
}

/** Field labels in the order of the form states: PrivateKey, PublicKey, Endpoint, Address, DNS, AllowedIPs, keepalive, MTU. */
private val labels = listOf(
    FormComposables.privateKeyLambda, FormComposables.publicKeyLambda, FormComposables.endpointLambda, FormComposables.addressLambda,
    FormComposables.dnsLambda, FormComposables.allowedIpsLambda, FormComposables.keepaliveLambda, FormComposables.mtuLambda,
)
