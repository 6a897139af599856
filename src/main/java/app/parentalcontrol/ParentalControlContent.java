/*
 * Supplies fixed pieces of composable content, one per kind, as two-argument Compose lambdas
 * taking a Composer and changed flags. Seven shared instances cover kinds 0 to 6. Each kind either
 * skips its group or emits one label: text kinds pass a fixed string to J1_2.b, and kinds 4 and 5
 * pass an image value and a string to l0_2.a. Kind 6, like any kind outside 0 to 5, falls through
 * the switch to the code after it, which shows the same text as kind 0.
 */
package app.parentalcontrol;

import kotlin.jvm.functions.Function2;
import N.J1_2;
import N.l0_2;
import androidx.compose.runtime.Composer;

public final class ParentalControlContent implements Function2 {

	public static final ParentalControlContent pinPrompt = new ParentalControlContent(0);

	public static final ParentalControlContent disablePinPrompt = new ParentalControlContent(1);

	public static final ParentalControlContent disablePinConfirmation = new ParentalControlContent(2);

	public static final ParentalControlContent parentalControlTitle = new ParentalControlContent(3);

	public static final ParentalControlContent backButton = new ParentalControlContent(4);

	public static final ParentalControlContent updateButton = new ParentalControlContent(5);
	public static final ParentalControlContent defaultPinPrompt = new ParentalControlContent(6);

	/**
	 * Selects the branch in invoke and never changes after construction.
	 */
	public final int kind;

	public ParentalControlContent(int kind) {
		this.kind = kind;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0: {
				Composer composer = (Composer) obj;
				// The low two bits of the changed flags decide skipping. With flags 2, 2 & 3 is 2,
				// so a composer that is skipping jumps past the group. With flags 3 or 0 the
				// result is not 2, and the label is always emitted.
				if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					J1_2.b("PIN-kode", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
				}
				// Every kind returns the same Unit instance, so callers get nothing back from
				// the result.
				return kotlin.Unit.INSTANCE;
			}
			case 1: {
				Composer composer = (Composer) obj;
				if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					J1_2.b("Deaktiver PIN", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
				}
				return kotlin.Unit.INSTANCE;
			}
			case 2: {
				Composer composer = (Composer) obj;
				if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					J1_2.b("Er du sikker p\u00e5 at du vil deaktivere PIN-beskyttelsen for foreldrekontroll?", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
				}
				return kotlin.Unit.INSTANCE;
			}
			case 3: {
				Composer composer = (Composer) obj;
				if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					J1_2.b("Foreldrekontroll", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
				}
				return kotlin.Unit.INSTANCE;
			}
			case 4: {
				Composer composer = (Composer) obj;
				if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					// Unlike the text kinds, this branch passes an image value from z2.g_2.A()
					// together with its string to l0_2.a.
					l0_2.a(z2.g_2.A(), "Tilbake", null, 0L, composer, 48, 12);
				}
				return kotlin.Unit.INSTANCE;
			}
			case 5: {
				Composer composer = (Composer) obj;
				if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
					composer.skipToGroupEnd();
				} else {
					l0_2.a(a.a_2.H(), "Oppdater", null, 0L, composer, 48, 12);
				}
				return kotlin.Unit.INSTANCE;
			}
		}
		// Reached by kind 6 and by any unmatched kind; it repeats kind 0's call exactly.
		Composer composer = (Composer) obj;
		if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
			composer.skipToGroupEnd();
		} else {
			J1_2.b("PIN-kode", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070);
		}
		return kotlin.Unit.INSTANCE;
	}
}
