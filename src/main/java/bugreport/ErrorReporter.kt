/*
 * Entry point for error logging. Each logError call builds a BugReportSender and runs it on this
 * object's background scope, so callers never wait for Crashlytics or the network. It also owns
 * the Crashlytics instance and the BugReportClient, which senders and health checks reach through
 * it. Helpers cover root detection, free storage and two reports with fixed codes.
 */
package bugreport

import android.content.Context
import android.os.StatFs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.vpn.account.SettingsRepository
import java.io.File

/**
 * Central error logging service that sends errors to Firebase Crashlytics
 * and the SkyBug API.
 *
 * The reporting itself is done by [BugReportSender].
 */
class ErrorReporter(
    private val context: Context,
    val settings: SettingsRepository
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
    val bugReportClient: BugReportClient = BugReportClient(context, settings)

    /**
     * Returns true as soon as any listed su-related file exists. Only these fixed paths are
     * checked.
     */
    fun isDeviceRooted(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk",
            "/sbin/su",
            "/system/bin/su",
            "/system/xbin/su",
            "/data/local/xbin/su",
            "/data/local/bin/su",
            "/system/sd/xbin/su",
            "/system/bin/failsafe/su",
            "/data/local/su"
        )

        for (path in paths) {
            if (File(path).exists()) return true
        }
        return false
    }

    fun logError(
        code: String,
        message: String,
        throwable: Exception? = null,
        extras: Map<String, String> = emptyMap()
    ) {
        val sender = BugReportSender(
            reporter = this,
            errorCode = code,
            extras = extras,
            message = message,
            throwable = throwable
        )
        // Fire and forget. A failure inside send() stays in this SupervisorJob scope and does not
        // cancel later logs.
        scope.launch { sender.send() }
    }

    fun availableStorageMb(): Long {
        return try {
            val stat = StatFs(context.filesDir.path)
            // Available blocks times block size gives bytes, which are cut down to whole MB. For
            // example, 25,000 blocks of 4096 bytes is 102,400,000 bytes, or 97 MB. Any exception
            // yields -1.
            stat.availableBlocksLong * stat.blockSizeLong / 1024 / 1024
        } catch (_: Exception) {
            -1
        }
    }

    fun reportSlowStartup(durationMs: Long) {
        logError(
            code = "ERR_039",
            message = "Slow app startup: ${durationMs}ms",
            extras = mapOf("startup_time_ms" to durationMs.toString())
        )
    }

    /**
     * A null status code is sent as none. The caller's extras come last in the map sum, so an
     * error_type key there overrides the step.
     */
    fun reportCyrazoFailure(step: String, statusCode: String?, extras: Map<String, String>) {
        logError(
            code = "ERR_009",
            message = "Cyrazo OAuth failed: $step",
            extras = mapOf(
                "error_type" to step,
                "error_description" to (statusCode ?: "none")
            ) + extras
        )
    }
}
