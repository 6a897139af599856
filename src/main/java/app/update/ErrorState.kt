/*
 * Failure outcome of an update check, holding the message that describes the failure.
 */
package app.update

internal data class ErrorState(@JvmField val message: String) : UpdateResult() {
    override fun toString(): String = "Error(message=$message)"
}
