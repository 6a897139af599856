package app.vpn2

/** The home screen's connection card: address, server and time connected. */
data class ConnectionStats(
    val ip: String = "",
    val serverName: String = "",
    val connectedSinceSeconds: Long = 0L,
)
