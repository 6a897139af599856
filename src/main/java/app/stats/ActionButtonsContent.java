/*
 * Supplies three fixed Compose content bodies: a title text, a back icon and a refresh icon. The
 * variant stored at construction picks which body invoke draws. The static instances are shared
 * singletons that StatsScreens wraps in ComposableLambda objects. invoke receives the Composer and
 * the changed-flags integer as its two arguments.
 */
package app.stats;

import N.J1_2;
import N.l0_2;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ActionButtonsContent implements Function2 {
    public static final ActionButtonsContent titleText;
    public static final ActionButtonsContent backIcon;
    public static final ActionButtonsContent refreshIcon;
    /**
     * 0 selects the title and 1 the back icon; 2, and any other value, falls to the default
     * refresh branch.
     */
    public final int variant;

    static {
        titleText = new ActionButtonsContent(0);
        backIcon = new ActionButtonsContent(1);
        refreshIcon = new ActionButtonsContent(2);
    }

    public ActionButtonsContent(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch(this.variant) {
            case 0: {
                Composer composer = (Composer)first;
                int changed = ((Number)second).intValue();
                // When the low two bits of changed equal 2 (e.g. changed=6 gives 6&3=2) and the
                // composer allows skipping, the group is skipped and nothing new is emitted.
                if((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    J1_2.b("Statistikk", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer = (Composer)first;
                if((((Number)second).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    l0_2.a(z2.g_2.A(), "Tilbake", null, 0L, composer, 0x30, 12);
                }
                return Unit.INSTANCE;
            }
            // Reached for variant 2 and for any value other than 0 or 1.
            default: {
                Composer composer = (Composer)first;
                if((((Number)second).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    l0_2.a(a.a_2.H(), "Oppdater", null, 0L, composer, 0x30, 12);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
