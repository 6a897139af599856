/*
 * Wraps the shared subscription content in a back button and a title. It hands that content the
 * store plans, the UI state, and two remembered local states: whether a purchase was launched and
 * which plan is picked. One effect collects purchase events, and a second effect, keyed on the UI
 * state value, calls onSubmit when that state becomes Success.
 */
package app.ui.purchase

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.compose.AboutViewModel
import app.ui.compose.SubscriptionPlan
import app.ui.compose.SubscriptionScreenContent
import app.ui.compose.SubscriptionUiState
import app.ui.compose.collectPurchaseEvents

/** The purchase route: plans from the store, the purchase button, and onSubmit once a purchase succeeded. */
@Composable
fun PurchaseScreen(modifier: Any?, onBackClick: () -> Unit, onSubmit: () -> Unit) {
    val viewModel: AboutViewModel = viewModel()
    // Starts from an empty list, so the content can render before the plans flow emits.
    val plans = viewModel.plans.collectAsState(emptyList())
    val uiState = viewModel._uiState.collectAsState()
    val purchaseLaunched = remember { mutableStateOf(false) }
    val selectedPlan = remember { mutableStateOf<SubscriptionPlan?>(null) }
    LaunchedEffect(viewModel) { collectPurchaseEvents(viewModel) }
    // Keyed on the state value, so it reruns on each change and onSubmit fires once per entry into
    // Success, not on every recomposition.
    LaunchedEffect(uiState.value) { if (uiState.value == SubscriptionUiState.Success) onSubmit() }
    Column {
        IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, "Tilbake") }
        Text("Velg abonnement")
        // The as? cast yields null when the current context is not itself an Activity, for example
        // a wrapper around one.
        SubscriptionScreenContent(
            PaddingValues(), plans.value, purchaseLaunched, selectedPlan, LocalContext.current as? Activity, viewModel, uiState
        )
    }
}
