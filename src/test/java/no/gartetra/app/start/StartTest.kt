/*
 * Start-flow tests: each runs the app through AppRunner with text steps such as "wait 1500",
 * throws away its printed output, and searches the texts collected in runner.shown.
 */
package no.gartetra.app.start

import java.io.OutputStream
import java.io.PrintStream
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun run(vararg steps: String) = AppRunner(PrintStream(OutputStream.nullOutputStream())).use { runner ->
        runner.launch()
        steps.forEach(runner::step)
        runner.shown
    }

    @Test
    fun startShowsTheSplashStatusText() {
        assertTrue(run("wait 1500").any { "Sjekker innstillinger..." in it })
    }

    @Test
    fun newInstallGoesFromSplashThroughOnboardingToSignIn() {
        val shown = run("wait 1500", "click Kom i gang", "wait 500")
        // onboarding > 0 fails if onboarding never shows (-1) or is the very first text, and
        // sign-in must appear at or after that point.
        val onboarding = shown.indexOfFirst { "Kom i gang" in it }
        assertTrue(onboarding > 0 && shown.drop(onboarding).any { "Logg inn med Cyrazo" in it })
    }
}
