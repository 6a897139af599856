/*
 * Supplies the composable bodies used in the drawer, one branch per kind value: icons with a
 * description, fixed text labels, an icon-and-text row and a nested badge. The companion holds one
 * shared instance per kind, and callers pass those instances as content lambdas. Kind 6 nests the
 * kind 5 instance inside N.u_2.a. Kind 1 builds its icon once and keeps it in the static field
 * A3.a_2.r_3, so every later composition of any instance reuses it.
 */
package app.drawer

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.runtime.CompositionLocal

import N.H_2
import N.J1_2
import N.J_2
import N.l0_2


import k0.Q_2

/**
 * Badge, button and icon content for the drawer, selected by [kind].
 */
class DrawerActionContent(val kind: Int) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // kind never changes after construction, so an instance always takes the same branch; any
        // value not matched by 0 to 6 falls to the last branch.
        when (kind) {
            0 -> {
                // Bit test on changed: with changed = 16, 16 and 0x11 = 16, so composer.skipping is
                // consulted. With 17 or 0 the test fails and the content is always emitted. Every
                // branch repeats this same gate.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 0 hands l0_2.a the result of z2.g_2.D() and the description
                    // "Meldinger", with null in the third slot.
                    l0_2.a(z2.g_2.D(), "Meldinger", null, 0L, composer, 48, 12)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds and caches the exit icon on first use
                    var exitIcon = A3.a_2.r_3
                    // Only a null field triggers the build. The field is static, so the first
                    // kind-1 composition anywhere pays the cost and all later ones go straight to
                    // drawing.
                    if (exitIcon == null) {
                        val builder = q0.c_2("AutoMirrored.Filled.ExitToApp", true)
                        q0.z_2.a
                        val fill = Q_2(Color.Black)
                        val path = C1.l_2(5, false)
                        // The path calls are order-dependent data. path.d() is called twice,
                        // splitting the sequence into two runs, and the whole sequence reaches the
                        // builder as path.o together with fill.
                        path.l(10.09f, 15.59f)
                        path.j(11.5f, 17.0f)
                        path.k(5.0f, -5.0f)
                        path.k(-5.0f, -5.0f)
                        path.k(-1.41f, 1.41f)
                        path.j(12.67f, 11.0f)
                        path.h(3.0f)
                        path.q(2.0f)
                        path.i(9.67f)
                        path.k(-2.58f, 2.59f)
                        path.d()
                        path.l(19.0f, 3.0f)
                        path.h(5.0f)
                        path.f(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.q(4.0f)
                        path.i(2.0f)
                        path.p(5.0f)
                        path.i(14.0f)
                        path.q(14.0f)
                        path.h(5.0f)
                        path.q(-4.0f)
                        path.h(3.0f)
                        path.q(4.0f)
                        path.f(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                        path.i(14.0f)
                        path.f(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.p(5.0f)
                        path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                        path.d()
                        q0.c_2.a(builder, path.o, fill)
                        // The built result goes into the local first and then into the static
                        // cache, so this composition and later ones draw the same object.
                        exitIcon = builder.b()
                        A3.a_2.r_3 = exitIcon
                    }
                    val modifier = Modifier
                    // The row is the icon, then y.c_2.a with c_2.j(modifier, 8f), then the text.
                    // The icon gets null as its second argument and a modifier from
                    // c_2.g(modifier, 20f).
                    l0_2.a(exitIcon, null, androidx.compose.foundation.layout.c_2.g(modifier, 20f), 0L, composer, 432, 8)
                    y.c_2.a(composer, androidx.compose.foundation.layout.c_2.j(modifier, 8f))
                    J1_2.b("Logg ut", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                }
            }
            2 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    J1_2.b("Oppgrader", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                }
            }
            3 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    J1_2.b("Senere", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                        131070)
                }
            }
            4 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    J1_2.b("Oppdater n\u00e5", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                        0, 131070)
                }
            }
            5 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This single-character label is the body of alertBadgeContent, which kind 6
                    // passes into N.u_2.a.
                    J1_2.b("!", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
                }
            }
            6 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val colorLocal: CompositionLocal<Any?> = J_2.a
                    // Both colors are read from the same composer.consume(colorLocal) value. The badge
                    // content is the shared alertBadgeContent.
                    N.u_2.a(null, (composer.consume(colorLocal) as H_2).w, (composer.consume(colorLocal) as H_2).x,
                        alertBadgeContent, composer, 3072)
                }
            }
            else -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Kind 7 lands here, and so would any kind not matched above, such as -1 or 8.
                    l0_2.a(a.a_2.H(), "Oppdatering tilgjengelig", null, 0L, composer, 48, 12)
                }
            }
        }
    }

    /**
     * The class holds only kind, so one instance per kind suffices; these eight cover kinds 0
     * through 7 and are shared by every caller.
     */
    companion object {
        val messagesBadgeContent = DrawerActionContent(0)
        val logoutButtonContent = DrawerActionContent(1)
        val upgradeButtonContent = DrawerActionContent(2)
        val laterButtonContent = DrawerActionContent(3)
        val updateButtonContent = DrawerActionContent(4)
        val alertBadgeContent = DrawerActionContent(5)
        val iconLabelContent = DrawerActionContent(6)
        val updateBadgeContent = DrawerActionContent(7)
    }
}
