/*
 * Keeps an in-memory ring of up to 500 debug events, mirrors each one to Logcat, and renders the
 * ring as JSON for export or the clipboard. Every logging helper builds a DebugEvent and funnels
 * it through addEvent, directly or via logEvent or logError. addEvent trims the oldest entries,
 * appends the new one and publishes the new size on eventCountFlow. Both exporters read the same
 * shared list: exportJson writes every event with device info and counts, while exportSummaryJson
 * keeps only errors, warnings and chosen categories, caps them at the newest 200 and shortens
 * stack traces. Detail values whose keys name tokens, secrets, passwords, API keys or emails are
 * masked in both outputs.
 */
package app.debuglog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.util.Log
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONArray
import org.json.JSONObject

object DebugLog {
    /**
     * Shared buffer ordered oldest first, which first_event, last_event and takeLast rely on;
     * CopyOnWriteArrayList lets the exporters iterate a snapshot while new events are appended.
     */
    internal val events = CopyOnWriteArrayList<DebugEvent>()
    internal val appVersion: String = "unknown"
    /**
     * Formats time of day only, with milliseconds, so event times in exports carry no date, e.g.
     * 13:05:07.042.
     */
    internal val timeFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.getDefault())

    // StateFlow for UI reactivity
    private val _eventCountFlow = MutableStateFlow(0)
    /**
     * Read-only view of the buffer size for UI observers; addEvent sets it after each append and
     * clear resets it to 0.
     */
    val eventCountFlow: StateFlow<Int> = _eventCountFlow.asStateFlow()

    /**
     * Always records at INFO; the message becomes the event's action and the parameters its
     * details.
     */
    fun logEvent(category: String, message: String, parameters: Map<String, Any?>) {
        addEvent(DebugEvent(LogLevel.INFO, category, message, parameters))
    }

    fun addEvent(event: DebugEvent) {
        // Log to Logcat
        val tag = "Nimbus_${event.category}"
        val message = "${event.action} ${event.details}"
        // ERROR lines are prefixed with the error text; the other levels log only the action and
        // details.
        when (event.level) {
            LogLevel.DEBUG -> Log.d(tag, message)
            LogLevel.INFO -> Log.i(tag, message)
            LogLevel.WARN -> Log.w(tag, message)
            LogLevel.ERROR -> Log.e(tag, "${event.error}: $message")
        }
        // Ring-buffer: max 500 events
        while (events.size >= 500) {
            events.removeAt(0)
        }
        events.add(event)
        _eventCountFlow.value = events.size
    }

    fun logError(
        tag: String,
        eventName: String,
        errorMessage: String,
        params: Map<String, Any?> = emptyMap(),
        throwable: Throwable? = null,
    ) {
        // The stack trace is cut to its first 1000 characters; a null throwable leaves it null, so
        // exports omit stack_trace.
        addEvent(DebugEvent(
            level = LogLevel.ERROR,
            category = tag,
            action = eventName,
            details = params,
            error = errorMessage,
            stackTrace = throwable?.stackTraceToString()?.take(1000),
        ))
    }

    fun logWarning(category: String, action: String, message: String, details: Map<String, Any?> = emptyMap()) {
        // The message is merged into details, and because the right-hand map wins in Kotlin's map
        // plus, an existing "message" key in details is replaced.
        addEvent(DebugEvent(LogLevel.WARN, category, action, details + mapOf("message" to message)))
    }

    fun logApiRequest(api: String, endpoint: String, method: String, details: Map<String, Any?>) {
        // The api, endpoint and method entries override any keys of the same name already in
        // details.
        logEvent("API_REQUEST", "$api → $method $endpoint", details + mapOf(
            "api" to api, "endpoint" to endpoint, "method" to method
        ))
    }

    fun logApiResponse(endpoint: String, path: String, success: Boolean, httpCode: Int?, extra: Map<String, Any?>) {
        // A failed response is logged as WARN, not ERROR, which is why the summary's
        // failed_responses count also tests details["success"] == false.
        val level = if (success) LogLevel.INFO else LogLevel.WARN
        addEvent(DebugEvent(level, "API_RESPONSE", "$endpoint ← ${if (success) "SUCCESS" else "FAIL"} $path",
            extra + mapOf("api" to endpoint, "endpoint" to path, "success" to success, "http_code" to httpCode)))
    }

    fun logExternalApi(action: String, details: Map<String, Any?>) {
        // Adds a fixed server entry to the details; logExternalCall below does the same at ERROR
        // level.
        logEvent("EXTERNAL_API", action, details + mapOf("server" to "nimbus.example"))
    }

    fun logExternalCall(action: String, error: String, details: Map<String, Any?>) {
        logError("EXTERNAL_API", action, error, details + mapOf("server" to "nimbus.example"))
    }

    fun logStats(action: String, details: Map<String, Any?>) {
        logEvent("STATS", action, details)
    }

    /** Export all events as formatted JSON */
    fun exportJson(): String {
        val root = JSONObject()

        // Device info
        root.put("device", JSONObject().apply {
            put("manufacturer", Build.MANUFACTURER)
            put("model", Build.MODEL)
            put("android_version", Build.VERSION.RELEASE)
            put("sdk_int", Build.VERSION.SDK_INT)
            put("app_version", appVersion)
            // Each export stamps its own wall-clock time, with the date that timeFormat leaves
            // out.
            put("export_timestamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
        })

        // Summary
        root.put("summary", JSONObject().apply {
            put("total_events", events.size)
            put("errors", events.count { it.level == LogLevel.ERROR })
            put("warnings", events.count { it.level == LogLevel.WARN })
            put("api_requests", events.count { it.category == "API_REQUEST" })
            put("api_responses", events.count { it.category == "API_RESPONSE" })
            put("external_api_events", events.count { it.category == "EXTERNAL_API" })
            put("stats_events", events.count { it.category == "STATS" })
            put("parental_events", events.count { it.category == "PARENTAL" })
            // Skipped for an empty buffer, where first() and last() would throw.
            if (events.isNotEmpty()) {
                put("first_event", timeFormat.format(Date(events.first().timestamp)))
                put("last_event", timeFormat.format(Date(events.last().timestamp)))
                // Integer division truncates, so events 62999 ms apart report 62.
                put("duration_seconds", (events.last().timestamp - events.first().timestamp) / 1000)
            }
        })

        // Events
        val eventsArray = JSONArray()
        for (event in events) {
            eventsArray.put(JSONObject().apply {
                put("time", timeFormat.format(Date(event.timestamp)))
                put("timestamp_ms", event.timestamp)
                put("level", event.level.name)
                put("category", event.category)
                put("action", event.action)

                if (event.details.isNotEmpty()) {
                    val detailsObj = JSONObject()
                    for ((key, value) in event.details) {
                        // Each value passes through maskDetail, so even unmasked values are
                        // written as strings.
                        detailsObj.put(key, maskDetail(key, value))
                    }
                    put("details", detailsObj)
                }

                if (event.error != null) put("error", event.error)
                if (event.stackTrace != null) put("stack_trace", event.stackTrace)
            })
        }
        root.put("events", eventsArray)

        // Pretty-printed with an indent of two spaces.
        return root.toString(2)
    }

    /** Compact JSON for clipboard - only warnings, errors and events of selected categories */
    fun exportSummaryJson(): String {
        val root = JSONObject()

        root.put("device", JSONObject().apply {
            put("manufacturer", Build.MANUFACTURER)
            put("model", Build.MODEL)
            put("android_version", Build.VERSION.RELEASE)
            put("sdk_int", Build.VERSION.SDK_INT)
            put("app_version", appVersion)
            put("export_timestamp", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date()))
        })

        // An event qualifies by level or by category, so a DEBUG event in, say, NETWORK is kept.
        val relevantEvents = events.filter {
            it.level == LogLevel.ERROR ||
            it.level == LogLevel.WARN ||
            it.category in listOf("API_REQUEST", "API_RESPONSE", "EXTERNAL_API", "STATS",
                                 "VPN", "AUTH", "NETWORK", "ERROR", "PARENTAL", "BILLING")
        }

        root.put("summary", JSONObject().apply {
            put("total_events_captured", events.size)
            put("relevant_events", relevantEvents.size)
            // These counts cover the whole buffer, not only relevantEvents.
            put("errors", events.count { it.level == LogLevel.ERROR })
            put("warnings", events.count { it.level == LogLevel.WARN })

            // API statistics
            put("api", JSONObject().apply {
                put("requests", events.count { it.category == "API_REQUEST" })
                put("responses", events.count { it.category == "API_RESPONSE" })
                put("external_api", events.count { it.category == "EXTERNAL_API" })
                put("failed_responses", events.count {
                    it.category == "API_RESPONSE" && (it.details["success"] == false || it.level == LogLevel.ERROR)
                })
            })

            // Events by category
            put("by_category", JSONObject().apply {
                // JSONObject.put replaces an existing key, so categories that differ only by case
                // collapse into one key holding the last group's count.
                events.groupBy { it.category }.forEach { (cat, list) ->
                    put(cat.lowercase(), list.size)
                }
            })

            // Error summary
            val errorEvents = events.filter { it.level == LogLevel.ERROR }
            if (errorEvents.isNotEmpty()) {
                put("error_types", JSONObject().apply {
                    // Keyed by the action of each ERROR event, e.g. two clipboard_copy_exception
                    // events give {"clipboard_copy_exception": 2}.
                    errorEvents.groupBy { it.action }.forEach { (action, list) ->
                        put(action, list.size)
                    }
                })
            }
        })

        val eventsArray = JSONArray()
        // Keeps the newest 200 relevant events: with 350 relevant, the first 150 are dropped.
        for (event in relevantEvents.takeLast(200)) {
            eventsArray.put(JSONObject().apply {
                put("time", timeFormat.format(Date(event.timestamp)))
                put("level", event.level.name)
                put("category", event.category)
                put("action", event.action)

                if (event.details.isNotEmpty()) {
                    val detailsObj = JSONObject()
                    for ((key, value) in event.details) {
                        // Rules are checked in order, so a token key wins over email; unlike
                        // maskDetail there is no verifier rule, so such values appear in full.
                        detailsObj.put(key, when {
                            key.contains("token", ignoreCase = true) -> maskValue(value?.toString())
                            key.contains("secret", ignoreCase = true) ||
                            key.contains("api_key", ignoreCase = true) ||
                            key.contains("password", ignoreCase = true) -> "***MASKED***"
                            key.contains("email", ignoreCase = true) -> maskEmail(value?.toString())
                            else -> value?.toString() ?: "null"
                        })
                    }
                    put("details", detailsObj)
                }

                if (event.error != null) put("error", event.error)
                // Cut to 500 characters on top of the 1000-character limit set in logError.
                if (event.stackTrace != null) put("stack_trace", event.stackTrace.take(500))  // Shorter stack traces
            })
        }
        root.put("events", eventsArray)

        return root.toString(2)
    }

    /** Copy compact debug JSON to clipboard */
    fun copyToClipboard(context: Context): Boolean {
        return try {
            // The JSON is built before the outcome is logged, so the success or failure event is
            // absent from the copied text but appears in later exports.
            val json = exportSummaryJson()
            Log.d("DebugLogger", "Copying to clipboard, JSON length: ${json.length}")

            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            if (clipboard == null) {
                Log.e("DebugLogger", "ClipboardManager is null")
                logError("DEBUG_LOGGER", "clipboard_copy_failed", "ClipboardManager is null")
                // Returning here exits the whole function with false without reaching the catch
                // block.
                return false
            }

            val clip = ClipData.newPlainText("Beacon Debug Log", json)
            clipboard.setPrimaryClip(clip)
            Log.d("DebugLogger", "Successfully copied to clipboard")
            logEvent("DEBUG_LOGGER", "clipboard_copy_success", mapOf("json_length" to json.length))
            true
        } catch (e: Exception) {
            Log.e("DebugLogger", "Failed to copy to clipboard", e)
            logError("DEBUG_LOGGER", "clipboard_copy_exception", e.message ?: "Unknown error",
                     mapOf("exception_type" to e.javaClass.simpleName), e)
            false
        }
    }

    /** Mask email: first 2 chars + *** + domain */
    /**
     * Masks a detail value by its key. The first matching key rule wins, so a key such as
     * "email_token" is masked as a token, not as an email.
     */
    internal fun maskDetail(key: String, value: Any?): String = when {
        key.contains("token", ignoreCase = true) -> maskValue(value?.toString())
        key.contains("secret", ignoreCase = true) -> "***MASKED***"
        key.contains("password", ignoreCase = true) -> "***MASKED***"
        // Verifier values are shortened like tokens rather than fully hidden.
        key.contains("verifier", ignoreCase = true) -> maskValue(value?.toString())
        key.contains("api_key", ignoreCase = true) -> "***MASKED***"
        key.contains("email", ignoreCase = true) -> maskEmail(value?.toString())
        else -> value?.toString() ?: "null"
    }

    internal fun maskEmail(value: String?): String {
        if (value == null) return "null"
        val atIdx = value.indexOf('@')
        if (atIdx <= 1) return "***@***"
        return "${value.take(2)}***@${value.substringAfter('@')}"
    }

    /** Mask value for secrets: first 5 chars...last 5 chars plus the length */
    internal fun maskValue(value: String?): String {
        if (value == null) return "null"
        // Short values are fully hidden; a 12-character "abcdefghijkl" becomes "abcde...hijkl (12
        // chars)".
        if (value.length <= 10) return "***"
        return "${value.take(5)}...${value.takeLast(5)} (${value.length} chars)"
    }

    /**
     * Each count scans the whole buffer on every call.
     */
    fun countErrors(): Int = events.count { it.level == LogLevel.ERROR }
    fun countWarnings(): Int = events.count { it.level == LogLevel.WARN }

    fun clear() {
        // Clears the buffer and resets the published count to 0.
        events.clear()
        _eventCountFlow.value = 0
    }
}
