package app.parentalcontrol;


/**
 * Sixteen entries, each built from a fixed int, a content object from ParentalControlContent or
 * DialogButtonContent, and false. Each field is named after the content it wraps.
 */
public abstract class SettingsItems {

	public static final Z.a_2 confirmDisableItem;

	public static final Z.a_2 cancelSecondaryItem;

	public static final Z.a_2 disablePinPromptItem;

	public static final Z.a_2 disablePinConfirmationItem;

	public static final Z.a_2 parentalControlTitleItem;

	public static final Z.a_2 backButtonItem;

	public static final Z.a_2 updateButtonItem;

	public static final Z.a_2 defaultPinPromptItem;

	public static final Z.a_2 unlockItem;

	public static final Z.a_2 cancelItem;

	public static final Z.a_2 pinPromptItem;

	public static final Z.a_2 retryItem;

	public static final Z.a_2 retrySecondaryItem;

	public static final Z.a_2 listBottomSpacerItem;

	public static final Z.a_2 disableItem;

	public static final Z.a_2 enableItem;

	static {
		// The entries are built once, at class initialization. Reading ParentalControlContent's
		// static fields first initializes that class, so none of the content objects is null here.
		confirmDisableItem = new Z.a_2(368137720, DialogButtonContent.Companion.getConfirmDisable(), false);
		cancelSecondaryItem = new Z.a_2(876916534, DialogButtonContent.Companion.getCancelSecondary(), false);
		disablePinPromptItem = new Z.a_2(-960007727, ParentalControlContent.disablePinPrompt, false);
		disablePinConfirmationItem = new Z.a_2(-705618320, ParentalControlContent.disablePinConfirmation, false);
		parentalControlTitleItem = new Z.a_2(1500968395, ParentalControlContent.parentalControlTitle, false);
		backButtonItem = new Z.a_2(-1471360116, ParentalControlContent.backButton, false);
		updateButtonItem = new Z.a_2(1714720093, ParentalControlContent.updateButton, false);
		// defaultPinPromptItem and pinPromptItem show the same text, since kinds 6 and 0 render alike.
		defaultPinPromptItem = new Z.a_2(1083913703, ParentalControlContent.defaultPinPrompt, false);
		unlockItem = new Z.a_2(-393429955, DialogButtonContent.Companion.getUnlock(), false);
		cancelItem = new Z.a_2(1593524659, DialogButtonContent.Companion.getCancel(), false);
		pinPromptItem = new Z.a_2(923889373, ParentalControlContent.pinPrompt, false);
		retryItem = new Z.a_2(-671370697, DialogButtonContent.Companion.getRetry(), false);
		retrySecondaryItem = new Z.a_2(1025368900, DialogButtonContent.Companion.getRetrySecondary(), false);
		listBottomSpacerItem = new Z.a_2(-74508623, DialogButtonContent.Companion.getListBottomSpacer(), false);
		disableItem = new Z.a_2(1141907078, DialogButtonContent.Companion.getDisable(), false);
		enableItem = new Z.a_2(-474339646, DialogButtonContent.Companion.getEnable(), false);
	}
}
