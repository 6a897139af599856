/*
 * One Function2 backs two Compose bodies that share the same four inputs. Variant 0 draws
 * StatsComponentsKt.StatCard and variant 1 draws ComposeScreensKt.StatusRow. The variant is fixed
 * by which constructor is called, so the argument order at the call site decides which body is
 * drawn.
 */
package app.stats;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.screens.ComposeScreensKt;
import app.ui.stats.StatsComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class StatsContentLambda implements Function2 {
    public final int variant;
    public final int number;
    public final androidx.compose.ui.Modifier modifier;
    public final String title;
    public final String subtitle;
    public final Function0 onClick;

    /**
     * Sets variant 1 (StatusRow) and takes modifier as the second argument.
     */
    public StatsContentLambda(int number, androidx.compose.ui.Modifier modifier, String title, String subtitle, Function0 onClick) {
        this.variant = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.modifier = modifier;
        this.onClick = onClick;
        this.number = number;
    }

    /**
     * Sets variant 0 (StatCard), takes modifier fifth and takes an extra int that is not stored.
     */
    public StatsContentLambda(int number, String title, String subtitle, Function0 onClick, androidx.compose.ui.Modifier modifier, int ignored) {
        this.variant = 0;
        this.number = number;
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // Fixed flag for StatCard, which receives number as its first argument instead.
        int changed = 1;
        switch(this.variant) {
            case 0: {
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                StatsComponentsKt.StatCard(this.number, this.title, this.subtitle, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(changed));
                return Unit.INSTANCE;
            }
            // Covers variant 1, the only other value either constructor sets.
            default: {
                Composer composer = (Composer)first;
                ((Integer)second).getClass();
                // StatusRow gets number folded into the flags: number=2 gives 2|1=3.
                ComposeScreensKt.StatusRow(this.modifier, this.title, this.subtitle, this.onClick, composer, RecomposeScopeImplKt.updateChangedFlags(this.number | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
