/*
 * Wraps the user-info request as a suspend function object; invoking it fetches the user given by
 * userId.
 */
package app.stats2

import no.gartetra.app.data.api.models.UserInfoResponse
import retrofit2.Response

internal class GetUserCall(
    private val client: StatsRepository,
    private val userId: String
) : suspend () -> Response<UserInfoResponse> {
    override suspend operator fun invoke(): Response<UserInfoResponse> {
        return client.api.getUser(userId)
    }
}
