package app.settings;

/**
 * One class serves three switches, chosen by index: 0 is auto-renewal, 1 is notifications, and any
 * other value is analytics.
 */
public final class ToggleLauncher implements y3.k_2 {
    public final WireGuardViewModel viewModel;
    public final int index;
    public ToggleLauncher(WireGuardViewModel viewModel,int param1) {
        index=param1;
        this.viewModel=viewModel;
    }

    @Override
    public final Object invoke(Object param1) {
        int param1Int= index;
        // The argument must be a Boolean: any other type throws ClassCastException, and null
        // throws NullPointerException on unboxing.
        boolean enabled= ((Boolean)param1).booleanValue();
        switch(param1Int) {
            case 0:
                Q4.C_2.u(androidx.lifecycle.J_2.i(viewModel), null, 0, new ToggleAutoRenewal(viewModel, enabled, null), 3);
                return l3.r_2.a;
            case 1:
                Q4.C_2.u(androidx.lifecycle.J_2.i(viewModel), null, 0, new ToggleNotifications(viewModel, enabled, null), 3);
                return l3.r_2.a;
            default:
                Q4.C_2.u(androidx.lifecycle.J_2.i(viewModel), null, 0, new ToggleAnalytics(viewModel, enabled, null), 3);
                return l3.r_2.a;
        }
    }
}
