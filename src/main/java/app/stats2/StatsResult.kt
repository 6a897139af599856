package app.stats2

/** WordPress stats result: StatsSuccess or StatsError. */
sealed class StatsResult
