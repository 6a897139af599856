/*
 * Runs an app update check at most once per 24 hours, judged by last_check_time in the checker's
 * prefs. Otherwise it marks updateState as checking and runs the update job on the IO dispatcher
 * with the current time.
 */
package app.dashboard

import app.debuglog.DebugLog
import app.update.CheckingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

    /**
     * Check for app updates
     * Only checks if last check was >24h ago
     */
    suspend fun HomeViewModel.UpdateCheckJob() {
        // A missing key reads as 0, so the first run always checks.
        val lastCheckTime = directApkUpdateChecker.prefs.getLong("last_check_time", 0L)
        val currentTime = System.currentTimeMillis()
        val oneDayMs = 86400000L

        // E.g. a check 10 h ago gives 36,000,000 < 86,400,000 ms, so it is skipped.
        if (currentTime - lastCheckTime < oneDayMs) {
            DebugLog.logEvent(
                "DirectUpdateChecker",
                "skipping_check",
                mapOf("reason" to "checked_recently", "last_check" to lastCheckTime)
            )
            return
        }

        directApkUpdateChecker.updateState.value = CheckingState
        withContext(Dispatchers.IO) {
            app.update.UpdateCheckJob(directApkUpdateChecker, currentTime).execute()
        }
    }
