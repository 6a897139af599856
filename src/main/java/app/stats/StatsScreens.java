package app.stats;

/**
 * Built once at class load from shared content instances. retryButton is the only entry not backed
 * by ActionButtonsContent.
 */
public abstract class StatsScreens {
    public static final Z.a_2 backIcon;
    public static final Z.a_2 retryButton;
    public static final Z.a_2 titleText;
    public static final Z.a_2 refreshIcon;

    static {
        titleText = new Z.a_2(295859822, ActionButtonsContent.titleText, false);
        backIcon = new Z.a_2(-1684957043, ActionButtonsContent.backIcon, false);
        refreshIcon = new Z.a_2(1816059036, ActionButtonsContent.refreshIcon, false);
        retryButton = new Z.a_2(1435516531, RetryButtonContent.instance, false);
    }
}
