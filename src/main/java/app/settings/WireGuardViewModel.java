package app.settings;

import T4.c0_2;

import androidx.lifecycle.ViewModel;

import app.stats2.AuthRepository;
import app.stats2.StatsRepository;
import app.stats2.VpnRepository;

import app.vpn.account.SettingsRepository;

public final class WireGuardViewModel extends ViewModel {
    public final StatsRepository tunnelManager;
    public final AuthRepository repository;
    public final SettingsRepository configParser;
    public final c0_2 dialogStateFlow;
    public final T4.J_2 dialogState;
    public final c0_2 keyStateFlow;
    public final T4.J_2 keyState;
    public final c0_2 uiStateFlow;
    public final T4.J_2 uiState;
    public final VpnRepository keyGenerator;
    public WireGuardViewModel(AuthRepository param1, VpnRepository param2, SettingsRepository param3, StatsRepository param4) {
        super();
        repository = param1;
        keyGenerator = param2;
        configParser = param3;
        tunnelManager = param4;
        // Each mutable flow is exposed only through a T4.J_2 wrapper built from it.
        uiStateFlow = T4.O_2.c(InitialUiState.INSTANCE);
        uiState = new T4.J_2(uiStateFlow);
        dialogStateFlow = T4.O_2.c(new SettingsState("", null, null, "", "", false, true, true));
        dialogState = new T4.J_2(dialogStateFlow);
        keyStateFlow = T4.O_2.c(InitialKeyState.INSTANCE);
        keyState = new T4.J_2(keyStateFlow);
        // Launched last, so every flow and repository field is assigned before the coroutine gets
        // this view model.
        Q4.C_2.u(androidx.lifecycle.J_2.i(this), null, 0, new SyncRunner(this, null), 3);
    }

    /**
     * Each call launches a new ReportFetcher. Repeated calls are not merged, so several can run at
     * once.
     */
    public final void saveConfig() {
        Q4.C_2.u(androidx.lifecycle.J_2.i(this), null, 0, new ReportFetcher(this, null), 3);
    }
}
