/*
 * Success variant of ApiResult, holding the returned data of type T.
 */
package app.stats2

data class SuccessResult<T>(
    val data: T
) : ApiResult<T>() {
    override fun toString(): String = "Success(data=$data)"
}
