/*
 * Checks the manual VPN form fields, builds a VpnConfig from them and saves it through the
 * repository, with a toast for each outcome. The saving flag is raised first and cleared on every
 * exit path. The first missing required field stops the save, and the optional fields fall back to
 * defaults.
 */
package app.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.stats2.VpnRepository
import no.gartetra.app.data.api.models.VpnConfig

/**
 * Suspends only inside saveManualConfig; onSaved runs only after that call returns normally.
 */
suspend fun saveConfigCoroutine(
            context: Context,
            vpnRepository: VpnRepository,
            onSaved: () -> Unit,
            savingState: MutableState<Boolean>,
            privateKeyState: MutableState<String>,
            publicKeyState: MutableState<String>,
            endpointState: MutableState<String>,
            addressState: MutableState<String>,
            dnsState: MutableState<String>,
            allowedIpsState: MutableState<String>,
            keepaliveState: MutableState<String>,
            mtuState: MutableState<String>,
        ) {
            // The flag goes true before validation, so a spinner bound to it shows even briefly
            // for input that fails a check.
            savingState.value = true
            try {
                // Checks run in a fixed order, so only the first blank required field is reported;
                // the explicit reset before each return is repeated by the finally block.
                if (privateKeyState.value.isBlank()) {
                    Toast.makeText(context, "PrivateKey er påkrevd", Toast.LENGTH_SHORT).show()
                    savingState.value = false
                    return
                }
                if (publicKeyState.value.isBlank()) {
                    Toast.makeText(context, "Server PublicKey er påkrevd", Toast.LENGTH_SHORT).show()
                    savingState.value = false
                    return
                }
                if (endpointState.value.isBlank()) {
                    Toast.makeText(context, "Endpoint er påkrevd", Toast.LENGTH_SHORT).show()
                    savingState.value = false
                    return
                }
                if (addressState.value.isBlank()) {
                    Toast.makeText(context, "Address er påkrevd", Toast.LENGTH_SHORT).show()
                    savingState.value = false
                    return
                }

                // Values are trimmed before use. Blank DNS or AllowedIPs take defaults, and a
                // non-numeric keepalive such as "abc" becomes 25.
                val config = VpnConfig(
                    privateKey = privateKeyState.value.trim(),
                    publicKey = publicKeyState.value.trim(),
                    endpoint = endpointState.value.trim(),
                    address = addressState.value.trim(),
                    dns = dnsState.value.trim().ifBlank { "10.0.0.1" },
                    allowedIps = allowedIpsState.value.trim().ifBlank { "0.0.0.0/0, ::/0" },
                    persistentKeepalive = keepaliveState.value.trim().toIntOrNull() ?: 25,
                    mtu = mtuState.value.trim().toIntOrNull() ?: 1420
                )

                vpnRepository.saveManualConfig(config)
                Toast.makeText(context, "Konfigurasjon lagret! ✓", Toast.LENGTH_SHORT).show()
                onSaved()
            } catch (e: Exception) {
                // A failure in building or saving skips onSaved and shows the exception message in
                // a long toast.
                Toast.makeText(context, "Feil: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                // Clears the flag on success, early return and failure alike.
                savingState.value = false
            }
        }
