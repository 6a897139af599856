package app.ui.main

import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import app.settings.SettingsContent
import no.gartetra.app.MainActivity

/** The app's root content, restartable with an explicit composer. */
object MainContent {
    fun render(changed: Int, composer: Composer) {
        SettingsContent(1, composer.consume(LocalContext) as MainActivity)(composer, changed)
    }
}
