/*
 * Requests provider statistics from the repository's API, passing 7 to the request.
 */
package app.stats2

import no.gartetra.app.data.api.models.ProvidersRequest

suspend fun getProviderStats(repository: StatsRepository) =
    repository.api.getProviderStats(ProvidersRequest(7))
