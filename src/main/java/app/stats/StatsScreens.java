/*
 * Holds four ComposableLambda singletons created once with fixed keys and tracking off, so stats
 * screen content can reuse the same instances instead of allocating new lambdas.
 */
package app.stats;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Built once at class load from shared content instances. retryButton is the only entry not backed
 * by ActionButtonsContent.
 */
public abstract class StatsScreens {
    public static final ComposableLambda backIcon;
    public static final ComposableLambda retryButton;
    public static final ComposableLambda titleText;
    public static final ComposableLambda refreshIcon;

    static {
        // Each numeric key must stay unique and unchanged, since Compose uses it to identify the
        // group.
        titleText = ComposableLambdaKt.composableLambdaInstance(295859822, false, ActionButtonsContent.titleText);
        backIcon = ComposableLambdaKt.composableLambdaInstance(-1684957043, false, ActionButtonsContent.backIcon);
        refreshIcon = ComposableLambdaKt.composableLambdaInstance(1816059036, false, ActionButtonsContent.refreshIcon);
        retryButton = ComposableLambdaKt.composableLambdaInstance(1435516531, false, RetryButtonContent.instance);
    }
}
