package app.stats

import app.stats2.DevicesResult

/**
 * The DevicesResult is returned unchanged, and callers handle any failure.
 */
suspend fun fetchDevices(viewModel: StatsViewModel): DevicesResult {
    return viewModel.deviceRepository.fetchDevices()
}
