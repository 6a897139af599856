/*
 * Creates sixteen composable lambda instances once, during class initialization, and keeps them in
 * static fields so every use shares the same objects. Each instance wraps a content object from
 * ParentalControlContent or from DialogButtonContent's companion getters, so invoking it runs that
 * object's composable body. The static block below is the only place these fields are assigned.
 */
package app.parentalcontrol;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;


/**
 * Sixteen entries, each built from a fixed int, a content object from ParentalControlContent or
 * DialogButtonContent, and false. Each field is named after the content it wraps.
 */
public abstract class SettingsItems {

	/**
	 * Fields are declared in a different order from their assignment below; as final statics they
	 * all hold their values once class initialization finishes.
	 */
	public static final ComposableLambda confirmDisableItem;

	public static final ComposableLambda cancelSecondaryItem;

	public static final ComposableLambda disablePinPromptItem;

	public static final ComposableLambda disablePinConfirmationItem;

	public static final ComposableLambda parentalControlTitleItem;

	public static final ComposableLambda backButtonItem;

	public static final ComposableLambda updateButtonItem;

	public static final ComposableLambda defaultPinPromptItem;

	public static final ComposableLambda unlockItem;

	public static final ComposableLambda cancelItem;

	public static final ComposableLambda pinPromptItem;

	public static final ComposableLambda retryItem;

	public static final ComposableLambda retrySecondaryItem;

	public static final ComposableLambda listBottomSpacerItem;

	public static final ComposableLambda disableItem;

	public static final ComposableLambda enableItem;

	static {
		// The int is the group key for the lambda instance and false marks it untracked. All
		// sixteen keys here differ, so a new entry needs a key not already listed.
		confirmDisableItem = ComposableLambdaKt.composableLambdaInstance(368137720, false, DialogButtonContent.Companion.getConfirmDisable());
		cancelSecondaryItem = ComposableLambdaKt.composableLambdaInstance(876916534, false, DialogButtonContent.Companion.getCancelSecondary());
		// Reading ParentalControlContent.disablePinPrompt initializes ParentalControlContent
		// first, so its static instances exist before they are wrapped.
		disablePinPromptItem = ComposableLambdaKt.composableLambdaInstance(-960007727, false, ParentalControlContent.disablePinPrompt);
		disablePinConfirmationItem = ComposableLambdaKt.composableLambdaInstance(-705618320, false, ParentalControlContent.disablePinConfirmation);
		parentalControlTitleItem = ComposableLambdaKt.composableLambdaInstance(1500968395, false, ParentalControlContent.parentalControlTitle);
		backButtonItem = ComposableLambdaKt.composableLambdaInstance(-1471360116, false, ParentalControlContent.backButton);
		updateButtonItem = ComposableLambdaKt.composableLambdaInstance(1714720093, false, ParentalControlContent.updateButton);
		// defaultPinPromptItem and pinPromptItem show the same text, since kinds 6 and 0 render alike.
		defaultPinPromptItem = ComposableLambdaKt.composableLambdaInstance(1083913703, false, ParentalControlContent.defaultPinPrompt);
		unlockItem = ComposableLambdaKt.composableLambdaInstance(-393429955, false, DialogButtonContent.Companion.getUnlock());
		cancelItem = ComposableLambdaKt.composableLambdaInstance(1593524659, false, DialogButtonContent.Companion.getCancel());
		pinPromptItem = ComposableLambdaKt.composableLambdaInstance(923889373, false, ParentalControlContent.pinPrompt);
		retryItem = ComposableLambdaKt.composableLambdaInstance(-671370697, false, DialogButtonContent.Companion.getRetry());
		retrySecondaryItem = ComposableLambdaKt.composableLambdaInstance(1025368900, false, DialogButtonContent.Companion.getRetrySecondary());
		listBottomSpacerItem = ComposableLambdaKt.composableLambdaInstance(-74508623, false, DialogButtonContent.Companion.getListBottomSpacer());
		disableItem = ComposableLambdaKt.composableLambdaInstance(1141907078, false, DialogButtonContent.Companion.getDisable());
		// This is the last assignment. A field added above needs its own line in this block, since
		// Java requires every static final field to be assigned exactly once in the initializer.
		enableItem = ComposableLambdaKt.composableLambdaInstance(-474339646, false, DialogButtonContent.Companion.getEnable());
	}
}
