// Stand-in for Play Billing (com.android.billingclient:billing with billing-ktx): the real client needs
// the Play Store app, which can't be had here. It answers as a store where nothing is bought: the
// connection is made at once, the catalogue below lists the products asked for, and every purchase
// flow ends as cancelled by the user (no purchase). Acknowledging answers ITEM_NOT_OWNED, as the store
// holds no purchase. Only the members the app calls are here.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONObject

class BillingResult private constructor(val responseCode: Int, val debugMessage: String) {
    class Builder internal constructor() {
        private var code = 0
        private var message = ""
        fun setResponseCode(responseCode: Int) = apply { code = responseCode }
        fun setDebugMessage(debugMessage: String) = apply { message = debugMessage }
        fun build() = BillingResult(code, message)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

private fun result(code: Int, message: String = "") =
    BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)
    fun onBillingServiceDisconnected()
}

interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?)
}

class PendingPurchasesParams private constructor() {
    class Builder internal constructor() {
        fun enableOneTimeProducts() = this
        fun build() = PendingPurchasesParams()
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ProductDetails internal constructor(
    val productId: String,
    val productType: String,
    val name: String,
    val description: String,
    val oneTimePurchaseOfferDetails: OneTimePurchaseOfferDetails?,
    val subscriptionOfferDetails: List<SubscriptionOfferDetails>?,
) {
    class OneTimePurchaseOfferDetails internal constructor(val formattedPrice: String)
    class SubscriptionOfferDetails internal constructor(val offerToken: String, val pricingPhases: PricingPhases)
    class PricingPhases internal constructor(val pricingPhaseList: List<PricingPhase>)
    class PricingPhase internal constructor(val formattedPrice: String, val billingPeriod: String)
}

/** A purchase as the store reports it; built from its JSON (keys purchaseToken, productIds, purchaseState, acknowledged). */
class Purchase(val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)
    val purchaseToken: String get() = json.optString("purchaseToken")
    val products: List<String> get() = json.optJSONArray("productIds")?.let { a -> List(a.length()) { a.getString(it) } } ?: emptyList()
    val purchaseState: Int get() = json.optInt("purchaseState", PurchaseState.PURCHASED)
    val isAcknowledged: Boolean get() = json.optBoolean("acknowledged")

    object PurchaseState {
        const val PURCHASED = 1
        const val PENDING = 2
    }
}

class QueryProductDetailsParams private constructor(val productList: List<Product>) {
    class Product private constructor(val productId: String, val productType: String) {
        class Builder internal constructor() {
            private var id = ""
            private var type = ""
            fun setProductId(productId: String) = apply { id = productId }
            fun setProductType(productType: String) = apply { type = productType }
            fun build() = Product(id, type)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<Product>()
        fun setProductList(productList: List<Product>) = apply { list = productList }
        fun build() = QueryProductDetailsParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class ProductDetailsResult(val billingResult: BillingResult, val productDetailsList: List<ProductDetails>)

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {
    class Builder internal constructor() {
        private var token = ""
        fun setPurchaseToken(purchaseToken: String) = apply { token = purchaseToken }
        fun build() = AcknowledgePurchaseParams(token)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val productDetailsParamsList: List<ProductDetailsParams>) {
    class ProductDetailsParams private constructor(val productDetails: ProductDetails, val offerToken: String?) {
        class Builder internal constructor() {
            private var details: ProductDetails? = null
            private var token: String? = null
            fun setProductDetails(productDetails: ProductDetails) = apply { details = productDetails }
            fun setOfferToken(offerToken: String) = apply { token = offerToken }
            fun build() = ProductDetailsParams(requireNotNull(details), token)
        }

        companion object {
            @JvmStatic fun newBuilder() = Builder()
        }
    }

    class Builder internal constructor() {
        private var list = emptyList<ProductDetailsParams>()
        fun setProductDetailsParamsList(productDetailsParamsList: List<ProductDetailsParams>) = apply { list = productDetailsParamsList }
        fun build() = BillingFlowParams(list)
    }

    companion object {
        @JvmStatic fun newBuilder() = Builder()
    }
}

class BillingClient private constructor(private val listener: PurchasesUpdatedListener) {
    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object ProductType {
        const val SUBS = "subs"
        const val INAPP = "inapp"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null
        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }
        /**
         * The params are ignored and build does not require this call, while the real builder
         * throws if pending purchases for one-time products were not enabled.
         */
        fun enablePendingPurchases(params: PendingPurchasesParams) = this
        fun build() = BillingClient(requireNotNull(listener))
    }

    /**
     * Calls back synchronously with OK before returning, where the real client binds to the
     * store's service and reports setup later; onBillingServiceDisconnected is never called here.
     */
    fun startConnection(listener: BillingClientStateListener) = listener.onBillingSetupFinished(result(BillingResponseCode.OK))

    /** Opens no payment sheet: the flow ends at once as if the user had backed out. */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // The listener hears the cancellation before launchBillingFlow returns, whereas the real
        // client reports the outcome only after its purchase screen closes.
        listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Ingen betaling i denne versjonen"), null)
        return result(BillingResponseCode.OK)
    }

    internal fun details(params: QueryProductDetailsParams) = params.productList.mapNotNull { p ->
        val (name, price, period) = CATALOGUE[p.productId]?.takeIf { it.third.isNotEmpty() == (p.productType == ProductType.SUBS) }
            ?: return@mapNotNull null
        // Each product's description repeats its name, and a subscription's offer token is built
        // from its id, where the real values come from the store.
        if (period.isEmpty()) ProductDetails(p.productId, p.productType, name, name, ProductDetails.OneTimePurchaseOfferDetails(price), null)
        else ProductDetails(p.productId, p.productType, name, name, null, listOf(ProductDetails.SubscriptionOfferDetails(
            "offer-${p.productId}", ProductDetails.PricingPhases(listOf(ProductDetails.PricingPhase(price, period))))))
    }

    companion object {
        /** The stand-in store's catalogue: id to name, price and billing period (empty for one-time products). */
        private val CATALOGUE = mapOf(
            "skyvpn_monthly" to Triple("Månedlig", "kr 79,00", "P1M"),
            "skyvpn_yearly" to Triple("Årlig", "kr 699,00", "P1Y"),
            "skyvpn_lifetime" to Triple("Livstid", "kr 1 490,00", ""),
        )

        /**
         * The context is ignored.
         */
        @JvmStatic fun newBuilder(context: Context) = Builder()
    }
}

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult =
    ProductDetailsResult(result(BillingClient.BillingResponseCode.OK), details(params))

/**
 * The purchase token in params is not looked at, so every acknowledgement fails the same way.
 */
suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    result(BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "Ukjent kjøp")
