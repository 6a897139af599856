package app.stats2

/** Result of an ExternalStatsRepository call: SuccessResult, ErrorResult or UnitResult (off the VPN). */
sealed class ApiResult<out T>

/** Not connected to the VPN: no network call was made. */
object UnitResult : ApiResult<Nothing>()
