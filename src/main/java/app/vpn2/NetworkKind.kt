package app.vpn2

/**
 * The network the device is on, as NetworkMonitor reports it (null: none yet).
 */
sealed class NetworkKind {
    /** A network other than Wi-Fi (mobile, ethernet). */
    object Other : NetworkKind()
}

/** On a Wi-Fi network, the only kind with a name. */
object WifiNetwork : NetworkKind()
