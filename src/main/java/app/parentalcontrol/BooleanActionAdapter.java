package app.parentalcontrol;

import app.sentinel.UnitValue;
import functions.Action;
import functions.StringCheck;

/**
 * Both kinds ignore the Boolean and just run the action. A null argument still throws when
 * unboxed, and a non-Boolean throws on the cast.
 */
public final class BooleanActionAdapter implements StringCheck {

	public final Action action;

	public final int kind;

	public BooleanActionAdapter(Action action, int i) {
		this.kind = i;
		this.action = action;
	}

	@Override
	public Object invoke(Object obj) {
		switch (kind) {
			case 0: {
				((Boolean) obj).booleanValue();
				action.invoke();
				UnitValue unitValue = UnitValue.INSTANCE;

				return unitValue;
			}
			default: {
				((Boolean) obj).booleanValue();
				action.invoke();
				UnitValue unitValue = UnitValue.INSTANCE;

				return unitValue;
			}
		}
	}
}
