/*
 * Composes one of three drawer menu entries, picked by kind, by passing an icon, a title, a
 * subtitle and a click handler to DrawerItems.drawerMenuItem. The handler is a DrawerClickAction
 * built from both actions and a per-kind code. It is held in the composer's remembered slot, so
 * the same object survives recomposition until either action instance changes. Kind 1 builds its
 * icon once from three path lists and caches it in the static field J_2.b. Here J_2 is F3.J_2, not
 * the N.J_2 used by the other drawer files.
 */
package app.drawer

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import F3.J_2


import java.util.ArrayList

import k0.Q_2

import components.DrawerItems

/**
 * Drawer section entries (VPN settings, statistics, system settings), selected by [kind].
 */
class DrawerSectionContent(
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val kind: Int
) : Function3<Any, Composer, Int, Unit> {
    /**
     * The suppression covers the onClick casts to () -> Unit and the ArrayList-to-List<Nothing>
     * casts, neither of which is checked at run time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // Composer.Empty is what rememberedValue returns for a slot never written, so an identity
        // check against it detects the first composition.
        val emptyValue: Any = Composer.Empty
        val secondary = secondaryAction
        val primary = primaryAction
        // Kind 0 maps to click kind 3, kind 1 to 4, and any other kind to 6. Each branch also
        // passes its own key to composer.startReplaceGroup.
        when (kind) {
            0 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = A3.a_2.B()
                    composer.startReplaceGroup(875665075)
                    // Kotlin's or on Booleans does not short-circuit, so both composer.changedInstance calls
                    // always run. With || the second call would be skipped whenever the first
                    // returned true.
                    val inputsChanged = composer.changedInstance(primary) or composer.changedInstance(secondary)
                    var onClick = composer.rememberedValue()
                    // Trace: on the first pass onClick is Composer.Empty, so a DrawerClickAction
                    // is created and stored. On the next pass with the same two lambda instances,
                    // both tests fail and the stored object is reused. Passing a new
                    // secondaryAction instance makes inputsChanged true and replaces it.
                    if (inputsChanged || onClick === emptyValue) {
                        onClick = DrawerClickAction(primary, secondary, 3)
                        composer.updateRememberedValue(onClick)
                    }
                    // The group must close before drawerMenuItem runs, so the menu item's own
                    // slots sit outside the remembered one.
                    composer.endReplaceGroup()
                    DrawerItems.drawerMenuItem(icon, "VPN-innstillinger", "Auto-koble, Kill Switch, og mer",
                        onClick as () -> Unit, true, false, 0L, composer, 25008, 96)
                }
            }
            1 -> {
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Builds and caches the bar chart icon on first use
                    var barChart = J_2.b
                    if (barChart == null) {
                        val builder = q0.c_2("Filled.BarChart", false)
                        q0.z_2.a
                        val black = Color.Black
                        val fill = Q_2(black)
                        // Each list holds five commands and differs from the others only in its
                        // k_2 point and s_2 value: (4, 9) with 11, (16, 13) with 7, and (10, 4)
                        // with 16. The same close object ends all three.
                        val firstBar = ArrayList<Any>(32)
                        firstBar.add(q0.k_2(4.0f, 9.0f))
                        firstBar.add(q0.o_2(4.0f))
                        firstBar.add(q0.s_2(11.0f))
                        firstBar.add(q0.o_2(-4.0f))
                        val close = q0.g_2.b
                        firstBar.add(close)
                        q0.c_2.a(builder, firstBar as List<Nothing>, fill)
                        val fill1 = Q_2(black)
                        val secondBar = ArrayList<Any>(32)
                        secondBar.add(q0.k_2(16.0f, 13.0f))
                        secondBar.add(q0.o_2(4.0f))
                        secondBar.add(q0.s_2(7.0f))
                        secondBar.add(q0.o_2(-4.0f))
                        secondBar.add(close)
                        q0.c_2.a(builder, secondBar as List<Nothing>, fill1)
                        val fill2 = Q_2(black)
                        val thirdBar = ArrayList<Any>(32)
                        thirdBar.add(q0.k_2(10.0f, 4.0f))
                        thirdBar.add(q0.o_2(4.0f))
                        thirdBar.add(q0.s_2(16.0f))
                        thirdBar.add(q0.o_2(-4.0f))
                        thirdBar.add(close)
                        q0.c_2.a(builder, thirdBar as List<Nothing>, fill2)
                        // builder.b() runs only after all three lists are added, and the result
                        // goes to the local and then to the cache.
                        barChart = builder.b()
                        J_2.b = barChart
                    }
                    composer.startReplaceGroup(875683920)
                    val inputsChanged = composer.changedInstance(primary) or composer.changedInstance(secondary)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === emptyValue) {
                        onClick = DrawerClickAction(primary, secondary, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    DrawerItems.drawerMenuItem(barChart, "Fullstendig statistikk", "Se all data og statistikk",
                        onClick as () -> Unit, true, false, 0L, composer, 25008, 96)
                }
            }
            else -> {
                // Kind 2 and any unmatched value, for example 5, compose the third entry.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val icon = A3.a_2.B()
                    composer.startReplaceGroup(875764787)
                    val inputsChanged = composer.changedInstance(primary) or composer.changedInstance(secondary)
                    var onClick = composer.rememberedValue()
                    if (inputsChanged || onClick === emptyValue) {
                        onClick = DrawerClickAction(primary, secondary, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    composer.endReplaceGroup()
                    DrawerItems.drawerMenuItem(icon, "Systeminnstillinger", "Varsler, tema, og mer",
                        onClick as () -> Unit, true, false, 0L, composer, 25008, 96)
                }
            }
        }
    }
}
