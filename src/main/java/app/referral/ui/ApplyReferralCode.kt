/*
 * Applies a referral code on viewModelScope, moving applyState from ApplyLoading to CodeApplied or
 * ApplyError; success also reloads own code and statistics.
 */
package app.referral.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.gartetra.app.data.api.models.ApplyReferralData

fun AccountViewModel.applyReferralCode(code: String) {
    viewModelScope.launch {
        applyState.value = ApplyLoading
        // A missing server message falls back to text built from effectiveBonusDays; a missing
        // exception message falls back to a fixed text.
        referralRepository.applyReferralCode(code).fold(
            onSuccess = { data: ApplyReferralData ->
                val message = data.message ?: "Du har f\u00e5tt ${data.effectiveBonusDays} ekstra dager!"
                applyState.value = CodeApplied(message)
                // Refresh own code and statistics after a successful code
                loadReferralData()
            },
            onFailure = { e ->
                applyState.value = ApplyError(e.message ?: "Kunne ikke bruke koden")
            }
        )
    }
}
