package no.gartetra.app.start

import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command (README "Start"): `mvn -B -q test -Pstart -Dsteps=steps/new-install.txt`. */
@RunWith(RobolectricTestRunner::class)
class StartCommand {
    @Test
    fun start() {
        val steps = File(System.getProperty("steps") ?: "steps/new-install.txt").readLines()
        AppRunner().use { runner ->
            runner.launch()
            steps.forEach(runner::step)
        }
    }
}
