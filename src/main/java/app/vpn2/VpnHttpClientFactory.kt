package app.vpn2

/**
 * Registered in DI as a singleton; nothing reads a member of it.
 */
class VpnHttpClientFactory
