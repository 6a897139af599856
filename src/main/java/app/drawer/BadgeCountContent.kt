/*
 * Renders a count badge as a composable lambda whose branch is fixed by kind at construction. The
 * non-zero kind draws no text itself: it wraps a new kind-0 instance with the same count in a
 * composableLambda and hands that to N.u_2.a, so the text branch runs nested inside it.
 */
package app.drawer

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.text.font.FontWeight

import K0.K

import N.H_2
import N.J1_2
import N.J_2
import N.Q1_2
import N.R1_2


/**
 * Unread-count badge: kind 0 draws the count text, any other kind shows the badge only when the count is positive.
 */
class BadgeCountContent(val badgeCount: Int, val kind: Int) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val count = badgeCount
                    // Counts above 99 are capped for display: 150 gives "99+", 99 gives "99" and 0
                    // gives "0". This branch has no positive check of its own.
                    val text = if (count > 99) "99+" else count.toString()
                    val style: K = K.a((composer.consume(R1_2.a) as Q1_2).o, 0L, a.a_2.K(10), null, null, 0L, 0L, null,
                        16777213)
                    J1_2.b(text, null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, style, composer, 196608, 0,
                        65502)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val count = badgeCount
                    // A count of zero or less never calls N.u_2.a, so nothing is emitted; 1 and up
                    // show the badge.
                    if (count > 0) {
                        val colorLocal: CompositionLocal<Any?> = J_2.a
                        N.u_2.a(null, (composer.consume(colorLocal) as H_2).w, (composer.consume(colorLocal) as H_2).x,
                            composableLambda(composer, 899845791, true, BadgeCountContent(count, 0)), composer, 3072)
                    }
                }
            }
        }
    }
}
