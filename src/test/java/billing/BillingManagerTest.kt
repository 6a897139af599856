/*
 * Feeds purchase updates directly into BillingManager.onPurchasesUpdated, as the Play Billing
 * library would, and checks the BillingResult each one produces on billingEvents. The manager is
 * wired to a StubServer account through SignedInApi.
 */
package billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult as PlayBillingResult
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.SignedInApi
import server.StubServer

@RunWith(RobolectricTestRunner::class)
class BillingManagerTest {
    private val server = StubServer().apply { start(); setSystemProperties() }
    private val manager = SignedInApi(server, "kjoper@example.no").let {
        BillingManager(RuntimeEnvironment.getApplication(), it.api, it.settings)
    }

    @After
    fun stop() = server.stop()

    private fun update(code: Int, state: Int? = null): BillingResult = runBlocking {
        // async starts the collector and yield lets it run until first() is suspended waiting, so
        // the event emitted by onPurchasesUpdated has a subscriber and is not missed.
        val event = async { manager.billingEvents.first() }
        yield()
        val purchases = state?.let {
            // The Purchase is built from its JSON with an empty signature; a null state sends no
            // purchase list, as in the cancelled case.
            mutableListOf(Purchase("""{"purchaseToken":"t1","productIds":["skyvpn_monthly"],"purchaseState":$it}""", ""))
        }
        manager.onPurchasesUpdated(PlayBillingResult.newBuilder().setResponseCode(code).build(), purchases)
        event.await()
    }

    @Test
    fun pendingCancelledAndVerifiedUpdates() {
        assertEquals(PurchasePending, update(BillingResponseCode.OK, Purchase.PurchaseState.PENDING))
        assertEquals(UserCancelled, update(BillingResponseCode.USER_CANCELED))
        // The replacement server verifies no purchase, so a bought one ends as an error, unacknowledged.
        assertEquals(ErrorResult("Kunne ikke verifisere kjøp"), update(BillingResponseCode.OK, Purchase.PurchaseState.PURCHASED))
    }
}
