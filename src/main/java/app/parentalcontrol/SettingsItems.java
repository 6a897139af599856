package app.parentalcontrol;


/**
 * Sixteen entries, each built from a fixed int, a content object from ParentalControlContent or
 * DialogButtonContent, and false. The field names give a count only and do not follow the content
 * kind.
 */
public abstract class SettingsItems {

	public static final Z.a_2 firstItem;

	public static final Z.a_2 secondItem;

	public static final Z.a_2 thirdItem;

	public static final Z.a_2 fourthItem;

	public static final Z.a_2 fifthItem;

	public static final Z.a_2 sixthItem;

	public static final Z.a_2 seventhItem;

	public static final Z.a_2 eighthItem;

	public static final Z.a_2 ninthItem;

	public static final Z.a_2 tenthItem;

	public static final Z.a_2 eleventhItem;

	public static final Z.a_2 twelfthItem;

	public static final Z.a_2 thirteenthItem;

	public static final Z.a_2 fourteenthItem;

	public static final Z.a_2 fifteenthItem;

	public static final Z.a_2 sixteenthItem;

	static {
		// The entries are built once, at class initialization. Reading ParentalControlContent's
		// static fields first initializes that class, so none of the content objects is null here.
		firstItem = new Z.a_2(368137720, DialogButtonContent.Companion.getConfirmDisable(), false);
		secondItem = new Z.a_2(876916534, DialogButtonContent.Companion.getCancelSecondary(), false);
		thirdItem = new Z.a_2(-960007727, ParentalControlContent.disablePinPrompt, false);
		fourthItem = new Z.a_2(-705618320, ParentalControlContent.disablePinConfirmation, false);
		fifthItem = new Z.a_2(1500968395, ParentalControlContent.parentalControlTitle, false);
		sixthItem = new Z.a_2(-1471360116, ParentalControlContent.backButton, false);
		seventhItem = new Z.a_2(1714720093, ParentalControlContent.updateButton, false);
		// eighthItem and eleventhItem show the same text, since kinds 6 and 0 render alike.
		eighthItem = new Z.a_2(1083913703, ParentalControlContent.defaultPinPrompt, false);
		ninthItem = new Z.a_2(-393429955, DialogButtonContent.Companion.getUnlock(), false);
		tenthItem = new Z.a_2(1593524659, DialogButtonContent.Companion.getCancel(), false);
		eleventhItem = new Z.a_2(923889373, ParentalControlContent.pinPrompt, false);
		twelfthItem = new Z.a_2(-671370697, DialogButtonContent.Companion.getRetry(), false);
		thirteenthItem = new Z.a_2(1025368900, DialogButtonContent.Companion.getRetrySecondary(), false);
		fourteenthItem = new Z.a_2(-74508623, DialogButtonContent.Companion.getListBottomSpacer(), false);
		fifteenthItem = new Z.a_2(1141907078, DialogButtonContent.Companion.getDisable(), false);
		sixteenthItem = new Z.a_2(-474339646, DialogButtonContent.Companion.getEnable(), false);
	}
}
