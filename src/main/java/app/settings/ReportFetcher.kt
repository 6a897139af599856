/*
 * Runs one API test against the view model's stats repository. It sets ReportLoading first, then
 * replaces it with ReportComplete carrying the report JSON and counts, or with ReportError.
 */
package app.settings

import app.stats2.ApiTestReport
import app.stats2.ApiTestRunner
import app.stats2.StatsRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class ReportFetcher(private val viewModel: SettingsViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Any Exception other than cancellation, including one from building the JSON, ends as
        // ReportError carrying its message; cancellation propagates.
        viewModel.apiTestStateFlow.value = ReportLoading
        try {
            // A new runner is built on each invocation, so no test state carries over between
            // runs.
            val report: ApiTestReport = ApiTestRunner(viewModel.statsRepository).run()
            val reportJson = StatsRepository.buildReportJson(report)
            viewModel.apiTestStateFlow.value = ReportComplete(reportJson, report.successCount, report.failCount)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A null exception message shows up in the text as "null".
            viewModel.apiTestStateFlow.value = ReportError("Test feilet: ${e.message}")
        }
    }
}
