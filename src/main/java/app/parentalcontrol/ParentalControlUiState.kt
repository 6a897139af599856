/*
 * Screen states for parental control, plus the enums that SuccessState and the service list use:
 * blocked-service categories with Norwegian labels and the age-restriction levels.
 */
package app.parentalcontrol

/** Screen state of parental control, held in ParentalControlViewModel.mutableUiState. */
sealed class ParentalControlUiState {
    object LoadingState : ParentalControlUiState()

    /** Not connected to the VPN: nothing is loaded. */
    object ReadyState : ParentalControlUiState()

    data class ErrorState(val message: String) : ParentalControlUiState()

    data class SuccessState(
        @JvmField val services: List<ServiceItem>,
        @JvmField val strength: AgeRestrictionLevel,
        @JvmField val safetySettings: SafetySettings,
        @JvmField val isPinEnabled: Boolean,
        @JvmField val isSaving: Boolean,
        @JvmField val lastSaveSuccess: Boolean?,
    ) : ParentalControlUiState()
}

enum class BlockedCategory(val displayName: String) {
    GAMBLING("Gambling"),
    ADULT("Voksent innhold"),
    SOCIAL_MEDIA("Sosiale medier"),
    STREAMING("Strømmetjenester"),
    GAMING("Spill"),
    OTHER("Annet"),
}

/**
 * PageHeaderMain shows these constant names verbatim.
 */
enum class AgeRestrictionLevel { NONE, ADULT, TEENAGER, CHILD_SAFE, STRICT }
