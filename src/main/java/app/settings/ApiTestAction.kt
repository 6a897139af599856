package app.settings

/** Run, re-run (kind 2) and retry (kind 3) of the API test all start a new test run. */
class ApiTestAction(private val viewModel: SettingsViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.runApiTest()
}
