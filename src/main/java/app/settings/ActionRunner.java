/*
 * Wraps a zero-argument function together with an integer index and runs the wrapped action
 * whenever this wrapper is invoked.
 */
package app.settings;

public final class ActionRunner implements kotlin.jvm.functions.Function0 {
    public final kotlin.jvm.functions.Function0 action;
    public final int index;
    public ActionRunner(kotlin.jvm.functions.Function0 param1,int param2) {
        index=param2;
        action=param1;
    }

    @Override
    public final Object invoke() {
        // For every index value, invoke calls action once and then returns Unit.
        switch (index) {
            case 0:
                action.invoke();
                return kotlin.Unit.INSTANCE;
            default:
                action.invoke();
                return kotlin.Unit.INSTANCE;
        }
    }
}
