/*
 * Failure variant of ApiResult, with a message and an optional code.
 */
package app.stats2

data class ErrorResult(
    val message: String,
    val code: String? = null
) : ApiResult<Nothing>() {
    override fun toString(): String = "Error(message=$message, code=$code)"
}
