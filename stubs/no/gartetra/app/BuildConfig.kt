// Stand-in for the BuildConfig the Android build generates (no Gradle here): the sign-in service's
// client values come from the JVM system properties gartetra.auth.* that the start and the tests set
// (server.StubServer.setSystemProperties). No value is built in; an unset one is empty.
package no.gartetra.app

object BuildConfig {
    val CYRAZO_CLIENT_ID: String get() = setting("clientId")
    val CYRAZO_CLIENT_SECRET: String get() = setting("clientSecret")
    val CYRAZO_SUBSCRIPTION_KEY: String get() = setting("subscriptionKey")
    val CYRAZO_MERCHANT_SERIAL_NUMBER: String get() = setting("merchantSerialNumber")

    private fun setting(name: String): String = System.getProperty("gartetra.auth.$name", "")
}
