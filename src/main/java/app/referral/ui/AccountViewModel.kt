/*
 * Holds three Compose states that ReferralScreen passes on as they are, so any write to them
 * recomposes the screen.
 */
package app.referral.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.referral.ReferralRepository
import no.gartetra.app.data.api.models.ReferralStatsData

/** Referral screen state; filled by loadReferralData and applyReferralCode. */
class AccountViewModel(val referralRepository: ReferralRepository) : ViewModel() {
    /**
     * Starts as ApplyIdle; code and stats stay null until loaded.
     */
    val applyState: MutableState<ApplyState> = mutableStateOf(ApplyIdle)
    val referralCode: MutableState<String?> = mutableStateOf(null)
    val referralStats: MutableState<ReferralStatsData?> = mutableStateOf(null)
}
