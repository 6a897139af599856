package app.stats2

import no.gartetra.app.data.api.models.SubscriptionStatusData

/** Subscription-status outcome: SubscriptionStatusSuccess, RepositoryDefaults (not logged in) or ApiTestError. */
sealed class ApiTestOutcome

/** No stored token, or HTTP 401. */
object RepositoryDefaults : ApiTestOutcome() {
    override fun toString(): String = "NotLoggedIn"
}

data class SubscriptionStatusSuccess(val data: SubscriptionStatusData) : ApiTestOutcome() {
    override fun toString(): String = "Success(data=$data)"
}
