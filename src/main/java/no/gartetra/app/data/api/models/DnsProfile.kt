/*
 * Maps each filtering level to its API string and user-facing label and description; fromApiValue
 * turns a server string back into a level, falling back to DEFAULT.
 */
package no.gartetra.app.data.api.models

enum class DnsProfile(val apiValue: String, val displayName: String, val description: String) {
    DEFAULT(
        apiValue = "default",
        displayName = "Standard",
        description = "Ingen ekstra filtrering"
    ),
    FAMILY(
        apiValue = "family",
        displayName = "Familie",
        description = "Blokkerer vokseninnhold og farlige sider"
    ),
    STRICT(
        apiValue = "strict",
        displayName = "Streng",
        description = "Maksimal beskyttelse - blokkerer alt upassende"
    );

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Family" or an unknown string yields DEFAULT
         * rather than an error.
         */
        fun fromApiValue(value: String): DnsProfile {
            return entries.find { it.apiValue == value } ?: DEFAULT
        }
    }
}
