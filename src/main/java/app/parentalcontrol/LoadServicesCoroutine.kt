/*
 * Loads the parental control screen into mutableUiState. It first shows a loading state and stops
 * at ReadyState when the device is not on VPN. Otherwise it fetches the service list, the blocked
 * list and, when a device token exists, the device settings from the repository. It merges those
 * results with the stored PIN flag into one SuccessState. Any failed result or thrown exception
 * ends in ErrorState instead.
 */
package app.parentalcontrol

import android.util.Log
import kotlinx.coroutines.flow.first
import no.gartetra.app.data.api.models.DnsProfile
import app.stats2.ErrorResult
import app.stats2.SuccessResult

/**
 * Laster inn parental control-tjenester, blokkeringsstatus og enhetsinnstillinger,
 * forutsatt at brukeren er koblet til VPN.
 */
internal suspend fun loadServices(viewModel: ParentalControlViewModel) {
    // Loading is shown first so the screen has a state while the suspend calls below run.
    viewModel.mutableUiState.value = ParentalControlUiState.LoadingState

    // Sjekk om vi er koblet til VPN
    if (!viewModel.repository.isOnVpn()) {
        // Off VPN the screen goes to ReadyState, not ErrorState, and no repository fetch is made.
        Log.d("ParentalControlVM", "Not connected to VPN, parental controls unavailable")
        viewModel.mutableUiState.value = ParentalControlUiState.ReadyState
        return
    }

    try {
        Log.d("ParentalControlVM", "Fetching parental services, blocked status, and device settings")

        // Bruk hurtigbufret enhetstoken, ellers les det fra lagringen
        val token = viewModel.cachedDeviceToken ?: viewModel.store.deviceToken.first()
        // Caching the token lets later loads and saveSettings skip the store read. A null token
        // stays null, so the store is read again next time.
        viewModel.cachedDeviceToken = token

        // Hent tjenester og blokkeringsstatus
        val servicesResult = viewModel.repository.getParentalServices()
        // Both lists are fetched before the device settings, so a settings failure below discards
        // them.
        val blockedResult = viewModel.repository.getBlockedServices()

        // Hent enhetsinnstillinger hvis enhetstoken finnes
        val safetySettings: SafetySettings = if (token != null) {
            when (val settingsResult = viewModel.repository.getDeviceSettings(token)) {
                is SuccessResult -> {
                    val data = settingsResult.data
                    SafetySettings(
                        safeSearch  = data.safeSearch,
                        safeYoutube = data.safeYoutube,
                        dnsProfile  = DnsProfile.fromApiValue(data.dnsProfile)
                    )
                }
                else -> {
                    // Only ErrorResult carries a message, so any other non-success result gets the
                    // fixed fallback text.
                    val errorMsg = if (settingsResult is ErrorResult) settingsResult.message else "Ukjent feil"
                    Log.e("ParentalControlVM", "Failed to load device settings: $errorMsg")
                    viewModel.mutableUiState.value = ParentalControlUiState.ErrorState(errorMsg)
                    // A settings failure ends the whole load, even when both service lists loaded.
                    return
                }
            }
        } else {
            // Without a device token, default SafetySettings are shown and no settings request is
            // made.
            SafetySettings()
        }

        // Sjekk PIN-status
        val isPinEnabled = viewModel.store.parentalPinEnabled.first() == true

        // Both lists must succeed, and one failure turns the whole load into an error.
        if (servicesResult is SuccessResult && blockedResult is SuccessResult) {
            val services = servicesResult.data
            val blocked  = blockedResult.data

            Log.d("ParentalControlVM", "Loaded ${services.services.size} services, ${blocked.blockedServices.size} blocked")

            // A service is blocked when any blocked entry's service equals its id. For example,
            // entries for a and c mark only services a and c, and entries matching no listed
            // service are ignored.
            val serviceItems = services.services.map { svc ->
                ServiceItem(
                    id         = svc.id,
                    name       = svc.name,
                    category   = viewModel.parseCategory(svc.category),
                    isBlocked  = blocked.blockedServices.any { it.service == svc.id },
                    icon       = svc.iconUrl
                )
            }

            val strength = viewModel.classify(serviceItems)

            // A fresh load resets isSaving and lastSaveSuccess, which clears any earlier save
            // outcome.
            viewModel.mutableUiState.value = ParentalControlUiState.SuccessState(
                services        = serviceItems,
                strength        = strength,
                safetySettings  = safetySettings,
                isPinEnabled    = isPinEnabled,
                isSaving        = false,
                lastSaveSuccess = null
            )
        } else {
            // The services error wins when both lists failed. If neither result is an ErrorResult,
            // the fallback text is used.
            val errorMsg = when {
                servicesResult is ErrorResult -> servicesResult.message
                blockedResult is ErrorResult  -> blockedResult.message
                else                          -> "Ukjent feil"
            }
            Log.e("ParentalControlVM", "Failed to load services: $errorMsg")
            viewModel.mutableUiState.value = ParentalControlUiState.ErrorState(errorMsg)
        }
    } catch (e: Exception) {
        // Exceptions inside the try, including those from the store reads, become an ErrorState
        // built from the exception message.
        Log.e("ParentalControlVM", "Exception loading services", e)
        viewModel.mutableUiState.value = ParentalControlUiState.ErrorState("Feil ved lasting: ${e.message}")
    }
}
