/*
 * Requests device category statistics from the repository's API, passing 7 to the request.
 */
package app.stats2

import no.gartetra.app.data.api.models.DeviceCategoriesRequest

suspend fun getDeviceCategories(repository: StatsRepository) =
    repository.api.getDeviceCategories(DeviceCategoriesRequest(7))
