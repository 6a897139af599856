/*
 * Holds the parental control screen state together with the hashing and classification helpers.
 * The state lives in a StateFlow that starts at LoadingState. Coroutines run in viewModelScope,
 * and unlockIfNoPin is launched once at construction.
 */
package app.parentalcontrol

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.security.MessageDigest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.vpn.account.SettingsRepository
import app.stats2.ExternalStatsRepository

class ParentalControlViewModel(
    val repository: ExternalStatsRepository,
    val store: SettingsRepository
) : ViewModel() {

    var unlocked = false

    var cachedDeviceToken: String? = null

    /**
     * Public and unwrapped so that top-level functions such as SaveFeedbackCoroutine can write to
     * it, while the UI reads uiStateFlow.
     */
    @JvmField val mutableUiState = MutableStateFlow<ParentalControlUiState>(ParentalControlUiState.LoadingState)
    val uiStateFlow = mutableUiState.asStateFlow()

    init {
        viewModelScope.launch { unlockIfNoPin(this@ParentalControlViewModel) }
    }

    fun launchUpdate() {
        viewModelScope.launch { loadServices(this@ParentalControlViewModel) }
    }

    fun hashPin(pin: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest(pin.toByteArray(Charsets.UTF_8))
        // Each of the 32 SHA-256 digest bytes becomes two lowercase hex digits, so a byte of -1
        // gives ff and the result is always 64 characters long.
        return bytes.joinToString("") { "%02x".format(it) }
    }

    fun parseCategory(category: String): BlockedCategory {
        // The name is lowercased first, so matching ignores case and NSFW maps to ADULT, while an
        // unknown or empty name maps to OTHER.
        return when (category.lowercase()) {
            "gambling" -> BlockedCategory.GAMBLING
            "adult", "nsfw" -> BlockedCategory.ADULT
            "social_media", "social" -> BlockedCategory.SOCIAL_MEDIA
            "streaming", "video" -> BlockedCategory.STREAMING
            "gaming", "games" -> BlockedCategory.GAMING
            else -> BlockedCategory.OTHER
        }
    }

    fun classify(
        services: List<ServiceItem>,
    ): AgeRestrictionLevel {
        // Get all enabled/blocked categories from current service states
        val blocked = services
            .filter { it.isBlocked }
            .map { it.category }
            .toSet()

        val allCategories = BlockedCategory.entries.toSet()

        // The order of these branches matters. A set equal to all categories also contains social
        // media, adult and gambling, so STRICT must be tested first. For example, GAMBLING, ADULT,
        // SOCIAL_MEDIA and GAMING gives CHILD_SAFE, while GAMBLING and STREAMING falls through to
        // NONE.
        return when {
            blocked.isEmpty() -> AgeRestrictionLevel.NONE
            blocked == allCategories -> AgeRestrictionLevel.STRICT
            blocked == setOf(BlockedCategory.GAMBLING) -> AgeRestrictionLevel.ADULT
            blocked == setOf(BlockedCategory.ADULT, BlockedCategory.GAMBLING) -> AgeRestrictionLevel.TEENAGER
            blocked.containsAll(setOf(BlockedCategory.SOCIAL_MEDIA, BlockedCategory.ADULT, BlockedCategory.GAMBLING)) -> AgeRestrictionLevel.CHILD_SAFE
            else -> AgeRestrictionLevel.NONE
        }
    }

}
