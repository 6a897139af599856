package app.settings;

public final class ActionRunner implements y3.a_2 {
    public final y3.a_2 action;
    public final int index;
    public ActionRunner(y3.a_2 param1,int param2) {
        index=param2;
        action=param1;
    }

    @Override
    public final Object invoke() {
        int param1Int= index;
        // Both branches invoke the wrapped action once, so index never changes the behaviour.
        switch (param1Int) {
            case 0:
                action.invoke();
                return l3.r_2.a;
            default:
                action.invoke();
                return l3.r_2.a;
        }
    }
}
