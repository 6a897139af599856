package app.stats;

/**
 * Built once at class load from shared content instances. retryButton is the only entry not backed
 * by ActionButtonsContent.
 */
public abstract class StatsScreens {
    public static final Z.a_2 backTab;
    public static final Z.a_2 retryButton;
    public static final Z.a_2 statsTab;
    public static final Z.a_2 updateTab;

    static {
        statsTab = new Z.a_2(295859822, ActionButtonsContent.statsTab, false);
        backTab = new Z.a_2(-1684957043, ActionButtonsContent.backTab, false);
        updateTab = new Z.a_2(1816059036, ActionButtonsContent.updateTab, false);
        retryButton = new Z.a_2(1435516531, RetryButtonContent.instance, false);
    }
}
