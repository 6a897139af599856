/*
 * Checks what BadgeCountContent draws inside a ComposeScreen: a count over 99 shows as 99+, and a
 * count of zero draws no badge until a click raises it to 1. Badge casts the content returned for
 * a count to a composable receiver lambda and invokes it in place.
 */
package app.drawer

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeScreen
import app.referral.ui.ReferralButtons
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BadgeCountContentTest {
    @Suppress("UNCHECKED_CAST")
    @Composable
    private fun Badge(count: Int) = (BadgeCountContent(count, 1) as @Composable Any.() -> Unit).invoke(Unit)

    @Test
    fun countsAbove99ShowAsCappedBadge() {
        val screen = ComposeScreen(null)
        screen.setContent { Badge(150) }
        // printTree covers the whole tree, so the badge must be the only node under Root, and 150
        // must show as 99+.
        assertEquals("Root\n  Badge\n    Text \"99+\"\n", screen.printTree())
    }

    @Test
    fun clickRecomposesBadgeFromZero() {
        var count by mutableIntStateOf(0)
        val screen = ComposeScreen(null)
        screen.setContent {
            Column {
                // The button is found later by its label, Bruk, which comes from
                // ReferralButtons.USE_BUTTON.
                Button(onClick = { count++ }, content = ReferralButtons.USE_BUTTON)
                Badge(count)
            }
        }
        // At zero, no Badge node exists.
        assertNull(screen.findAll { it.kind == "Badge" }.firstOrNull())
        assertTrue(screen.click("Bruk"))
        // The click sets count to 1, recomposition runs, and the badge now holds a single text of
        // 1.
        assertEquals("1", screen.findAll { it.kind == "Badge" }.single().children.single().text)
    }
}
