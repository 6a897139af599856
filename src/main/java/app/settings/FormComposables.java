package app.settings;

/**
 * Each field wraps one ConfigLabelContent or ConfigScreenButtons singleton and is created once,
 * when the class loads.
 */
public abstract class FormComposables {
    public static final Z.a_2 addressLambda;
    public static final Z.a_2 pasteFileLambda;
    public static final Z.a_2 backButtonLambda;
    public static final Z.a_2 keepaliveLambda;
    public static final Z.a_2 addressHintLambda;
    public static final Z.a_2 configCardLambda;
    public static final Z.a_2 importTitleLambda;
    public static final Z.a_2 mtuLambda;
    public static final Z.a_2 deleteConfigLambda;
    public static final Z.a_2 keepaliveValueLambda;
    public static final Z.a_2 parseLambda;
    public static final Z.a_2 dnsLambda;
    public static final Z.a_2 manualConfigLambda;
    public static final Z.a_2 dnsHintLambda;
    public static final Z.a_2 publicKeyLambda;
    public static final Z.a_2 endpointHintLambda;
    public static final Z.a_2 allowedIpsLambda;
    public static final Z.a_2 privateKeyLambda;
    public static final Z.a_2 endpointLambda;
    public static final Z.a_2 mtuValueLambda;
    public static final Z.a_2 allowedIpsHintLambda;
    public static final Z.a_2 exampleConfigLambda;
    public static final Z.a_2 cancelLambda;

    static {
        // Reading these fields runs the ConfigLabelContent static initialiser first, so the
        // singletons are non-null here.
        ConfigLabelContent configLabelContent = ConfigLabelContent.manualLabel;
        // The first integer is different for every lambda in this class. The trailing false is the
        // same throughout.
        manualConfigLambda = new Z.a_2(-355612525, configLabelContent, false);
        ConfigLabelContent configLabelContent2 = ConfigLabelContent.backButton;
        backButtonLambda = new Z.a_2(-1928891918, configLabelContent2, false);
        Object configScreenButtons = ConfigScreenButtons.INSTANCE.getConfigCard();
        configCardLambda = new Z.a_2(1355029388, configScreenButtons, false);
        Object configScreenButtons2 = ConfigScreenButtons.INSTANCE.getPasteFile();
        pasteFileLambda = new Z.a_2(-462528628, configScreenButtons2, false);
        ConfigLabelContent configLabelContent3 = ConfigLabelContent.privateKeyLabel;
        privateKeyLambda = new Z.a_2(1103898676, configLabelContent3, false);
        ConfigLabelContent configLabelContent4 = ConfigLabelContent.addressLabel;
        addressLambda = new Z.a_2(-1443976533, configLabelContent4, false);
        ConfigLabelContent configLabelContent5 = ConfigLabelContent.addressHint;
        addressHintLambda = new Z.a_2(-959339702, configLabelContent5, false);
        ConfigLabelContent configLabelContent6 = ConfigLabelContent.dnsLabel;
        dnsLambda = new Z.a_2(-795749076, configLabelContent6, false);
        ConfigLabelContent configLabelContent7 = ConfigLabelContent.dnsHint;
        dnsHintLambda = new Z.a_2(-311112245, configLabelContent7, false);
        ConfigLabelContent configLabelContent8 = ConfigLabelContent.publicKeyLabel;
        publicKeyLambda = new Z.a_2(-147521619, configLabelContent8, false);
        ConfigLabelContent configLabelContent9 = ConfigLabelContent.endpointLabel;
        endpointLambda = new Z.a_2(500705838, configLabelContent9, false);
        ConfigLabelContent configLabelContent10 = ConfigLabelContent.endpointHint;
        endpointHintLambda = new Z.a_2(985342669, configLabelContent10, false);
        ConfigLabelContent configLabelContent11 = ConfigLabelContent.allowedIpsLabel;
        allowedIpsLambda = new Z.a_2(1148933295, configLabelContent11, false);
        ConfigLabelContent configLabelContent12 = ConfigLabelContent.allowedIpsHint;
        allowedIpsHintLambda = new Z.a_2(1633570126, configLabelContent12, false);
        ConfigLabelContent configLabelContent13 = ConfigLabelContent.keepaliveLabel;
        keepaliveLambda = new Z.a_2(1797160752, configLabelContent13, false);
        ConfigLabelContent configLabelContent14 = ConfigLabelContent.keepaliveValue;
        keepaliveValueLambda = new Z.a_2(-2013169713, configLabelContent14, false);
        ConfigLabelContent configLabelContent15 = ConfigLabelContent.mtuLabel;
        mtuLambda = new Z.a_2(-1849579087, configLabelContent15, false);
        ConfigLabelContent configLabelContent16 = ConfigLabelContent.mtuValue;
        mtuValueLambda = new Z.a_2(-1364942256, configLabelContent16, false);
        Object configScreenButtons3 = ConfigScreenButtons.INSTANCE.getDeleteConfig();
        deleteConfigLambda = new Z.a_2(752905219, configScreenButtons3, false);
        Object configScreenButtons4 = ConfigScreenButtons.INSTANCE.getParse();
        parseLambda = new Z.a_2(943787037, configScreenButtons4, false);
        Object configScreenButtons5 = ConfigScreenButtons.INSTANCE.getCancel();
        cancelLambda = new Z.a_2(1288615199, configScreenButtons5, false);
        ConfigLabelContent configLabelContent17 = ConfigLabelContent.importTitle;
        importTitleLambda = new Z.a_2(-367491036, configLabelContent17, false);
        ConfigLabelContent configLabelContent18 = ConfigLabelContent.exampleConfig;
        exampleConfigLambda = new Z.a_2(1794334612, configLabelContent18, false);
    }
}
