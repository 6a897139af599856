package app.stats2

data class StatsError(val message: String): StatsResult() {
    /**
     * Prints as Error(message=...) instead of the generated StatsError(message=...) form.
     */
    override fun toString(): String = "Error(message=$message)"
}
