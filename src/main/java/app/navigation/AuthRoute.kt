/*
 * AuthRoute is the route's content lambda in compiled Function4 form and only runs AuthScreen in
 * the composer it receives. AuthScreen collects the view model's uiState and navigates away once
 * that state is signedIn or subscriptionExpired. Otherwise it draws the title, a spinner while
 * loading, any AuthError texts, the two service buttons and the e-mail form. E-mail and password
 * are screen-local states handed to the form's click action.
 */
package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.runComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.cyrazo.auth2.AuthButtons
import app.cyrazo.auth2.AuthError
import app.cyrazo.auth2.AuthViewModel
import app.cyrazo.auth2.CyrazoClickAction
import app.cyrazo.auth2.signedIn
import app.cyrazo.auth2.subscriptionExpired
import app.cyrazo.auth2.loading
import app.stats.CardActionFunction

/**
 * Content of the `auth` route: sign-in with the OAuth service or e-mail, and the move on once the
 * sign-in result is known (home, or the expired screen for an ended subscription).
 */
class AuthRoute(
    private val viewModel: AuthViewModel,
    private val navController: NavController,
) : Function4<Any?, Any?, Composer, Int, Any?> {

    /**
     * p1, p2 and changed are ignored; only the composer is used, and Unit is returned as the
     * lambda's result.
     */
    override fun invoke(p1: Any?, p2: Any?, composer: Composer, changed: Int): Any? {
        runComposable(composer) { AuthScreen(viewModel, navController) }
        return Unit
    }
}

@Composable
private fun AuthScreen(viewModel: AuthViewModel, navController: NavController) {
    // Reading value here recomposes the screen on each uiState change and feeds the LaunchedEffect
    // key below.
    val state = viewModel.uiState.collectAsState().value
    val context = LocalContext.current
    // remember, unlike rememberSaveable, drops the typed e-mail and password on configuration
    // change.
    val email = remember { mutableStateOf("") }
    val password = remember { mutableStateOf("") }
    // Reruns for each new state; signedIn and subscriptionExpired are the shared instances from
    // SignInState.kt, which define no equals, so only those exact objects match and any other
    // state returns without navigating.
    LaunchedEffect(state) {
        val route = when (state) {
            signedIn -> "home"
            subscriptionExpired -> "expired"
            else -> return@LaunchedEffect
        }
        // Inclusive popUpTo removes auth from the back stack, so Back from home or expired leaves
        // the app's flow instead of returning here.
        navController.navigate(route) { popUpTo("auth") { inclusive = true } }
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = "Logg inn", style = MaterialTheme.typography.titleLarge)
        Spacer(modifier = Modifier.height(24.dp))
        if (state == loading) {
            CircularProgressIndicator()
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Smart cast to AuthError; the heading falls back from title to emoji to an empty string,
        // and the suggestion line shows only when set.
        if (state is AuthError) {
            Text(text = state.title ?: state.emoji ?: "")
            Text(text = state.message)
            state.suggestion?.let { Text(text = it) }
            Spacer(modifier = Modifier.height(16.dp))
        }
        Button(onClick = remember(viewModel) { CyrazoClickAction(viewModel, context, 0) }, modifier = Modifier.fillMaxWidth()) {
            with(AuthButtons.loginButton) { Content() }
        }
        Spacer(modifier = Modifier.height(8.dp))
        OutlinedButton(onClick = remember(viewModel) { CyrazoClickAction(viewModel, context, 1) }, modifier = Modifier.fillMaxWidth()) {
            with(AuthButtons.registerButton) { Content() }
        }
        Spacer(modifier = Modifier.height(24.dp))
        OutlinedTextField(value = email.value, onValueChange = { email.value = it }, label = { Text("E-post") }, singleLine = true)
        OutlinedTextField(value = password.value, onValueChange = { password.value = it }, label = { Text("Passord") }, singleLine = true)
        // The remembered holders stay the same objects across recompositions, so this action,
        // keyed only on viewModel, still refers to the current field values.
        Button(onClick = remember(viewModel) { CardActionFunction(viewModel, email, password, 1) }, modifier = Modifier.fillMaxWidth()) {
            Text(text = "Logg inn med e-post")
        }
    }
}
