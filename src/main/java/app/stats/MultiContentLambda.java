/*
 * One Function2 class backs four Compose bodies chosen by variant: an info row, a drawer item, a
 * drawer header and a call to a0.a_2.g. first and second hold that body's two arguments as Object
 * and are cast back in invoke. The constructor must therefore be given values whose types match
 * the variant.
 */
package app.stats;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.drawer.DrawerUserInfo;
import app.ui.drawer.DrawerHeaderKt;
import app.ui.drawer.DrawerItemKt;
import app.ui.stats.StatsComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MultiContentLambda implements Function2 {
    public final int variant;
    public final int number;
    public final Object first;
    public final Object second;

    /**
     * The parameter order is number then variant, unlike the field order.
     */
    public MultiContentLambda(int number, int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.number = number;
    }

    /**
     * Stores onClick as first and modifier as second; the fourth int argument is not kept.
     */
    public MultiContentLambda(int number, Function0 onClick, androidx.compose.ui.Modifier modifier, int ignored, int variant) {
        this.variant = variant;
        this.first = onClick;
        this.second = modifier;
        this.number = number;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Variants 0 and 2 fold number into the changed flags as number|1, so number=4 gives 5.
        // Variant 1 and the default pass number as the callee's first argument with a fixed flag
        // of 1.
        int number = this.number;
        Composer composer = (Composer)composerArg;
        ((Integer)changedArg).getClass();
        switch(this.variant) {
            case 0: {
                StatsComponentsKt.InfoRow(((String)this.first), ((String)this.second), composer, RecomposeScopeImplKt.updateChangedFlags(number | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                // Casts second to d0.l_2, so the object stored for variant 1 must be of that type.
                DrawerItemKt.DrawerItem(number, ((Function0)this.first), ((d0.l_2)this.second), composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 2: {
                DrawerHeaderKt.DrawerHeader(((DrawerUserInfo)this.first), ((Function0)this.second), composer, RecomposeScopeImplKt.updateChangedFlags(number | 1));
                return Unit.INSTANCE;
            }
            // Reached for variant 3 and any value other than 0, 1 or 2.
            default: {
                a0.a_2.g(number, ((Function0)this.first), ((androidx.compose.ui.Modifier)this.second), composer, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
        }
    }
}
