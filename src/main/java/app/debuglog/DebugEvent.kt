package app.debuglog

/**
 * Single immutable debug event entry.
 */
data class DebugEvent(
    val timestamp: Long = System.currentTimeMillis(),
    val level: LogLevel,
    val category: String,
    val action: String,
    val details: Map<String, String>,
    val error: String? = null,
    val stackTrace: String? = null,
)
