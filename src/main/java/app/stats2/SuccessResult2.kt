package app.stats2

/**
 * Extends ApiResult, not StatsResult like StatsSuccess and ErrorResult3 do.
 */
data class SuccessResult2<T>(val data: T): ApiResult() {
    override fun toString(): String = "Success(data=$data)"
}
