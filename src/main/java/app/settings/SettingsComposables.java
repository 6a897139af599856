package app.settings;

/**
 * Same pattern as FormComposables: each lambda wraps a shared singleton, and the field names do
 * not follow the content. For example, themeLambda draws manageSubscriptionButton.
 */
public abstract class SettingsComposables {
    public static final Z.a_2 aboutLambda;
    public static final Z.a_2 debugLambda;
    public static final Z.a_2 exportSettingsLambda;
    public static final Z.a_2 importSettingsLambda;
    public static final Z.a_2 languageLambda;
    public static final Z.a_2 licenseLambda;
    public static final Z.a_2 logLambda;
    public static final Z.a_2 resetLambda;
    public static final Z.a_2 settingsBackLambda;
    public static final Z.a_2 settingsTitleLambda;
    public static final Z.a_2 themeLambda;
    public static final Z.a_2 versionLambda;

    static {
        ConfigLabelContent configLabelContent = ConfigLabelContent.settingsTitle;
        settingsTitleLambda = new Z.a_2(-1305172134, configLabelContent, false);
        // Index 19 has no case of its own in ConfigLabelContent, so this back icon comes from its
        // default branch.
        ConfigLabelContent configLabelContent2 = ConfigLabelContent.fallbackBackButton;
        settingsBackLambda = new Z.a_2(1481787385, configLabelContent2, false);
        Object configScreenButtons = ConfigScreenButtons.INSTANCE.getManageSubscription();
        themeLambda = new Z.a_2(1764788361, configScreenButtons, false);
        Object configScreenButtons2 = ConfigScreenButtons.INSTANCE.getReferralCard();
        languageLambda = new Z.a_2(-1076208034, configScreenButtons2, false);
        Object configScreenButtons3 = ConfigScreenButtons.INSTANCE.getRunApiTest();
        aboutLambda = new Z.a_2(90383244, configScreenButtons3, false);
        Object configScreenButtons4 = ConfigScreenButtons.INSTANCE.getCopyJsonReport();
        versionLambda = new Z.a_2(-271180220, configScreenButtons4, false);
        Object configScreenButtons5 = ConfigScreenButtons.INSTANCE.getRetryTest();
        licenseLambda = new Z.a_2(-1259382654, configScreenButtons5, false);
        Object configScreenButtons6 = ConfigScreenButtons.INSTANCE.getRetryAgain();
        logLambda = new Z.a_2(675540355, configScreenButtons6, false);
        Object configScreenButtons7 = ConfigScreenButtons.INSTANCE.getCopyFullLog();
        debugLambda = new Z.a_2(963448940, configScreenButtons7, false);
        Object configScreenButtons8 = ConfigScreenButtons.INSTANCE.getCopyErrors();
        resetLambda = new Z.a_2(-653176465, configScreenButtons8, false);
        Object configScreenButtons9 = ConfigScreenButtons.INSTANCE.getClearLog();
        exportSettingsLambda = new Z.a_2(1026833535, configScreenButtons9, false);
        Object configScreenButtons10 = ConfigScreenButtons.INSTANCE.getLogout();
        importSettingsLambda = new Z.a_2(-1260006255, configScreenButtons10, false);
    }
}
