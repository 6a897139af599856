/*
 * Turns one ParentalControlViewModel into several no-argument callbacks chosen by kind, all acting
 * through the view model's mutableUiState or its launchUpdate. Kinds 0, 1 and 3 start an update.
 * Kind 2 starts a coroutine that saves the current settings. Kind 4 flips safe search, and any
 * other kind flips safe YouTube. The save and flip kinds act only while the state is a
 * SuccessState and do nothing otherwise.
 */
package app.parentalcontrol;

import androidx.lifecycle.ViewModelKt;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ParentalControlActions implements Function0 {

	public final ParentalControlViewModel viewModel;

	public final int kind;

	public ParentalControlActions(ParentalControlViewModel parentalControlViewModel, int i) {
		this.kind = i;
		this.viewModel = parentalControlViewModel;
	}

	@Override
	public Object invoke() {
		// Kinds 0, 1 and 3 have identical bodies; kind 5 and any negative or larger value land in
		// the default branch.
		switch (kind) {
			case 0: {
				viewModel.launchUpdate();
				return kotlin.Unit.INSTANCE;
			}
			case 1: {
				viewModel.launchUpdate();
				return kotlin.Unit.INSTANCE;
			}
			case 2: {
				ParentalControlViewModel parentalControlViewModel = viewModel;
				ParentalControlUiState value = (ParentalControlUiState) parentalControlViewModel.mutableUiState.getValue();
				if (value instanceof ParentalControlUiState.SuccessState) {
					ParentalControlUiState.SuccessState state = (ParentalControlUiState.SuccessState) value;
					// The coroutine runs in the view model's scope with an empty extra context and
					// default start, so it is scheduled at once and is cancelled along with that
					// scope; saveSettings is handed the state read above.
					kotlinx.coroutines.BuildersKt.launch(ViewModelKt.getViewModelScope(parentalControlViewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
						(scope, continuation) -> SaveSettingsCoroutineKt.saveSettings(parentalControlViewModel, state, continuation));
				}
				return kotlin.Unit.INSTANCE;
			}
			case 3: {
				viewModel.launchUpdate();
				return kotlin.Unit.INSTANCE;
			}
			case 4: {
				MutableStateFlow mutableUiState = viewModel.mutableUiState;
				ParentalControlUiState value = (ParentalControlUiState) mutableUiState.getValue();
				if (value instanceof ParentalControlUiState.SuccessState) {
					ParentalControlUiState.SuccessState successState = (ParentalControlUiState.SuccessState) value;
					// Only the SafetySettings part changes; services, strength, isPinEnabled,
					// isSaving and lastSaveSuccess are copied unchanged into the new state.
					SafetySettings safetySettings = successState.safetySettings;
					// One attempt: a state replaced meanwhile is kept, and the flip is dropped.
					mutableUiState.compareAndSet(value, successState.copy(successState.services, successState.strength, safetySettings.copy(!safetySettings.getSafeSearch(), safetySettings.getSafeYoutube(), safetySettings.getDnsProfile()), successState.isPinEnabled, successState.isSaving, successState.lastSaveSuccess));
				}
				return kotlin.Unit.INSTANCE;
			}
			default: {
				MutableStateFlow mutableUiState = viewModel.mutableUiState;
				ParentalControlUiState value = (ParentalControlUiState) mutableUiState.getValue();
				if (value instanceof ParentalControlUiState.SuccessState) {
					ParentalControlUiState.SuccessState successState = (ParentalControlUiState.SuccessState) value;
					SafetySettings safetySettings = successState.safetySettings;
					// Same single compareAndSet as kind 4, but negating getSafeYoutube while safe
					// search and the DNS profile are copied unchanged.
					mutableUiState.compareAndSet(value, successState.copy(successState.services, successState.strength, safetySettings.copy(safetySettings.getSafeSearch(), !safetySettings.getSafeYoutube(), safetySettings.getDnsProfile()), successState.isPinEnabled, successState.isSaving, successState.lastSaveSuccess));
				}
				return kotlin.Unit.INSTANCE;
			}
		}
	}
}
