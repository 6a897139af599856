package app.parentalcontrol;

import androidx.lifecycle.ViewModelKt;
import async.CoroutineLauncher;
import app.sentinel.UnitValue;
import functions.Action;
import state.DialogState;

/**
 * Kinds 0, 1 and 3 reload through launchUpdate. Kind 2 saves. Kind 4 flips safeSearch, and every
 * other kind flips safeYoutube.
 */
public final class ParentalControlActions implements Action {

	public final ParentalControlViewModel viewModel;

	public final int kind;

	public ParentalControlActions(ParentalControlViewModel parentalControlViewModel, int i) {
		this.kind = i;
		this.viewModel = parentalControlViewModel;
	}

	@Override
	public Object invoke() {
		switch (kind) {
			case 0: {
				viewModel.launchUpdate();
				return UnitValue.INSTANCE;
			}
			case 1: {
				viewModel.launchUpdate();
				return UnitValue.INSTANCE;
			}
			case 2: {
				ParentalControlViewModel parentalControlViewModel = viewModel;
				ParentalControlState value = (ParentalControlState) parentalControlViewModel.mutableUiState.getValue();
				// Saving is only attempted from SuccessState. Any other state makes this a no-op.
				if (value instanceof SuccessState) {
					// The coroutine gets the state snapshot read above, not whatever the state
					// becomes later.
					CoroutineLauncher.launch(ViewModelKt.getViewModelScope(parentalControlViewModel), null, 0, new SaveSettingsCoroutine(parentalControlViewModel, (SuccessState) value, null), 3);
				}
				return UnitValue.INSTANCE;
			}
			case 3: {
				viewModel.launchUpdate();
				return UnitValue.INSTANCE;
			}
			case 4: {
				DialogState mutableUiState = viewModel.mutableUiState;
				ParentalControlState value = (ParentalControlState) mutableUiState.getValue();
				if (value instanceof SuccessState) {
					SuccessState successState = (SuccessState) value;
					SafetySettings safetySettings = successState.safetySettings;
					// In mask 6 (binary 110) only the bit for the first value, the flipped
					// safeSearch, is clear. In mask 59 (binary 111011) only the bit for the third
					// value, the new settings, is clear.
					mutableUiState.compareAndSet(null, SuccessState.copy(successState, null, null, SafetySettings.copy(safetySettings, !safetySettings.safeSearch, false, null, 6), false, false, null, 59));
				}
				return UnitValue.INSTANCE;
			}
			default: {
				DialogState mutableUiState = viewModel.mutableUiState;
				ParentalControlState value = (ParentalControlState) mutableUiState.getValue();
				if (value instanceof SuccessState) {
					SuccessState successState = (SuccessState) value;
					SafetySettings safetySettings = successState.safetySettings;
					// Mask 5 (binary 101) leaves only the bit for the second value, the flipped
					// safeYoutube, clear.
					mutableUiState.compareAndSet(null, SuccessState.copy(successState, null, null, SafetySettings.copy(safetySettings, false, !safetySettings.safeYoutube, null, 5), false, false, null, 59));
				}
				return UnitValue.INSTANCE;
			}
		}
	}
}
