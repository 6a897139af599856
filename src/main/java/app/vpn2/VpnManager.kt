/*
 * Runs a single WireGuard tunnel through GoBackend and publishes its lifecycle as ManagerState
 * values in one StateFlow. connect loads the config from the repository. startTunnel then sets the
 * connecting state, logs key diagnostics and creates the backend if needed. It builds a Config
 * through buildConfig, which adds split-tunnel exclusions from the settings, stores the new handle
 * and config, brings the tunnel up and launches monitoring in the IO scope. Any failure ends as an
 * ErrorEvent, and a start refused in the background gets its own message. toggle, refreshStatus
 * and the traffic getters share the backend and tunnel fields, which stay null until the first
 * start.
 */
package app.vpn2

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews
import app.debuglog.DebugLog
import app.stats2.StatsSuccess
import app.stats2.VpnRepository
import app.vpn.account.SettingsRepository
import bugreport.ErrorReporter
import com.wireguard.android.backend.GoBackend
import com.wireguard.android.backend.Tunnel
import com.wireguard.config.Config
import com.wireguard.config.Interface
import com.wireguard.config.Peer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import no.gartetra.app.R
import no.gartetra.app.data.api.models.VpnConfig
import no.gartetra.app.widget.StatsWidgetProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class VpnManager(
    @JvmField internal val context: Context,
    private val configStore: SettingsRepository,
    private val configProvider: VpnRepository,
    statusStore: VpnStatusStore
) : KoinComponent {
    /**
     * Created on the first startTunnel and reused by every later start. refreshStatus and the
     * traffic getters treat null as meaning there is no tunnel.
     */
    @JvmField internal var backend: GoBackend? = null
    /**
     * Replaced with a new handle on each start, before setState is called, so the getters and
     * refreshStatus always read the latest attempt's handle.
     */
    @JvmField internal var tunnel: TunnelHandle? = null
    /** The config of the last tunnel started: home's connection card reads it while connected. */
    @JvmField internal var connectedConfig: VpnConfig? = null
    /**
     * SupervisorJob keeps a failed monitor coroutine from cancelling the scope, so later starts
     * can still launch into it.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * getConnectionUptime treats 0 or less as not connected and returns 0.
     */
    @JvmField internal var connectedAtMillis: Long = 0L
    private var isActive: Boolean = false
    /** Set while a deliberate stop is under way, so the DOWN callback posts no disconnect notice. */
    @JvmField internal var isStopping: Boolean = false

    /**
     * Resolved through Koin only on first .value, which happens only on startTunnel's
     * non-background failure path.
     */
    private val errorReporter: Lazy<ErrorReporter> = inject()
    @JvmField internal val lazyStatusStore: Lazy<VpnStatusStore> = inject()

    /**
     * Starts disconnected and holds only the latest state. An assignment equal to the current
     * value emits nothing, so two ErrorEvents with the same message publish once.
     */
    @JvmField internal val eventFlow = MutableStateFlow<ManagerState>(DisconnectedState)
    val events: StateFlow<ManagerState> = eventFlow.asStateFlow()

    /**
     * The same underlying flow as events, exposed under a second name.
     */
    val connectionEvents: StateFlow<ManagerState> = eventFlow.asStateFlow()

    /**
     * true only while the latest state is ConnectedState; connecting and error states both map to
     * false.
     */
    val isConnected: Flow<Boolean> get() = events.map { it is ConnectedState }

    /**
     * Prepared means a stored auth token exists. The call suspends until the token flow emits its
     * first value.
     */
    suspend fun isPrepared(): Boolean {
        return configStore.authToken.first() != null
    }

    /**
     * Returns false with an ErrorEvent when the repository has no config, without passing through
     * the connecting state. Otherwise it returns startTunnel's result, run on the IO dispatcher.
     */
    suspend fun connect(): Boolean {
        val config = configProvider.loadConfig()
        if (config == null) {
            eventFlow.value = ErrorEvent("Ingen VPN-konfigurasjon funnet")
            return false
        }
        return withContext(Dispatchers.IO) {
            startTunnel(config)
        }
    }

    /**
     * Returns true once setState has been called and monitoring launched. Any exception along the
     * way is caught, published as an ErrorEvent and returns false.
     */
    internal suspend fun startTunnel(config: VpnConfig): Boolean {
        return try {
            eventFlow.value = ConnectingState

            // Diagnostic only: 32 key bytes in base64 give 11 groups of 4, which is 44 characters
            // with one trailing '='. The result is logged and never stops the start.
            val privateKeyValid = try {
                config.privateKey.length == 44 && config.privateKey.endsWith("=")
            } catch (e: Exception) {
                false
            }
            // Derives the public key only for the log. If parsing fails, the logged value becomes
            // an error string and startup goes on to buildConfig anyway.
            val clientPublicKey = try {
                val key = com.wireguard.crypto.Key.fromBase64(config.privateKey)
                val keyPair = com.wireguard.crypto.KeyPair(key)
                keyPair.publicKey.toBase64()
            } catch (e: Exception) {
                DebugLog.logError("VPNManager", "invalid_private_key", e.message ?: "Failed to parse private key", mapOf(
                    "private_key_length" to config.privateKey.length.toString(),
                    "private_key_preview" to "${config.privateKey.take(4)}...${config.privateKey.takeLast(4)}"
                ))
                "ERROR: ${e.message}"
            }
            DebugLog.logEvent("VPNManager", "connect_start", mapOf(
                "endpoint" to config.endpoint,
                "address" to config.address,
                "dns" to config.dns,
                "allowed_ips" to config.allowedIps,
                "keepalive" to config.persistentKeepalive.toString(),
                "mtu" to config.mtu.toString(),
                "private_key_valid" to privateKeyValid.toString(),
                "private_key_hash" to config.privateKey.hashCode().toString(),
                "client_public_key" to clientPublicKey,
                "server_public_key" to config.publicKey
            ))

            // Only the first start creates the backend; later starts reuse it.
            if (backend == null) {
                backend = GoBackend(context)
            }

            // The builder parse calls throw on malformed keys, addresses, DNS or endpoint; the
            // outer catch turns that into an error state.
            val tunnelConfig = buildConfig(config)

            DebugLog.logEvent("VPNManager", "config_built", mapOf(
                "interface_addresses" to tunnelConfig.`interface`.addresses.toString(),
                "interface_dns" to tunnelConfig.`interface`.dnsServers.toString(),
                "interface_mtu" to tunnelConfig.`interface`.mtu.orElse(0).toString(),
                "peer_endpoint" to (tunnelConfig.peers.firstOrNull()?.endpoint?.toString() ?: "null"),
                "peer_allowed_ips" to (tunnelConfig.peers.firstOrNull()?.allowedIps?.toString() ?: "null"),
                "peer_public_key" to (tunnelConfig.peers.firstOrNull()?.publicKey?.toBase64() ?: "null")
            ))
            
            val handle = TunnelHandle(this@VpnManager)
            tunnel = handle
            connectedConfig = config

            // Runs on the IO thread that connect switched to. An exception here, such as a refused
            // service start, lands in the catch below.
            backend?.setState(handle, Tunnel.State.UP, tunnelConfig)

            DebugLog.logEvent("VPNManager", "tunnel_started", emptyMap())

            // Monitoring runs detached in the manager's scope, so startTunnel returns without
            // waiting for it.
            scope.launch {
                monitorTunnel(this@VpnManager)
            }
            true
        } catch (e: Exception) {
            val errorMessage = e.message ?: "Unknown"
            val exceptionType = e.javaClass.simpleName
            DebugLog.logError("VPNManager", "connect_failed", errorMessage, mapOf(
                "exception_type" to exceptionType
            ))
            
            // Background-start refusals are recognised by exception class name or message text.
            // They get their own ErrorEvent and are not sent to the error reporter.
            if (exceptionType.contains("BackgroundServiceStartNotAllowedException") ||
                exceptionType.contains("ForegroundServiceStartNotAllowedException") ||
                errorMessage.contains("app is in background", ignoreCase = true)) {
                DebugLog.logEvent("VPNManager", "background_start_blocked", mapOf(
                    "solution" to "User must open app to start VPN"
                ))
                eventFlow.value = ErrorEvent("Åpne appen for å koble til VPN")
            } else {
                // Every other failure is reported with the endpoint. A message that mentions
                // wireguard, in any case, is reported a second time with the exception attached.
                val reporter = errorReporter.value
                reporter.logError("ERR_001", "VPN connection failed: $errorMessage", extras = mapOf(
                    "server_location" to (config.endpoint ?: "unknown")
                ))
                if (errorMessage.contains("wireguard", ignoreCase = true)) {
                    reporter.logError("ERR_002", "WireGuard tunnel startup failed", e)
                }
                eventFlow.value = ErrorEvent(errorMessage)
            }
            
            false
        }
    }

    /**
     * Builds a Config with one interface and one peer from the VpnConfig. Key choice and
     * split-tunnel exclusions are decided here.
     */
    internal suspend fun buildConfig(config: VpnConfig): Config {
        val originalPrivateKey = config.privateKey
        val originalPublicKey = config.publicKey
        val sanitizedPrivateKey = config.sanitizedPrivateKey
        val sanitizedPublicKey = config.sanitizedPublicKey

        DebugLog.logEvent("VPNManager", "key_comparison", mapOf(
            "original_private_key_length" to originalPrivateKey.length.toString(),
            "sanitized_private_key_length" to sanitizedPrivateKey.length.toString(),
            "private_key_changed" to (sanitizedPrivateKey != originalPrivateKey).toString(),
            "original_private_key_preview" to "${originalPrivateKey.take(4)}...${originalPrivateKey.takeLast(4)}",
            "sanitized_private_key_preview" to "${sanitizedPrivateKey.take(4)}...${sanitizedPrivateKey.takeLast(4)}",
            "original_public_key_length" to originalPublicKey.length.toString(),
            "sanitized_public_key_length" to sanitizedPublicKey.length.toString(),
            "public_key_changed" to (sanitizedPublicKey != originalPublicKey).toString(),
            "original_public_key" to originalPublicKey,
            "sanitized_public_key" to sanitizedPublicKey
        ))

        // Each key is used as given only when it is exactly 44 characters long. For example, a
        // 45-character private key is replaced by sanitizedPrivateKey, whatever that key's length.
        val privateKey = if (originalPrivateKey.length == 44) originalPrivateKey else sanitizedPrivateKey
        val publicKey = if (originalPublicKey.length == 44) originalPublicKey else sanitizedPublicKey

        val privateKeyUsed = if (originalPrivateKey.length == 44) "original" else "sanitized"
        val publicKeyUsed = if (originalPublicKey.length == 44) "original" else "sanitized"
        DebugLog.logEvent("VPNManager", "using_keys", mapOf(
            "private_key_source" to privateKeyUsed,
            "public_key_source" to publicKeyUsed
        ))

        val interfaceBuilder = Interface.Builder()
            .parsePrivateKey(privateKey)
            .parseAddresses(config.address)
            .parseDnsServers(config.dns)
            .setMtu(config.mtu)

        // Only an explicit true adds exclusions; null or false leaves the interface without any
        // excluded applications.
        if (configStore.splitTunnelingEnabled.first() == true) {
            // Stored as one comma-separated string of package names.
            val excluded = configStore.excludedApps.first().orEmpty().split(',').filter { it.isNotBlank() }
            if (excluded.isNotEmpty()) {
                // getPackageInfo throws for packages that are not installed, so only installed
                // names survive. For example, "a,,b" splits to a, empty, b; the blank filter
                // leaves a and b; with only a installed, the set is {a}.
                val installedApps = excluded.filter { packageName ->
                    try {
                        context.packageManager.getPackageInfo(packageName, 0)
                        true
                    } catch (e: Exception) {
                        false
                    }
                }
                // excludeApplications is only ever called with a non-empty set.
                if (installedApps.isNotEmpty()) {
                    interfaceBuilder.excludeApplications(installedApps.toSet())
                }
            }
        }

        // Keepalive goes in as a string because the builder parses it like the other fields.
        val peerBuilder = Peer.Builder()
            .parsePublicKey(publicKey)
            .parseEndpoint(config.endpoint)
            .parseAllowedIPs(config.allowedIps)
            .parsePersistentKeepalive(config.persistentKeepalive.toString())

        val configBuilder = Config.Builder()
            .setInterface(interfaceBuilder.build())
            .addPeer(peerBuilder.build())

        val tunnelConfig = configBuilder.build()

        // toWgQuickString renders the whole config, including the PrivateKey line, so the lines
        // are filtered before anything is logged.
        val configString = tunnelConfig.toWgQuickString()
        // PrivateKey lines are left out of the logged config.
        val loggedConfig = configString.lines().filterNot { it.contains("PrivateKey") }.joinToString("\n")
        DebugLog.logEvent("VPNManager", "wireguard_config_dump", mapOf(
            "config" to loggedConfig,
            "config_length" to configString.length.toString()
        ))
        // Each non-blank line is also logged as its own event, named with its index, again
        // skipping PrivateKey lines.
        configString.lines().forEachIndexed { index, line ->
            if (line.isNotBlank() && !line.contains("PrivateKey")) {
                DebugLog.logEvent("VPNManager", "config_line_$index", mapOf(
                    "line" to line
                ))
            }
        }

        return tunnelConfig
    }

    /**
     * The unchecked cast lets StopTunnelAction serve as the suspend block that withContext runs on
     * IO, and the call returns that block's Boolean.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun disconnect() = withContext(Dispatchers.IO, StopTunnelAction(this, null) as suspend CoroutineScope.() -> Boolean)

    /** Connected disconnects; Disconnected or an error connects; a tap while connecting is ignored. */
    suspend fun toggle() {
        when (events.value) {
            is ConnectedState -> disconnect()
            is ConnectingState -> {}
            else -> connect()
        }
    }

    /** Brings the state in line with the backend, in case the tunnel went down without a callback. */
    suspend fun refreshStatus() {
        // Acts only when a handle exists and the state says connected. Calling onStateChange(DOWN)
        // on the handle takes the same path a backend callback would.
        val t = tunnel ?: return
        if (events.value is ConnectedState && backend?.getState(t) != Tunnel.State.UP) t.onStateChange(Tunnel.State.DOWN)
    }

    /**
     * Draws the stats widgets with today's blocked counts from GET stats; without them (signed out,
     * no answer) each count shows "–".
     */
    suspend fun updateStatsWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // Stats are fetched once and shared by every widget id in the loop.
        val today = (configProvider.getStats() as? StatsSuccess)?.data?.today
        fun count(value: Int?) = value?.let { StatsWidgetProvider.formatCount(it) } ?: "–"
        for (appWidgetId in appWidgetIds) {
            // A fresh RemoteViews for each widget; updateAppWidget replaces that widget's whole
            // view with it.
            val views = RemoteViews(context.packageName, R.layout.widget_stats)
            views.setTextViewText(R.id.stats_ads, "Annonser: ${count(today?.adsBlocked)}")
            views.setTextViewText(R.id.stats_trackers, "Sporere: ${count(today?.trackersBlocked)}")
            views.setTextViewText(R.id.stats_threats, "Trusler: ${count(today?.threatsBlocked)}")
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }

    /**
     * Milliseconds since connectedAtMillis. For example, set at 1_000 and read at 61_000, it
     * returns 60_000.
     */
    fun getConnectionUptime(): Long {
        if (connectedAtMillis <= 0) return 0L
        return System.currentTimeMillis() - connectedAtMillis
    }

    /**
     * Received plus sent bytes. Returns 0 when there is no tunnel or backend, or when
     * getStatistics throws; the inner return exits the whole function.
     */
    fun getTotalTraffic(): Long {
        return try {
            val t = tunnel ?: return 0L
            val stats = backend?.getStatistics(t)
            stats?.let { it.totalRx() + it.totalTx() } ?: 0L
        } catch (_: Exception) {
            0L
        }
    }

    /**
     * Received bytes only, with the same 0 fallbacks as getTotalTraffic.
     */
    fun getReceivedBytes(): Long {
        return try {
            val t = tunnel ?: return 0L
            val stats = backend?.getStatistics(t)
            stats?.totalRx() ?: 0L
        } catch (_: Exception) { 0L }
    }

    /**
     * Sent bytes only, with the same 0 fallbacks as getTotalTraffic.
     */
    fun getSentBytes(): Long {
        return try {
            val t = tunnel ?: return 0L
            val stats = backend?.getStatistics(t)
            stats?.totalTx() ?: 0L
        } catch (_: Exception) { 0L }
    }
}
