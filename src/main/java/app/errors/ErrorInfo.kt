package app.errors

/**
 * Brukervennlige feilmeldinger på norsk.
 */
data class ErrorInfo(
    val title: String,
    val message: String,
    val action: String,
    val icon: String
)
