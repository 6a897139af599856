/*
 * Wraps the user quota request as a suspend function object; invoking it fetches the quota for
 * userId.
 */
package app.stats2

import no.gartetra.app.data.api.models.UserQuotaResponse
import retrofit2.Response

internal class GetUserQuotaCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<UserQuotaResponse> {
    override suspend operator fun invoke(): Response<UserQuotaResponse> {
        return client.api.getUserQuota(userId)
    }
}
