/*
 * Writes a fixed or toggled Boolean into a Compose MutableState when invoked. The index given at
 * construction decides which write happens, so one state can be driven by several setters with
 * different indices.
 */
package app.settings;

import androidx.compose.runtime.MutableState;

public final class BooleanSetter implements kotlin.jvm.functions.Function0 {
    public final int index;
    public final MutableState state;
    public BooleanSetter(MutableState param1,int param2) {
        index=param2;
        state=param1;
    }

    @Override
    public final Object invoke() {
        // Indices 0, 3, 6, 7 and 8 store false; 1, 5, 9 and any other index store true; 2 and 4
        // flip the current value.
        switch (index) {
            case 0:
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 1:
                state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 2:
                // Toggling reads the state and casts it to Boolean, so the state must already hold
                // a non-null Boolean or the cast or unboxing throws; for example, true becomes
                // false and false becomes true.
                state.setValue(!((Boolean)state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            case 3:
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 4:
                state.setValue(!((Boolean)state.getValue()).booleanValue());
                return kotlin.Unit.INSTANCE;
            case 5:
                state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            case 6:
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 7:
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 8:
                state.setValue(Boolean.FALSE);
                return kotlin.Unit.INSTANCE;
            case 9:
                state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
            default:
                state.setValue(Boolean.TRUE);
                return kotlin.Unit.INSTANCE;
        }
    }
}
