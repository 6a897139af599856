/*
 * Logs three errors through ErrorReporter, then polls the reports received by the StubServer for
 * up to ten seconds until all three expected titles arrive, and compares their severities.
 */
package bugreport

import app.vpn.account.SettingsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer

/** Errors reach the replacement report endpoint with the severity their code gives. */
@RunWith(RobolectricTestRunner::class)
class ErrorReporterTest {
    private val server = StubServer().apply { start(); setSystemProperties() }

    @After
    fun stop() = server.stop()

    @Test
    fun reportSeverityFollowsTheCode() {
        val app = RuntimeEnvironment.getApplication()
        val reporter = ErrorReporter(app, SettingsRepository(app))
        reporter.logError("ERR_013", "a")
        reporter.logError("ERR_021", "b")
        reporter.logError("APP_7", "c")
        // A title is the code in brackets followed by the message, so logError("ERR_013", "a")
        // gives "[ERR_013] a".
        val expected = mapOf("[ERR_013] a" to "critical", "[ERR_021] b" to "high", "[APP_7] c" to "medium")
        // The app's own start-up health check may post a report too.
        fun severities() = server.reports.associate { it["title"] to it["severity"] }.filterKeys { it in expected }
        val deadline = System.currentTimeMillis() + 10_000
        // Reports arrive asynchronously, so the test polls every 50 ms; after the deadline the
        // final assertEquals shows which entries are missing.
        while (severities().size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(expected, severities())
    }
}
