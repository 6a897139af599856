package app.debuglog

/**
 * Single immutable debug event entry.
 */
data class DebugEvent(
    val level: LogLevel,
    val category: String,
    val action: String,
    val details: Map<String, Any?>,
    val error: String? = null,
    val stackTrace: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
)
