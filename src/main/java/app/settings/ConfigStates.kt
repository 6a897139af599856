package app.settings

/** API test states held in SettingsViewModel.apiTestStateFlow besides ReportComplete and ReportError. */
object ApiTestIdle : ApiTestState()

object ReportLoading : ApiTestState()

/** Logout states held in SettingsViewModel.logoutStateFlow. */
object InitialUiState : ConfigEvent()

object ClearRunning : ConfigEvent()

object ClearIdle : ConfigEvent()
