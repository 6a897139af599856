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
        ConfigScreenButtons configScreenButtons = ConfigScreenButtons.manageSubscriptionButton;
        themeLambda = new Z.a_2(1764788361, configScreenButtons, false);
        ConfigScreenButtons configScreenButtons2 = ConfigScreenButtons.referralCard;
        languageLambda = new Z.a_2(-1076208034, configScreenButtons2, false);
        ConfigScreenButtons configScreenButtons3 = ConfigScreenButtons.runApiTestButton;
        aboutLambda = new Z.a_2(90383244, configScreenButtons3, false);
        ConfigScreenButtons configScreenButtons4 = ConfigScreenButtons.copyJsonReportButton;
        versionLambda = new Z.a_2(-271180220, configScreenButtons4, false);
        ConfigScreenButtons configScreenButtons5 = ConfigScreenButtons.retryTestButton;
        licenseLambda = new Z.a_2(-1259382654, configScreenButtons5, false);
        ConfigScreenButtons configScreenButtons6 = ConfigScreenButtons.retryAgainButton;
        logLambda = new Z.a_2(675540355, configScreenButtons6, false);
        ConfigScreenButtons configScreenButtons7 = ConfigScreenButtons.copyFullLogButton;
        debugLambda = new Z.a_2(963448940, configScreenButtons7, false);
        ConfigScreenButtons configScreenButtons8 = ConfigScreenButtons.copyErrorsButton;
        resetLambda = new Z.a_2(-653176465, configScreenButtons8, false);
        ConfigScreenButtons configScreenButtons9 = ConfigScreenButtons.clearLogButton;
        exportSettingsLambda = new Z.a_2(1026833535, configScreenButtons9, false);
        ConfigScreenButtons configScreenButtons10 = ConfigScreenButtons.logoutButton;
        importSettingsLambda = new Z.a_2(-1260006255, configScreenButtons10, false);
    }
}
