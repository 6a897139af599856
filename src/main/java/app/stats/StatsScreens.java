package app.stats;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Built once at class load from shared content instances. settingsTab is the only entry not backed
 * by ActionButtonsContent.
 */
public abstract class StatsScreens {
    public static final ComposableLambda backTab;
    public static final ComposableLambda settingsTab;
    public static final ComposableLambda statsTab;
    public static final ComposableLambda updateTab;

    static {
        statsTab = ComposableLambdaKt.composableLambdaInstance(295859822, false, ActionButtonsContent.statsTab);
        backTab = ComposableLambdaKt.composableLambdaInstance(-1684957043, false, ActionButtonsContent.backTab);
        updateTab = ComposableLambdaKt.composableLambdaInstance(1816059036, false, ActionButtonsContent.updateTab);
        settingsTab = ComposableLambdaKt.composableLambdaInstance(1435516531, false, RetryButtonContent.instance);
    }
}
