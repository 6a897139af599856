package app.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Button contents typed as RowScope lambdas so they can be passed directly as Button content.
 */
object SplashRetryButtons {
    // Content of the Button that retries the startup checks
    val retryButton: @Composable RowScope.() -> Unit = { Text("Prøv igjen") }

    // Content of the OutlinedButton that leads back to login
    val loginAgainButton: @Composable RowScope.() -> Unit = { Text("Logg inn på nytt") }
}
