package app.settings

/** API test states held in WireGuardViewModel.keyStateFlow besides ReportComplete and ReportError. */
object InitialKeyState : ConfigEffect()

object ReportLoading : ConfigEffect()

/** Logout states held in WireGuardViewModel.uiStateFlow. */
object InitialUiState : ConfigEvent()

object ClearRunning : ConfigEvent()

object ClearIdle : ConfigEvent()
