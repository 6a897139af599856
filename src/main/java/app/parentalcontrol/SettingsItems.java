package app.parentalcontrol;

import composable.SettingsEntry;

/**
 * Sixteen entries, each built from a fixed int, a content object from ParentalControlContent or
 * DialogButtonContent, and false. The field names give a count only and do not follow the content
 * kind.
 */
public abstract class SettingsItems {

	public static final SettingsEntry firstItem;

	public static final SettingsEntry secondItem;

	public static final SettingsEntry thirdItem;

	public static final SettingsEntry fourthItem;

	public static final SettingsEntry fifthItem;

	public static final SettingsEntry sixthItem;

	public static final SettingsEntry seventhItem;

	public static final SettingsEntry eighthItem;

	public static final SettingsEntry ninthItem;

	public static final SettingsEntry tenthItem;

	public static final SettingsEntry eleventhItem;

	public static final SettingsEntry twelfthItem;

	public static final SettingsEntry thirteenthItem;

	public static final SettingsEntry fourteenthItem;

	public static final SettingsEntry fifteenthItem;

	public static final SettingsEntry sixteenthItem;

	static {
		// The entries are built once, at class initialization. Reading ParentalControlContent's
		// static fields first initializes that class, so none of the content objects is null here.
		firstItem = new SettingsEntry(368137720, DialogButtonContent.disableConfirmButton, false);
		secondItem = new SettingsEntry(876916534, DialogButtonContent.cancelButtonVariant, false);
		thirdItem = new SettingsEntry(-960007727, ParentalControlContent.disablePinPrompt, false);
		fourthItem = new SettingsEntry(-705618320, ParentalControlContent.disablePinConfirmation, false);
		fifthItem = new SettingsEntry(1500968395, ParentalControlContent.parentalControlTitle, false);
		sixthItem = new SettingsEntry(-1471360116, ParentalControlContent.backButton, false);
		seventhItem = new SettingsEntry(1714720093, ParentalControlContent.updateButton, false);
		// eighthItem and eleventhItem show the same text, since kinds 6 and 0 render alike.
		eighthItem = new SettingsEntry(1083913703, ParentalControlContent.defaultPinPrompt, false);
		ninthItem = new SettingsEntry(-393429955, DialogButtonContent.unlockButton, false);
		tenthItem = new SettingsEntry(1593524659, DialogButtonContent.cancelButton, false);
		eleventhItem = new SettingsEntry(923889373, ParentalControlContent.pinPrompt, false);
		twelfthItem = new SettingsEntry(-671370697, DialogButtonContent.retryButton, false);
		thirteenthItem = new SettingsEntry(1025368900, DialogButtonContent.retryButtonVariant, false);
		fourteenthItem = new SettingsEntry(-74508623, DialogButtonContent.emptyItemSpacer, false);
		fifteenthItem = new SettingsEntry(1141907078, DialogButtonContent.disableButton, false);
		sixteenthItem = new SettingsEntry(-474339646, DialogButtonContent.enableButton, false);
	}
}
