/*
 * Holds the settings screen's state for Compose: settings, API test and logout states, each kept
 * in a MutableStateFlow and also exposed as a read-only StateFlow. Construction seeds the initial
 * values and immediately starts a sync coroutine in viewModelScope. runApiTest starts a report
 * fetch in the same scope, so both are cancelled when the ViewModel is cleared.
 */
package app.settings;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import androidx.lifecycle.ViewModel;

import app.stats2.AuthRepository;
import app.stats2.StatsRepository;
import app.stats2.VpnRepository;

import app.vpn.account.SettingsRepository;

public final class SettingsViewModel extends ViewModel {
    public final StatsRepository statsRepository;
    public final AuthRepository repository;
    public final SettingsRepository settingsRepository;
    public final MutableStateFlow settingsStateFlow;
    public final StateFlow settingsState;
    public final MutableStateFlow apiTestStateFlow;
    public final StateFlow apiTestState;
    public final MutableStateFlow logoutStateFlow;
    public final StateFlow logoutState;
    public final VpnRepository vpnRepository;
    public SettingsViewModel(AuthRepository param1, VpnRepository param2, SettingsRepository param3, StatsRepository param4) {
        super();
        repository = param1;
        vpnRepository = param2;
        settingsRepository = param3;
        statsRepository = param4;
        // Each mutable flow is exposed only through a read-only StateFlow built from it.
        logoutStateFlow = StateFlowKt.MutableStateFlow(InitialUiState.INSTANCE);
        logoutState = FlowKt.asStateFlow(logoutStateFlow);
        settingsStateFlow = StateFlowKt.MutableStateFlow(new SettingsState("", null, null, "", "", false, true, true));
        settingsState = FlowKt.asStateFlow(settingsStateFlow);
        apiTestStateFlow = StateFlowKt.MutableStateFlow(ApiTestIdle.INSTANCE);
        apiTestState = FlowKt.asStateFlow(apiTestStateFlow);
        // Launched last, after all flows are assigned, because SyncRunner receives this and may
        // read them as soon as it runs.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncRunner(this));
    }

    public final void runApiTest() {
        // Each call launches its own ReportFetcher coroutine; this method does not check whether
        // one is already running.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(this), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ReportFetcher(this));
    }
}
