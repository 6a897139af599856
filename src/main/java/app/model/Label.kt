package app.model

import org.koin.core.qualifier.Qualifier

/** A Koin qualifier by name, as named("…") makes. */
data class Label(override val value: String) : Qualifier {
    /**
     * Returns the raw value, so string templates show the text and not "Label(value=...)".
     */
    override fun toString(): String = value
}
