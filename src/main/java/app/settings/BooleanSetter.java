package app.settings;

import R.X_2;

/**
 * Index picks the action. 2 and 4 flip the value; 1, 5, 9 and anything above 9 set true; 0, 3, 6,
 * 7 and 8 set false.
 */
public final class BooleanSetter implements y3.a_2 {
    public final int index;
    public final X_2 state;
    public BooleanSetter(X_2 param1,int param2) {
        index=param2;
        state=param1;
    }

    @Override
    public final Object invoke() {
        int param1Int= index;
        switch (param1Int) {
            case 0:
                state.setValue(Boolean.FALSE);
                return l3.r_2.a;
            case 1:
                state.setValue(Boolean.TRUE);
                return l3.r_2.a;
            case 2:
                // Flipping needs state to hold a Boolean. null or another type throws here.
                state.setValue(!((Boolean)state.getValue()).booleanValue());
                return l3.r_2.a;
            case 3:
                state.setValue(Boolean.FALSE);
                return l3.r_2.a;
            case 4:
                state.setValue(!((Boolean)state.getValue()).booleanValue());
                return l3.r_2.a;
            case 5:
                state.setValue(Boolean.TRUE);
                return l3.r_2.a;
            case 6:
                state.setValue(Boolean.FALSE);
                return l3.r_2.a;
            case 7:
                state.setValue(Boolean.FALSE);
                return l3.r_2.a;
            case 8:
                state.setValue(Boolean.FALSE);
                return l3.r_2.a;
            case 9:
                state.setValue(Boolean.TRUE);
                return l3.r_2.a;
            default:
                state.setValue(Boolean.TRUE);
                return l3.r_2.a;
        }
    }
}
