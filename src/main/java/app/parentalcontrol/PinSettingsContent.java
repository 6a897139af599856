/*
 * Holds the values for one PIN settings row. When invoked as a Compose lambda, it passes its
 * title, subtitle, icon, enabled flag and click action, together with the composer, to
 * PinSettingsScreen.render.
 */
package app.parentalcontrol;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import screens.PinSettingsScreen;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class PinSettingsContent implements Function2 {

	public final Function0 onClick;

	public final String title;

	public final ImageVector icon;

	public final String subtitle;

	public final boolean enabled;

	public PinSettingsContent(String str, String str2, ImageVector imageVector, boolean z, Function0 action, int i) {
		this.title = str;
		this.subtitle = str2;
		this.icon = imageVector;
		this.enabled = z;
		this.onClick = action;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Number) obj2).intValue();
		// The flags handed to render come from updateChangedFlags(55), whatever value arrives in
		// obj2.
		int i = RecomposeScopeImplKt.updateChangedFlags(55);
		PinSettingsScreen.render(title, subtitle, icon, enabled, onClick, composer, i);
		return kotlin.Unit.INSTANCE;
	}
}
