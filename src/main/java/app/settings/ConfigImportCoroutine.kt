package app.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.stats2.VpnRepository

/**
 * Imports pasted wg-quick text: parses it, saves it as the manual config and shows it in the form
 * fields. Text that does not parse leaves the fields and the saved config as they are.
 */
suspend fun ConfigImportCoroutine(
    repository: VpnRepository,
    context: Context,
    configText: MutableState<String>,
    privateKeyState: MutableState<String>,
    publicKeyState: MutableState<String>,
    endpointState: MutableState<String>,
    addressState: MutableState<String>,
    dnsState: MutableState<String>,
    allowedIpsState: MutableState<String>,
) {
    val config = parseWireGuardConfig(configText.value)
    if (config == null) {
        Toast.makeText(context, "Kunne ikke parse konfigurasjon", Toast.LENGTH_SHORT).show()
        return
    }
    try {
        repository.saveManualConfig(config)
    } catch (e: Exception) {
        Toast.makeText(context, "Feil: ${e.message}", Toast.LENGTH_LONG).show()
        return
    }
    privateKeyState.value = config.privateKey
    publicKeyState.value = config.publicKey
    endpointState.value = config.endpoint
    addressState.value = config.address
    dnsState.value = config.dns
    allowedIpsState.value = config.allowedIps
    configText.value = ""
    Toast.makeText(context, "Konfigurasjon lagret! ✓", Toast.LENGTH_SHORT).show()
}
