/*
 * Turns a Boolean switch callback into a coroutine on the SettingsViewModel's viewModelScope that
 * applies the new value.
 */
package app.settings;

/**
 * One class serves three switches, chosen by index: 0 is auto-connect, 1 is the kill switch, and any
 * other value is the status notification.
 */
public final class ToggleLauncher implements kotlin.jvm.functions.Function1 {
    public final SettingsViewModel viewModel;
    /**
     * Fixed at construction; it picks which toggle coroutine class each call launches.
     */
    public final int index;
    public ToggleLauncher(SettingsViewModel viewModel,int param1) {
        index=param1;
        this.viewModel=viewModel;
    }

    @Override
    public final Object invoke(Object param1) {
        // The argument must be a non-null Boolean; anything else fails the cast or unboxing before
        // any coroutine starts.
        boolean enabled= ((Boolean)param1).booleanValue();
        // invoke returns Unit as soon as the coroutine is launched, so the change is applied
        // asynchronously, and two quick flips start two separate coroutines.
        switch(index) {
            case 0:
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ToggleAutoConnect(viewModel, enabled));
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ToggleKillSwitch(viewModel, enabled));
                return kotlin.Unit.INSTANCE;
            default:
                kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ToggleShowNotification(viewModel, enabled));
                return kotlin.Unit.INSTANCE;
        }
    }
}
