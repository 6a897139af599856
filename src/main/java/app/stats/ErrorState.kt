/*
 * Error variant of StatsUiState carrying a numeric code, a message and debug JSON text.
 */
package app.stats

data class ErrorState(val errorCode: Int, val message: String, val debugJson: String) : StatsUiState() {
    override fun toString(): String = "Error(errorCode=$errorCode, message=$message, debugJson=$debugJson)"
}
