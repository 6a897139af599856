package app.vpn2

/**
 * Registered in DI (AppModule slot 14); nothing reads a member of it.
 */
class VpnHttpClientFactory
