/*
 * Adapts a no-argument action to a one-argument callback: invoke casts its argument to Boolean and
 * unboxes it, discards the value, runs the action and returns Unit.
 */
package app.parentalcontrol;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class BooleanActionAdapter implements Function1 {

	public final Function0 action;

	public final int kind;

	public BooleanActionAdapter(Function0 action, int i) {
		this.kind = i;
		this.action = action;
	}

	@Override
	public Object invoke(Object obj) {
		switch (kind) {
			case 0: {
				((Boolean) obj).booleanValue();
				action.invoke();
				return kotlin.Unit.INSTANCE;
			}
			default: {
				((Boolean) obj).booleanValue();
				action.invoke();
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}
