/*
 * Route entry for referrals: takes the AccountViewModel from the current ViewModelStoreOwner,
 * loads the code and stats, and puts a back button above the referral body, which gets the view
 * model's states and a local code input.
 */
package app.routes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.referral.ui.AccountViewModel
import app.referral.ui.loadReferralData

/** The referral route: loads the own code and stats, and hosts the referral body with the view model's state. */
@Composable
fun ReferralScreen(modifier: Any?, onBackClick: () -> Unit) {
    val viewModel: AccountViewModel = viewModel()
    // Kept here rather than in the view model, so the typed code is lost when the route leaves
    // composition.
    val codeInput = remember { mutableStateOf("") }
    // Keyed on the view model, so recomposition does not reload; only a different view model
    // instance starts a new load.
    LaunchedEffect(viewModel) { viewModel.loadReferralData() }
    Column {
        IconButton(onClick = onBackClick) { Icon(Icons.Default.ArrowBack, "Tilbake") }
        app.referral.ui.ReferralScreen(
            PaddingValues(), viewModel.referralCode, LocalContext.current, LocalClipboardManager.current,
            viewModel.referralStats, viewModel, codeInput, viewModel.applyState
        )
    }
}
