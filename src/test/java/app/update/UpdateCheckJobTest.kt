/*
 * Runs UpdateCheckJob with a ProfileSource over the application context against a StubServer. It
 * checks that an update is reported until the user dismisses it, both when the server publishes a
 * release and when only the stored last_modified value changes.
 */
package app.update

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.StubServer

/** The update check against the replacement update host. */
@RunWith(RobolectricTestRunner::class)
class UpdateCheckJobTest {
    private val server = StubServer().apply { start(); setSystemProperties() }
    private val repository = ProfileSource(RuntimeEnvironment.getApplication())

    @After
    fun stop() = server.stop()

    /**
     * Each check builds a fresh job with 1L as its second argument; the first test expects that
     * same value stored as last_check_time afterwards.
     */
    private fun check() = runBlocking { UpdateCheckJob(repository, 1L).execute() }

    @Test
    fun newerVersionIsOfferedUntilDismissed() {
        assertSame(NoUpdate, check())
        server.publishRelease(15, "2.2.0", "Raskere tilkobling")
        val update = check() as UpdateAvailable
        assertEquals("2.2.0" to "Raskere tilkobling", update.newVersionName to update.releaseNotes)
        repository.dismiss(update)
        assertSame(NoUpdate, check())
        assertEquals(1L, repository.prefs.getLong("last_check_time", 0L))
    }

    @Test
    fun withoutVersionInfoAChangedApkIsOfferedUntilDismissed() {
        System.clearProperty("gartetra.update.versionUrl")
        assertSame(NoUpdate, check())
        repository.prefs.edit().putString("last_modified", "Thu, 1 Jan 2026 00:00:00 GMT").apply()
        val update = check() as UpdateAvailable
        repository.dismiss(update)
        assertSame(NoUpdate, check())
    }
}
