/*
 * Creates the ComposableLambda wrappers for the settings screen: its title and back button from
 * ConfigLabelContent, and ten buttons or cards from ConfigScreenButtons. All of them are built
 * once in the static block and shared by every composition that reads them.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Same pattern as FormComposables: each lambda wraps a shared singleton and is named after the
 * content it wraps.
 */
public abstract class SettingsComposables {
    /**
     * Like every field here, assigned exactly once in the static block below and set as soon as
     * class initialization finishes.
     */
    public static final ComposableLambda runApiTestLambda;
    public static final ComposableLambda copyFullLogLambda;
    public static final ComposableLambda clearLogLambda;
    public static final ComposableLambda logoutLambda;
    public static final ComposableLambda referralCardLambda;
    public static final ComposableLambda retryTestLambda;
    public static final ComposableLambda retryAgainLambda;
    public static final ComposableLambda copyErrorsLambda;
    public static final ComposableLambda settingsBackLambda;
    public static final ComposableLambda settingsTitleLambda;
    public static final ComposableLambda manageSubscriptionLambda;
    public static final ComposableLambda copyJsonReportLambda;

    static {
        // settingsTitle (index 18) and fallbackBackButton (index 19) are the two
        // ConfigLabelContent instances that FormComposables does not wrap; index 19 reaches the
        // default case, which draws the same back button as index 10.
        ConfigLabelContent configLabelContent = ConfigLabelContent.settingsTitle;
        settingsTitleLambda = ComposableLambdaKt.composableLambdaInstance(-1305172134, false, configLabelContent);
        ConfigLabelContent configLabelContent2 = ConfigLabelContent.fallbackBackButton;
        settingsBackLambda = ComposableLambdaKt.composableLambdaInstance(1481787385, false, configLabelContent2);
        // Each getter result is passed as Object; composableLambdaInstance accepts any block and
        // keys it by the distinct integer given.
        Object configScreenButtons = ConfigScreenButtons.INSTANCE.getManageSubscription();
        manageSubscriptionLambda = ComposableLambdaKt.composableLambdaInstance(1764788361, false, configScreenButtons);
        Object configScreenButtons2 = ConfigScreenButtons.INSTANCE.getReferralCard();
        referralCardLambda = ComposableLambdaKt.composableLambdaInstance(-1076208034, false, configScreenButtons2);
        // The field declaration order differs from the assignment order, which does not matter
        // because each statement writes only its own field.
        Object configScreenButtons3 = ConfigScreenButtons.INSTANCE.getRunApiTest();
        runApiTestLambda = ComposableLambdaKt.composableLambdaInstance(90383244, false, configScreenButtons3);
        Object configScreenButtons4 = ConfigScreenButtons.INSTANCE.getCopyJsonReport();
        copyJsonReportLambda = ComposableLambdaKt.composableLambdaInstance(-271180220, false, configScreenButtons4);
        Object configScreenButtons5 = ConfigScreenButtons.INSTANCE.getRetryTest();
        retryTestLambda = ComposableLambdaKt.composableLambdaInstance(-1259382654, false, configScreenButtons5);
        Object configScreenButtons6 = ConfigScreenButtons.INSTANCE.getRetryAgain();
        retryAgainLambda = ComposableLambdaKt.composableLambdaInstance(675540355, false, configScreenButtons6);
        Object configScreenButtons7 = ConfigScreenButtons.INSTANCE.getCopyFullLog();
        copyFullLogLambda = ComposableLambdaKt.composableLambdaInstance(963448940, false, configScreenButtons7);
        Object configScreenButtons8 = ConfigScreenButtons.INSTANCE.getCopyErrors();
        copyErrorsLambda = ComposableLambdaKt.composableLambdaInstance(-653176465, false, configScreenButtons8);
        Object configScreenButtons9 = ConfigScreenButtons.INSTANCE.getClearLog();
        clearLogLambda = ComposableLambdaKt.composableLambdaInstance(1026833535, false, configScreenButtons9);
        // Building logoutLambda only wraps the block; the block runs only when the lambda is
        // invoked during composition.
        Object configScreenButtons10 = ConfigScreenButtons.INSTANCE.getLogout();
        logoutLambda = ComposableLambdaKt.composableLambdaInstance(-1260006255, false, configScreenButtons10);
    }
}
