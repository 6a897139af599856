/*
 * Wraps a Play Billing client: on construction it connects, then loads the monthly and yearly
 * subscription details and the lifetime one-time product details into products. Purchase results
 * arrive through onPurchasesUpdated, which passes each completed purchase to handlePurchase on a
 * background IO scope. handlePurchase verifies the purchase with the backend api using the stored
 * auth token, acknowledges it if needed, and reports the outcome on billingEvents. Collectors must
 * subscribe to billingEvents before a purchase completes, because events emitted while nobody
 * collects are lost.
 */
package billing

import app.vpn.account.SettingsRepository
import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.BillingResult as PlayBillingResult
import app.debuglog.DebugLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.gartetra.app.data.api.SkyVPNApi
import no.gartetra.app.data.api.models.PurchaseVerifyRequest

class BillingManager(
    context: Context,
    private val api: SkyVPNApi,
    private val settings: SettingsRepository
) : PurchasesUpdatedListener {
    /**
     * SupervisorJob stops one failed coroutine from cancelling the others launched here, and the
     * IO dispatcher keeps network verification off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    
    /**
     * The client calls this instance's onPurchasesUpdated for every purchase flow result. Pending
     * purchases are enabled for one-time products, which is why handlePurchase has to handle the
     * PENDING state.
     */
    internal val billingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
        .build()
    
    /**
     * Starts empty and is replaced as one whole list after both product queries finish.
     */
    private val _products = MutableStateFlow<List<ProductDetails>>(emptyList())
    val products: StateFlow<List<ProductDetails>> = _products
    
    /**
     * Has no replay and no buffer, so events emitted while no collector is active are dropped.
     */
    private val _billingEvents = MutableSharedFlow<BillingResult>()
    val billingEvents: SharedFlow<BillingResult> = _billingEvents
    
    private val _isConnected = MutableStateFlow(false)
    
    init {
        connectToPlayStore()
    }
    
    private fun connectToPlayStore() {
        billingClient.startConnection(object : BillingClientStateListener {
            // Products load only after a successful setup; a non-OK result leaves products empty
            // and starts no new attempt.
            override fun onBillingSetupFinished(billingResult: PlayBillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    _isConnected.value = true
                    scope.launch { loadProducts() }
                }
            }
            // Reconnects straight away by starting a new connection with a fresh listener.
            override fun onBillingServiceDisconnected() {
                _isConnected.value = false
                connectToPlayStore() // Retry
            }
        })
    }
    
    /**
     * Subscriptions and the in-app product use separate queries because one product details
     * request takes products of a single type.
     */
    private suspend fun loadProducts() {
        val subsParams = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("skyvpn_monthly")
                .setProductType(BillingClient.ProductType.SUBS)
                .build(),
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("skyvpn_yearly")
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        )
        
        val lifetimeParams = listOf(
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId("skyvpn_lifetime")
                .setProductType(BillingClient.ProductType.INAPP)
                .build()
        )
        
        val productList = mutableListOf<ProductDetails>()
        
        // Each query is checked on its own, so a failed subscription query still lets the lifetime
        // product appear, and the reverse.
        billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(subsParams).build()
        ).let { result ->
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) productList.addAll(result.productDetailsList)
        }
        billingClient.queryProductDetails(
            QueryProductDetailsParams.newBuilder().setProductList(lifetimeParams).build()
        ).let { result ->
            if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) productList.addAll(result.productDetailsList)
        }
        
        _products.value = productList
    }
    
    /**
     * The work runs inside scope. The codes 0 and 1 are the library's OK and USER_CANCELED values.
     */
    override fun onPurchasesUpdated(result: PlayBillingResult, purchases: MutableList<Purchase>?) {
        scope.launch {
            when (result.responseCode) {
                // Purchases are handled one after another in list order, and each is fully
                // verified before the next.
                0 -> purchases?.forEach { handlePurchase(it) }
                1 -> _billingEvents.emit(UserCancelled)
                else -> _billingEvents.emit(ErrorResult(result.debugMessage))
            }
        }
    }
    
    /**
     * A pending purchase emits PurchasePending. A verified, unacknowledged purchase is
     * acknowledged, then emits Success or Error depending on the acknowledgement result. An
     * unverified purchase emits Error. A verified purchase that is already acknowledged emits
     * Success without a second acknowledgement.
     */
    private suspend fun handlePurchase(purchase: Purchase) {
        if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
            _billingEvents.emit(PurchasePending)
            return
        }
        
        val verified = verifyPurchase(purchase)
        
        if (verified && !purchase.isAcknowledged) {
            val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
            
            val billingResult = billingClient.acknowledgePurchase(acknowledgeParams)
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                _billingEvents.emit(SuccessResult(purchase))
            } else {
                _billingEvents.emit(ErrorResult("Feil ved bekreftelse av kjøp"))
            }
        } else if (!verified) {
             _billingEvents.emit(ErrorResult("Kunne ikke verifisere kjøp"))
        } else {
            _billingEvents.emit(SuccessResult(purchase))
        }
    }
    
    /**
     * Returns false and never throws: a null auth token, a non-2xx response, a missing body,
     * body.success being false, or any exception all count as unverified.
     */
    private suspend fun verifyPurchase(purchase: Purchase): Boolean {
        return try {
            val token = settings.authToken.first() ?: return false
            
            val purchaseToken = purchase.purchaseToken
            
            // Only the first product id of the purchase is sent for verification.
            val productId = purchase.products.firstOrNull() ?: ""
                
            val request = PurchaseVerifyRequest(
                purchaseToken = purchaseToken,
                productId = productId
            )
            
            // Logs only whether an auth token exists, never the token itself.
            DebugLog.logEvent(
                "BillingManager",
                "verify_purchase_start",
                mapOf(
                    "product_id" to request.productId,
                    "has_token" to token.isNotEmpty()
                )
            )
            
            val response = api.verifyPurchase(request)
            val body = response.body()
            // True only when the HTTP call succeeded, a body was parsed, and that body's success
            // flag is set.
            val success = response.isSuccessful && body != null && body.success
            
            DebugLog.logEvent(
                "BillingManager",
                "verify_purchase_result",
                mapOf(
                    "success" to success,
                    "response_code" to response.code()
                )
            )
            
            success
        } catch (e: Exception) {
            // A null exception message is logged as "Unknown".
            DebugLog.logError("BillingManager", "verify_purchase_error", e.message ?: "Unknown")
            false
        }
    }
}
