/*
 * Failed outcome of a Result, carrying a message and an optional code.
 */
package app.stats2

data class ErrorResult2(
        val message: String,
        val code: String? = null
    ) : app.stats2.Result<Nothing>() {
    override fun toString(): String = "Error(message=$message, code=$code)"
}
