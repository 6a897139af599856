/*
 * Loads the VPN form fields from pasted WireGuard config text, either by launching a
 * repository-backed coroutine or by parsing the text on the spot. A function object holds the
 * shared MutableState fields, and invoke branches on a case id that a public constructor fixes.
 * The parser walks the text line by line, tracks whether it is inside the Interface or Peer
 * section, and returns a VpnConfig only when all four required fields are present. Case 1 copies
 * every parsed field into the form states, shows a toast, then resets the loading flag and clears
 * the pasted text.
 */
package app.settings

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.stats2.VpnRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import no.gartetra.app.data.api.models.VpnConfig

/**
 * The primary constructor is private, so the only way to build one is through the two public
 * constructors; each sets caseId together with exactly the optional fields that its branch of
 * invoke dereferences with !!.
 */
class ConfigImportLambda private constructor(
    private val caseId: Int,
    private val context: Context,
    private val configText: MutableState<String>,
    private val privateKeyState: MutableState<String>,
    private val publicKeyState: MutableState<String>,
    private val endpointState: MutableState<String>,
    private val addressState: MutableState<String>,
    private val dnsState: MutableState<String>,
    private val allowedIpsState: MutableState<String>
    ,
    private val scope: CoroutineScope? = null,
    private val vpnRepository: VpnRepository? = null,
    private val keepaliveState: MutableState<String>? = null,
    private val loadingState: MutableState<Boolean>? = null,
    private val mtuState: MutableState<String>? = null
) : () -> Unit {
    /**
     * Case 0: needs scope and repository; keepalive, loading and MTU stay null and are never read
     * on this path.
     */
    constructor(
        scope: CoroutineScope,
        vpnRepository: VpnRepository,
        context: Context,
        configText: MutableState<String>,
        privateKeyState: MutableState<String>,
        publicKeyState: MutableState<String>,
        endpointState: MutableState<String>,
        addressState: MutableState<String>,
        dnsState: MutableState<String>,
        allowedIpsState: MutableState<String>
    ) : this(0, context, configText, privateKeyState, publicKeyState, endpointState, addressState, dnsState, allowedIpsState,
        scope = scope, vpnRepository = vpnRepository)

    /**
     * Case 1: needs keepalive, MTU and loading state but no scope or repository.
     */
    constructor(
        context: Context,
        configText: MutableState<String>,
        privateKeyState: MutableState<String>,
        publicKeyState: MutableState<String>,
        endpointState: MutableState<String>,
        addressState: MutableState<String>,
        dnsState: MutableState<String>,
        allowedIpsState: MutableState<String>,
        keepaliveState: MutableState<String>,
        loadingState: MutableState<Boolean>,
        mtuState: MutableState<String>
    ) : this(1, context, configText, privateKeyState, publicKeyState, endpointState, addressState, dnsState, allowedIpsState,
        keepaliveState = keepaliveState, loadingState = loadingState, mtuState = mtuState)

    override operator fun invoke() { when (caseId) {
        // The work runs in the given scope; invoke returns at once without waiting for it.
        0 -> scope!!.launch { ConfigImportCoroutine(vpnRepository!!, context, configText, privateKeyState, publicKeyState, endpointState, addressState, dnsState, allowedIpsState) }
        else -> {
                // Case 1 parses synchronously on the calling thread, so the fields and toasts
                // update before invoke returns.
                val config = parseWireGuardConfig(configText.value)
                if (config != null) {
                    privateKeyState.value = config.privateKey
                    publicKeyState.value = config.publicKey
                    endpointState.value = config.endpoint
                    addressState.value = config.address
                    dnsState.value = config.dns
                    allowedIpsState.value = config.allowedIps
                    // Keepalive and MTU are stored as text, for example 25 becomes "25", matching
                    // the string fields that the save path later parses back.
                    keepaliveState!!.value = config.persistentKeepalive.toString()
                    mtuState!!.value = config.mtu.toString()
                    Toast.makeText(context, "Konfigurasjon parset! ✓", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(context, "Kunne ikke parse konfigurasjon", Toast.LENGTH_SHORT).show()
                }
                // These two resets run on both success and failure; this branch never sets loading
                // to true, it only clears it.
                loadingState!!.value = false
                configText.value = ""
            
    } } }
}

/**
 * Parses wg-quick text ([Interface]/[Peer] sections) into a config, or null when a required field
 * is missing or the text can't be read.
 */
internal fun parseWireGuardConfig(text: String): VpnConfig? {
    // Parse WireGuard config format
    var privateKey = ""
    var publicKey = ""
    var address = ""
    // Defaults for the optional fields are used when their keys are absent; they match the
    // fallbacks in saveConfigCoroutine.
    var dns = "10.0.0.1"
    var mtu = 1420
    var endpoint = ""
    var allowedIps = "0.0.0.0/0, ::/0"
    var keepalive = 25
    // Both flags start false, so key lines before the first section header are ignored.
    var inInterface = false
    var inPeer = false
    return try {
        text.lines().forEach { line ->
            val l = line.trim()
            when {
                // Headers match case-insensitively, so "[interface]" also switches the section.
                l.startsWith("[Interface]", ignoreCase = true) -> {
                    inInterface = true; inPeer = false
                }
                l.startsWith("[Peer]", ignoreCase = true) -> {
                    inInterface = false; inPeer = true
                }
                l.contains("=") -> {
                    // A limit of 2 keeps padding in base64 values: "PrivateKey = abc=" gives the
                    // key "PrivateKey" and the value "abc=".
                    val parts = l.split("=", limit = 2)
                    if (parts.size == 2) {
                        // Lowercasing makes keys case-insensitive. If a key repeats in its
                        // section, the later line wins.
                        val key = parts[0].trim().lowercase()
                        val value = parts[1].trim()
                        when {
                            inInterface && key == "privatekey" -> { privateKey = value }
                            inInterface && key == "address" -> { address = value }
                            inInterface && key == "dns" -> { dns = value }
                            // A non-numeric MTU falls back to 1420 rather than rejecting the whole
                            // config; keepalive does the same with 25.
                            inInterface && key == "mtu" -> { mtu = value.toIntOrNull() ?: 1420 }
                            inPeer && key == "publickey" -> { publicKey = value }
                            inPeer && key == "endpoint" -> { endpoint = value }
                            inPeer && key == "allowedips" -> { allowedIps = value }
                            inPeer && key == "persistentkeepalive" -> { keepalive = value.toIntOrNull() ?: 25 }
                        }
                    }
                }
            }
        }
        // Only private key, public key, endpoint and address are required; for example, a config
        // missing Endpoint returns null even if every other field is set.
        if (privateKey.isNotBlank() && publicKey.isNotBlank() && endpoint.isNotBlank() && address.isNotBlank())
            VpnConfig(privateKey, publicKey, endpoint, address, dns, allowedIps, keepalive, mtu)
        else null
    } catch (e: Exception) {
        // Any exception during parsing is reported to callers as null, the same as missing fields.
        null
    }
}
