/*
 * Draws the subscription screen: a spinner until plans arrive, then a selectable card per plan, an
 * optional error card and a purchase button pinned to the bottom. The caller owns all state. A
 * card tap writes selectedPlanState, and the button sets purchaseLaunched before calling
 * viewModel.purchase with the selected plan. uiState, updated elsewhere from billing events,
 * decides whether the error card shows and whether the button is disabled and shows a spinner.
 */
package app.ui.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.components.PlanCard

@Composable
fun SubscriptionScreenContent(
    innerPadding: PaddingValues,
    plans: List<SubscriptionPlan>,
    purchaseLaunched: MutableState<Boolean>,
    selectedPlanState: MutableState<SubscriptionPlan?>,
    activity: Activity?,
    viewModel: AboutViewModel,
    uiState: State<SubscriptionUiState>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background, RectangleShape)
            .padding(innerPadding)
            .padding(24.dp)
    ) {
        // An empty plan list is treated as still loading rather than as having no plans.
        if (plans.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
        } else {
            // Selection is matched by productId, so a plan rebuilt with new details stays selected
            // if its id matches.
            plans.forEach { plan ->
                PlanCard(
                    plan = plan,
                    isSelected = selectedPlanState.value?.productId == plan.productId,
                    onClick = { selectedPlanState.value = plan }
                )
                Spacer(modifier = Modifier.height(16.dp))
            }
        }

        // Pushes the purchase button to the bottom
        Spacer(modifier = Modifier.weight(1f))

        // Error message
        val state = uiState.value
        // Reading uiState once into a local val lets the smart cast to ErrorState reach
        // state.message.
        if (state is ErrorState) {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.errorContainer)
            ) {
                Text(text = state.message, modifier = Modifier.padding(16.dp))
            }
            Spacer(modifier = Modifier.height(16.dp))
        }

        // The button is enabled only when the state is not Loading, an activity exists and a plan
        // is selected. The click handler checks activity and plan again so that purchase is never
        // called with a null.
        Button(
            onClick = {
                val plan = selectedPlanState.value
                if (activity != null && plan != null) {
                    // The flag is set before the purchase call, so the caller can see that a
                    // purchase was started even if billing has not yet answered.
                    purchaseLaunched.value = true
                    viewModel.purchase(activity, plan)
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .height(56.dp),
            enabled = uiState.value !is SubscriptionUiState.Loading &&
                activity != null &&
                selectedPlanState.value != null
        ) {
            // Loading can come from a pending purchase. In that case the spinner replaces the
            // label and the button stays disabled until another billing result arrives.
            if (uiState.value is SubscriptionUiState.Loading) {
                CircularProgressIndicator()
            } else {
                // With no plan selected, the label is empty text. The button is disabled in that
                // case anyway.
                Text(text = selectedPlanState.value?.name.orEmpty())
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        // This footer is always shown, whatever the state or plan list.
        Text(
            text = "Sikker betaling via Google Play",
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
