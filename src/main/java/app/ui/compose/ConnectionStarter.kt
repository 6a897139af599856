package app.ui.compose

/**
 * Suspends while billingEvents emits; cancel the calling coroutine to stop.
 */
suspend fun collectPurchaseEvents(viewModel: AboutViewModel) {
    viewModel.billingManager.billingEvents.collect(PurchaseEventCollector(viewModel))
}
