/*
 * Wraps a boolean so that each invoke draws StatsComponentsKt.StatusIndicator with it; the first
 * constructor argument is not kept.
 */
package app.stats;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import app.ui.stats.StatsComponentsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BooleanContentLambda implements Function2 {
    public final boolean enabled;

    public BooleanContentLambda(int variant, boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        ((Integer)changed).getClass();
        // The caller's changed value is not forwarded; a fixed flag of 1 is passed in its place.
        StatsComponentsKt.StatusIndicator(this.enabled, ((Composer)composer), RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
