package app.stats2

/** MessageRepository result: SuccessResult2 or ErrorResult2. */
sealed class Result<out T>
