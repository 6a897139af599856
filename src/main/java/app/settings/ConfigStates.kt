package app.settings

/** API test states held in WireGuardViewModel.apiTestStateFlow besides ReportComplete and ReportError. */
object ApiTestIdle : ApiTestState()

object ReportLoading : ApiTestState()

/** Logout states held in WireGuardViewModel.logoutStateFlow. */
object InitialUiState : ConfigEvent()

object ClearRunning : ConfigEvent()

object ClearIdle : ConfigEvent()
