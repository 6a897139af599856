/*
 * Requests per-user top blocked statistics from the repository's API, passing 7 to the request.
 */
package app.stats2

import no.gartetra.app.data.api.models.TopBlockedPerUserRequest

suspend fun getTopBlockedPerUser(repository: StatsRepository) =
    repository.api.getTopBlockedPerUser(TopBlockedPerUserRequest(7))
