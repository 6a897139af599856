/*
 * Runs a one-shot health pass that turns low storage, high heap use and found su files into
 * ErrorReporter.logError calls, then stores root and storage state as Crashlytics keys. It reads
 * the auto-report setting first and does nothing when that setting is off.
 */
package bugreport

import kotlinx.coroutines.flow.first

/**
 * Checks the current device (storage, memory, root status) and reports problems.
 */
class DeviceHealthCheck(private val reporter: ErrorReporter) {

    suspend fun execute() {
        val autoReport = reporter.settings.autoErrorReport.first()
        if (!autoReport) return

        val availableStorageMb = reporter.availableStorageMb()
        // The range leaves out -1, which availableStorageMb returns when StatFs fails, so a failed
        // read is not reported as low storage.
        if (availableStorageMb in 0..99) {
            val currentStorageMb = reporter.availableStorageMb()
            reporter.logError(
                code = "ERR_021",
                message = "Low storage: ${currentStorageMb}MB available",
                extras = mapOf("available_mb" to currentStorageMb.toString())
            )
        }

        val runtime = Runtime.getRuntime()
        val usedMemory = (runtime.totalMemory() - runtime.freeMemory()) / 1024 / 1024
        val maxMemory = runtime.maxMemory() / 1024 / 1024
        // Values are whole megabytes. For example, a max of 256 gives a threshold of 204.8, so 205
        // used triggers a report with a percentage of 20500 / 256 = 80.
        if (usedMemory > maxMemory * 0.8) {
            reporter.logError(
                code = "ERR_041",
                message = "High memory usage: ${usedMemory}MB / ${maxMemory}MB",
                extras = mapOf(
                    "used_mb" to usedMemory.toString(),
                    "max_mb" to maxMemory.toString(),
                    "percentage" to ((usedMemory * 100) / maxMemory).toString()
                )
            )
        }

        if (reporter.isDeviceRooted()) {
            reporter.logError(
                code = "ERR_026",
                message = "Root/Magisk detected on device"
            )
        }

        reporter.crashlytics.setCustomKey("device_rooted", reporter.isDeviceRooted().toString())
        reporter.crashlytics.setCustomKey("available_storage_mb", availableStorageMb.toString())
    }
}
