package app.stats2

data class ErrorResult3(val message: String): StatsResult() {
    /**
     * Prints as Error(message=...) instead of the generated ErrorResult3(message=...) form.
     */
    override fun toString(): String = "Error(message=$message)"
}
