package app.parentalcontrol;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;


/**
 * Sixteen entries, each built from a fixed int, a content object from ParentalControlContent or
 * DialogButtonContent, and false. The field names give a count only and do not follow the content
 * kind.
 */
public abstract class SettingsItems {

	public static final ComposableLambda firstItem;

	public static final ComposableLambda secondItem;

	public static final ComposableLambda thirdItem;

	public static final ComposableLambda fourthItem;

	public static final ComposableLambda fifthItem;

	public static final ComposableLambda sixthItem;

	public static final ComposableLambda seventhItem;

	public static final ComposableLambda eighthItem;

	public static final ComposableLambda ninthItem;

	public static final ComposableLambda tenthItem;

	public static final ComposableLambda eleventhItem;

	public static final ComposableLambda twelfthItem;

	public static final ComposableLambda thirteenthItem;

	public static final ComposableLambda fourteenthItem;

	public static final ComposableLambda fifteenthItem;

	public static final ComposableLambda sixteenthItem;

	static {
		// The entries are built once, at class initialization. Reading ParentalControlContent's
		// static fields first initializes that class, so none of the content objects is null here.
		firstItem = ComposableLambdaKt.composableLambdaInstance(368137720, false, DialogButtonContent.Companion.getConfirmDisable());
		secondItem = ComposableLambdaKt.composableLambdaInstance(876916534, false, DialogButtonContent.Companion.getCancelSecondary());
		thirdItem = ComposableLambdaKt.composableLambdaInstance(-960007727, false, ParentalControlContent.disablePinPrompt);
		fourthItem = ComposableLambdaKt.composableLambdaInstance(-705618320, false, ParentalControlContent.disablePinConfirmation);
		fifthItem = ComposableLambdaKt.composableLambdaInstance(1500968395, false, ParentalControlContent.parentalControlTitle);
		sixthItem = ComposableLambdaKt.composableLambdaInstance(-1471360116, false, ParentalControlContent.backButton);
		seventhItem = ComposableLambdaKt.composableLambdaInstance(1714720093, false, ParentalControlContent.updateButton);
		// eighthItem and eleventhItem show the same text, since kinds 6 and 0 render alike.
		eighthItem = ComposableLambdaKt.composableLambdaInstance(1083913703, false, ParentalControlContent.defaultPinPrompt);
		ninthItem = ComposableLambdaKt.composableLambdaInstance(-393429955, false, DialogButtonContent.Companion.getUnlock());
		tenthItem = ComposableLambdaKt.composableLambdaInstance(1593524659, false, DialogButtonContent.Companion.getCancel());
		eleventhItem = ComposableLambdaKt.composableLambdaInstance(923889373, false, ParentalControlContent.pinPrompt);
		twelfthItem = ComposableLambdaKt.composableLambdaInstance(-671370697, false, DialogButtonContent.Companion.getRetry());
		thirteenthItem = ComposableLambdaKt.composableLambdaInstance(1025368900, false, DialogButtonContent.Companion.getRetrySecondary());
		fourteenthItem = ComposableLambdaKt.composableLambdaInstance(-74508623, false, DialogButtonContent.Companion.getListBottomSpacer());
		fifteenthItem = ComposableLambdaKt.composableLambdaInstance(1141907078, false, DialogButtonContent.Companion.getDisable());
		sixteenthItem = ComposableLambdaKt.composableLambdaInstance(-474339646, false, DialogButtonContent.Companion.getEnable());
	}
}
