/*
 * Wraps the user shares request as a suspend function object; invoking it fetches the shares
 * listed for userId.
 */
package app.stats2

import no.gartetra.app.data.api.models.UserSharesResponse
import retrofit2.Response

internal class GetUserSharesCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<UserSharesResponse> {
    override suspend operator fun invoke(): Response<UserSharesResponse> {
        return client.api.getUserShares(userId)
    }
}
