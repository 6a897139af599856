package app.parentalcontrol;

import app.sentinel.UnitValue;
import functions.Action;
import functions.ActionWithArgs;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import screens.PinSettingsScreen;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class PinSettingsContent implements ActionWithArgs {

	public final Action onClick;

	public final String title;

	public final ImageVector modifier;

	public final String subtitle;

	public final boolean enabled;

	/**
	 * The trailing int is accepted but never stored.
	 */
	public PinSettingsContent(String str, String str2, ImageVector imageVector, boolean z, Action action, int i) {
		this.title = str;
		this.subtitle = str2;
		this.modifier = imageVector;
		this.enabled = z;
		this.onClick = action;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Number) obj2).intValue();
		int i = RecomposeScopeImplKt.updateChangedFlags(55);
		PinSettingsScreen.render(title, subtitle, modifier, enabled, onClick, composer, i);
		UnitValue unitValue = UnitValue.INSTANCE;

		return unitValue;
	}
}
