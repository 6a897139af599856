package app.stats2

/** WordPress stats result: StatsSuccess or ErrorResult3. */
sealed class StatsResult
