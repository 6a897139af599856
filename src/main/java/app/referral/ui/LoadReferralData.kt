package app.referral.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import no.gartetra.app.data.api.models.ReferralCodeData
import no.gartetra.app.data.api.models.ReferralStatsData

fun AccountViewModel.loadReferralData() {
    viewModelScope.launch {
        // The two fetches run one after the other. A failure leaves the previous value in place.
        // A just-applied code's result card stays shown through the refresh.
        val applied = applyState.value as? CodeApplied
        applyState.value = applied ?: ApplyLoading
        referralRepository.fetchReferralCode()
            .onSuccess { data: ReferralCodeData -> referralCode.value = data.referralCode }
        referralRepository.fetchReferralStats()
            .onSuccess { data: ReferralStatsData -> referralStats.value = data }
        // Set to idle after both fetches, whether or not they succeeded.
        applyState.value = applied ?: ApplyIdle
    }
}
