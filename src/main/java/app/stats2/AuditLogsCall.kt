package app.stats2

import no.gartetra.app.data.api.models.AuditLogsResponse
import retrofit2.Response
import no.gartetra.app.data.api.models.AuditLogsRequest

class AuditLogsCall(
    private val repository: StatsRepository,
    private val email: String
) : suspend () -> Response<AuditLogsResponse> {
    /**
     * Every call passes days = 7 and the email fixed at construction.
     */
    override suspend operator fun invoke(): Response<AuditLogsResponse> = repository.api.getAuditLogs(
        AuditLogsRequest(email = email, days = 7)
    )
}
