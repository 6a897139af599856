package app.settings;

/**
 * Same pattern as FormComposables: each lambda wraps a shared singleton and is named after the
 * content it wraps.
 */
public abstract class SettingsComposables {
    public static final Z.a_2 runApiTestLambda;
    public static final Z.a_2 copyFullLogLambda;
    public static final Z.a_2 clearLogLambda;
    public static final Z.a_2 logoutLambda;
    public static final Z.a_2 referralCardLambda;
    public static final Z.a_2 retryTestLambda;
    public static final Z.a_2 retryAgainLambda;
    public static final Z.a_2 copyErrorsLambda;
    public static final Z.a_2 settingsBackLambda;
    public static final Z.a_2 settingsTitleLambda;
    public static final Z.a_2 manageSubscriptionLambda;
    public static final Z.a_2 copyJsonReportLambda;

    static {
        ConfigLabelContent configLabelContent = ConfigLabelContent.settingsTitle;
        settingsTitleLambda = new Z.a_2(-1305172134, configLabelContent, false);
        // Index 19 has no case of its own in ConfigLabelContent, so this back icon comes from its
        // default branch.
        ConfigLabelContent configLabelContent2 = ConfigLabelContent.fallbackBackButton;
        settingsBackLambda = new Z.a_2(1481787385, configLabelContent2, false);
        Object configScreenButtons = ConfigScreenButtons.INSTANCE.getManageSubscription();
        manageSubscriptionLambda = new Z.a_2(1764788361, configScreenButtons, false);
        Object configScreenButtons2 = ConfigScreenButtons.INSTANCE.getReferralCard();
        referralCardLambda = new Z.a_2(-1076208034, configScreenButtons2, false);
        Object configScreenButtons3 = ConfigScreenButtons.INSTANCE.getRunApiTest();
        runApiTestLambda = new Z.a_2(90383244, configScreenButtons3, false);
        Object configScreenButtons4 = ConfigScreenButtons.INSTANCE.getCopyJsonReport();
        copyJsonReportLambda = new Z.a_2(-271180220, configScreenButtons4, false);
        Object configScreenButtons5 = ConfigScreenButtons.INSTANCE.getRetryTest();
        retryTestLambda = new Z.a_2(-1259382654, configScreenButtons5, false);
        Object configScreenButtons6 = ConfigScreenButtons.INSTANCE.getRetryAgain();
        retryAgainLambda = new Z.a_2(675540355, configScreenButtons6, false);
        Object configScreenButtons7 = ConfigScreenButtons.INSTANCE.getCopyFullLog();
        copyFullLogLambda = new Z.a_2(963448940, configScreenButtons7, false);
        Object configScreenButtons8 = ConfigScreenButtons.INSTANCE.getCopyErrors();
        copyErrorsLambda = new Z.a_2(-653176465, configScreenButtons8, false);
        Object configScreenButtons9 = ConfigScreenButtons.INSTANCE.getClearLog();
        clearLogLambda = new Z.a_2(1026833535, configScreenButtons9, false);
        Object configScreenButtons10 = ConfigScreenButtons.INSTANCE.getLogout();
        logoutLambda = new Z.a_2(-1260006255, configScreenButtons10, false);
    }
}
