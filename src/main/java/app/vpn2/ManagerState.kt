package app.vpn2

/**
 * The one VPN connection state VpnManager publishes. ErrorEvent (its own file) carries a message.
 */
sealed class ManagerState

object DisconnectedState : ManagerState() {
    override fun toString() = "Disconnected"
}

object ConnectingState : ManagerState() {
    override fun toString() = "Connecting"
}

object ConnectedState : ManagerState() {
    override fun toString() = "Connected"
}
