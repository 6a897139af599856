/*
 * Builds, once at class initialization, the ComposableLambda wrappers that the configuration form
 * uses for its labels, hints, title, sample text and buttons. Each field wraps either a shared
 * ConfigLabelContent instance or a block obtained from ConfigScreenButtons, under its own integer
 * key, so the same lambda object is reused wherever the form refers to it. The class has only
 * static fields, and reading any of them runs the whole static block.
 */
package app.settings;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FormComposables {
    public static final ComposableLambda addressLambda;
    public static final ComposableLambda pasteFileLambda;
    public static final ComposableLambda backButtonLambda;
    public static final ComposableLambda keepaliveLambda;
    public static final ComposableLambda addressHintLambda;
    public static final ComposableLambda configCardLambda;
    public static final ComposableLambda importTitleLambda;
    public static final ComposableLambda mtuLambda;
    public static final ComposableLambda deleteConfigLambda;
    public static final ComposableLambda keepaliveValueLambda;
    public static final ComposableLambda parseLambda;
    public static final ComposableLambda dnsLambda;
    public static final ComposableLambda manualConfigLambda;
    public static final ComposableLambda dnsHintLambda;
    public static final ComposableLambda publicKeyLambda;
    public static final ComposableLambda endpointHintLambda;
    public static final ComposableLambda allowedIpsLambda;
    public static final ComposableLambda privateKeyLambda;
    public static final ComposableLambda endpointLambda;
    public static final ComposableLambda mtuValueLambda;
    public static final ComposableLambda allowedIpsHintLambda;
    public static final ComposableLambda exampleConfigLambda;
    public static final ComposableLambda cancelLambda;

    static {
        // Reading ConfigLabelContent.manualLabel first runs that class's static block, so all
        // twenty label instances exist before any wrapper is built here; settingsTitle and
        // fallbackBackButton are left for SettingsComposables.
        ConfigLabelContent configLabelContent = ConfigLabelContent.manualLabel;
        // composableLambdaInstance takes a key, the tracked flag (false here) and the block; every
        // field gets a distinct key.
        manualConfigLambda = ComposableLambdaKt.composableLambdaInstance(-355612525, false, configLabelContent);
        ConfigLabelContent configLabelContent2 = ConfigLabelContent.backButton;
        backButtonLambda = ComposableLambdaKt.composableLambdaInstance(-1928891918, false, configLabelContent2);
        // The ConfigScreenButtons getters are typed as Object here, and composableLambdaInstance
        // takes the block as an untyped value.
        Object configScreenButtons = ConfigScreenButtons.INSTANCE.getConfigCard();
        configCardLambda = ComposableLambdaKt.composableLambdaInstance(1355029388, false, configScreenButtons);
        Object configScreenButtons2 = ConfigScreenButtons.INSTANCE.getPasteFile();
        pasteFileLambda = ComposableLambdaKt.composableLambdaInstance(-462528628, false, configScreenButtons2);
        ConfigLabelContent configLabelContent3 = ConfigLabelContent.privateKeyLabel;
        // Field names follow the wrapped content, not the declaration order; for example,
        // privateKeyLambda wraps index 13 and addressLambda wraps index 14.
        privateKeyLambda = ComposableLambdaKt.composableLambdaInstance(1103898676, false, configLabelContent3);
        ConfigLabelContent configLabelContent4 = ConfigLabelContent.addressLabel;
        addressLambda = ComposableLambdaKt.composableLambdaInstance(-1443976533, false, configLabelContent4);
        ConfigLabelContent configLabelContent5 = ConfigLabelContent.addressHint;
        addressHintLambda = ComposableLambdaKt.composableLambdaInstance(-959339702, false, configLabelContent5);
        ConfigLabelContent configLabelContent6 = ConfigLabelContent.dnsLabel;
        dnsLambda = ComposableLambdaKt.composableLambdaInstance(-795749076, false, configLabelContent6);
        ConfigLabelContent configLabelContent7 = ConfigLabelContent.dnsHint;
        dnsHintLambda = ComposableLambdaKt.composableLambdaInstance(-311112245, false, configLabelContent7);
        ConfigLabelContent configLabelContent8 = ConfigLabelContent.publicKeyLabel;
        publicKeyLambda = ComposableLambdaKt.composableLambdaInstance(-147521619, false, configLabelContent8);
        ConfigLabelContent configLabelContent9 = ConfigLabelContent.endpointLabel;
        endpointLambda = ComposableLambdaKt.composableLambdaInstance(500705838, false, configLabelContent9);
        ConfigLabelContent configLabelContent10 = ConfigLabelContent.endpointHint;
        endpointHintLambda = ComposableLambdaKt.composableLambdaInstance(985342669, false, configLabelContent10);
        ConfigLabelContent configLabelContent11 = ConfigLabelContent.allowedIpsLabel;
        allowedIpsLambda = ComposableLambdaKt.composableLambdaInstance(1148933295, false, configLabelContent11);
        ConfigLabelContent configLabelContent12 = ConfigLabelContent.allowedIpsHint;
        allowedIpsHintLambda = ComposableLambdaKt.composableLambdaInstance(1633570126, false, configLabelContent12);
        ConfigLabelContent configLabelContent13 = ConfigLabelContent.keepaliveLabel;
        keepaliveLambda = ComposableLambdaKt.composableLambdaInstance(1797160752, false, configLabelContent13);
        ConfigLabelContent configLabelContent14 = ConfigLabelContent.keepaliveValue;
        keepaliveValueLambda = ComposableLambdaKt.composableLambdaInstance(-2013169713, false, configLabelContent14);
        ConfigLabelContent configLabelContent15 = ConfigLabelContent.mtuLabel;
        mtuLambda = ComposableLambdaKt.composableLambdaInstance(-1849579087, false, configLabelContent15);
        ConfigLabelContent configLabelContent16 = ConfigLabelContent.mtuValue;
        // No assignment depends on another field of this class; each statement only reads a shared
        // instance and writes one field, so the order can change without effect.
        mtuValueLambda = ComposableLambdaKt.composableLambdaInstance(-1364942256, false, configLabelContent16);
        Object configScreenButtons3 = ConfigScreenButtons.INSTANCE.getDeleteConfig();
        deleteConfigLambda = ComposableLambdaKt.composableLambdaInstance(752905219, false, configScreenButtons3);
        Object configScreenButtons4 = ConfigScreenButtons.INSTANCE.getParse();
        parseLambda = ComposableLambdaKt.composableLambdaInstance(943787037, false, configScreenButtons4);
        Object configScreenButtons5 = ConfigScreenButtons.INSTANCE.getCancel();
        cancelLambda = ComposableLambdaKt.composableLambdaInstance(1288615199, false, configScreenButtons5);
        ConfigLabelContent configLabelContent17 = ConfigLabelContent.importTitle;
        // importTitle and exampleConfig, indices 11 and 12, are wrapped last; exampleConfigLambda
        // is the one that draws the monospace sample text.
        importTitleLambda = ComposableLambdaKt.composableLambdaInstance(-367491036, false, configLabelContent17);
        ConfigLabelContent configLabelContent18 = ConfigLabelContent.exampleConfig;
        exampleConfigLambda = ComposableLambdaKt.composableLambdaInstance(1794334612, false, configLabelContent18);
    }
}
