// Stand-in for the app's NativeLib, whose native library is absent here: the two base URLs and
// the API key pair come from the JVM system properties gartetra.api.* that the start and the
// tests set. Nothing is decoded and no value is built in.
package no.gartetra.app.security

object NativeLib {
    val baseUrl: String get() = setting("gartetra.api.baseUrl")
    val externalApiBaseUrl: String get() = setting("gartetra.api.externalBaseUrl")

    fun getPublicKey(): String = setting("gartetra.api.publicKey")

    fun getSecretKey(): String = setting("gartetra.api.secretKey")

    private fun setting(name: String): String =
        System.getProperty(name) ?: error("system property $name is not set")
}
