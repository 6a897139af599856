/*
 * Turns the BillingManager's product list into SubscriptionPlan values and starts the store
 * purchase flow for a chosen plan. Plans are derived lazily from the products flow. A purchase
 * builds billing parameters from the plan's own ProductDetails, so the offer it uses matches the
 * price shown.
 */
package app.ui.compose

import android.app.Activity
import androidx.lifecycle.ViewModel
import billing.BillingManager
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map

/** Purchase screen: the store's plans and the purchase flow; purchase events arrive through collectPurchaseEvents. */
class AboutViewModel(val billingManager: BillingManager) : ViewModel() {
    /**
     * The state starts as Idle. In this class, only purchase writes to it, and only when launching
     * the flow fails.
     */
    val _uiState = MutableStateFlow<SubscriptionUiState>(SubscriptionUiState.Idle)

    /**
     * plans is a cold mapped Flow, so each collector runs the mapping again on every product-list
     * emission.
     */
    val plans: Flow<List<SubscriptionPlan>> = billingManager.products.map { list -> list.map(::plan) }

    private fun plan(details: ProductDetails): SubscriptionPlan {
        // A subscription product uses the first pricing phase of its first offer. A one-time
        // product falls back to its own price. When neither exists, the price is an empty string.
        val price = details.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
            ?: details.oneTimePurchaseOfferDetails?.formattedPrice.orEmpty()
        // The per-month and savings fields are null, so PlanCard hides those lines. The only
        // feature listed is the product description.
        return SubscriptionPlan(details.productId, details, details.name, price, null, null, listOf(details.description))
    }

    /** Opens the store's purchase flow for [plan]; its outcome comes back as a billing event. */
    fun purchase(activity: Activity, plan: SubscriptionPlan) {
        val product = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(plan.productDetails)
        // Only subscription products carry an offer token. This uses the first offer, the same one
        // whose price plan() showed.
        plan.productDetails.subscriptionOfferDetails?.firstOrNull()?.let { product.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(product.build())).build()
        val result = billingManager.billingClient.launchBillingFlow(activity, params)
        // Only a failed launch is reported here. A successful launch leaves _uiState unchanged
        // until a billing event arrives.
        if (result.responseCode != BillingClient.BillingResponseCode.OK) _uiState.value = ErrorState(result.debugMessage)
    }
}
