package app.model

data class Label(val value: String) {
    /**
     * Returns the raw value, so string templates show the text and not "Label(value=...)".
     */
    override fun toString(): String = value
}
