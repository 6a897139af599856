/*
 * Wraps three referral API calls and turns each HTTP response into a Result instead of letting
 * errors escape. A call succeeds only when the response is successful, its body reports success
 * and it carries data. Any other response becomes a failure with a fixed message.
 * applyReferralCode also raises a loading flag for the duration of the request.
 */
package app.referral

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.coroutines.cancellation.CancellationException
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.ApplyReferralData
import no.gartetra.app.data.api.models.ApplyReferralRequest
import no.gartetra.app.data.api.models.ReferralCodeData
import no.gartetra.app.data.api.models.ReferralStatsData
import app.vpn.account.SettingsRepository

class ReferralRepository(
    context: Context,
    private val api: SkyVPNApi,
    settings: SettingsRepository
) { 
    /**
     * True only while applyReferralCode is running.
     */
    private val _loading = MutableStateFlow(false)
    val referralCode = MutableStateFlow<String?>(null)
    /**
     * A rejected code is mapped by HTTP status: 400, 404 and 409 each get their own message, and
     * any other status gets a generic one.
     */
    suspend fun applyReferralCode(code: String): Result<ApplyReferralData> {
        _loading.value = true
        return try {
            val response = api.applyReferralCode(ApplyReferralRequest(code))
            val body = response.body()
            if (response.isSuccessful && body?.success == true) {
                 // A success body with null data still becomes a failure.
                 body.data?.let { Result.success(it) } ?: Result.failure(Exception("No data"))
            } else {
                 when (response.code()) {
                     400 -> Result.failure(Exception("Ugyldig referral-kode"))
                     404 -> Result.failure(Exception("Referral-koden finnes ikke"))
                     409 -> Result.failure(Exception("Du har allerede brukt en referral-kode"))
                     else -> Result.failure(Exception("Noe gikk galt"))
                 }
            }
        } catch (e: Exception) {
            // Network or parsing exceptions are returned as a failure rather than thrown.
            Result.failure(e)
        } finally {
            // Runs on every exit path, so the flag never stays true after a thrown exception.
            _loading.value = false
        }
    }

    suspend fun fetchReferralCode(): Result<ReferralCodeData> {
        return try {
            val response = api.getReferralCode()
            val body = response.body()
            if (response.isSuccessful && body?.success == true) {
                 body.data?.let { Result.success(it) } ?: Result.failure(Exception("No data"))
            } else {
                Result.failure(Exception("Kunne ikke hente referral-kode"))
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun fetchReferralStats(): Result<ReferralStatsData> {
        return try {
            val response = api.getReferralStats()
            val body = response.body()
            if (response.isSuccessful && body?.success == true) {
                 body.data?.let { Result.success(it) } ?: Result.failure(Exception("No data"))
            } else {
                Result.failure(Exception("Kunne ikke hente referral-statistikk"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
