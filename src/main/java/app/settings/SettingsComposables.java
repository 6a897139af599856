package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Same pattern as FormComposables: each lambda wraps a shared singleton, and the field names do
 * not follow the content. For example, themeLambda draws manageSubscriptionButton.
 */
public abstract class SettingsComposables {
    public static final ComposableLambda aboutLambda;
    public static final ComposableLambda debugLambda;
    public static final ComposableLambda exportSettingsLambda;
    public static final ComposableLambda importSettingsLambda;
    public static final ComposableLambda languageLambda;
    public static final ComposableLambda licenseLambda;
    public static final ComposableLambda logLambda;
    public static final ComposableLambda resetLambda;
    public static final ComposableLambda settingsBackLambda;
    public static final ComposableLambda settingsTitleLambda;
    public static final ComposableLambda themeLambda;
    public static final ComposableLambda versionLambda;

    static {
        ConfigLabelContent configLabelContent = ConfigLabelContent.settingsTitle;
        settingsTitleLambda = ComposableLambdaKt.composableLambdaInstance(-1305172134, false, configLabelContent);
        // Index 19 has no case of its own in ConfigLabelContent, so this back icon comes from its
        // default branch.
        ConfigLabelContent configLabelContent2 = ConfigLabelContent.fallbackBackButton;
        settingsBackLambda = ComposableLambdaKt.composableLambdaInstance(1481787385, false, configLabelContent2);
        Object configScreenButtons = ConfigScreenButtons.INSTANCE.getManageSubscription();
        themeLambda = ComposableLambdaKt.composableLambdaInstance(1764788361, false, configScreenButtons);
        Object configScreenButtons2 = ConfigScreenButtons.INSTANCE.getReferralCard();
        languageLambda = ComposableLambdaKt.composableLambdaInstance(-1076208034, false, configScreenButtons2);
        Object configScreenButtons3 = ConfigScreenButtons.INSTANCE.getRunApiTest();
        aboutLambda = ComposableLambdaKt.composableLambdaInstance(90383244, false, configScreenButtons3);
        Object configScreenButtons4 = ConfigScreenButtons.INSTANCE.getCopyJsonReport();
        versionLambda = ComposableLambdaKt.composableLambdaInstance(-271180220, false, configScreenButtons4);
        Object configScreenButtons5 = ConfigScreenButtons.INSTANCE.getRetryTest();
        licenseLambda = ComposableLambdaKt.composableLambdaInstance(-1259382654, false, configScreenButtons5);
        Object configScreenButtons6 = ConfigScreenButtons.INSTANCE.getRetryAgain();
        logLambda = ComposableLambdaKt.composableLambdaInstance(675540355, false, configScreenButtons6);
        Object configScreenButtons7 = ConfigScreenButtons.INSTANCE.getCopyFullLog();
        debugLambda = ComposableLambdaKt.composableLambdaInstance(963448940, false, configScreenButtons7);
        Object configScreenButtons8 = ConfigScreenButtons.INSTANCE.getCopyErrors();
        resetLambda = ComposableLambdaKt.composableLambdaInstance(-653176465, false, configScreenButtons8);
        Object configScreenButtons9 = ConfigScreenButtons.INSTANCE.getClearLog();
        exportSettingsLambda = ComposableLambdaKt.composableLambdaInstance(1026833535, false, configScreenButtons9);
        Object configScreenButtons10 = ConfigScreenButtons.INSTANCE.getLogout();
        importSettingsLambda = ComposableLambdaKt.composableLambdaInstance(-1260006255, false, configScreenButtons10);
    }
}
