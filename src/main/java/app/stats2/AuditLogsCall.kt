package app.stats2

import no.gartetra.app.data.api.models.AuditLogsRequest

class AuditLogsCall(
    private val repository: StatsRepository,
    private val deviceId: String
) {
    /**
     * Every call passes days = 7 and the device id fixed at construction.
     */
    suspend operator fun invoke() = repository.api.getAuditLogs(
        AuditLogsRequest(deviceId = deviceId, days = 7)
    )
}
