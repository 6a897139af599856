package app.ui.compose

/**
 * Suspends while purchaseEvents emits; cancel the calling coroutine to stop.
 */
suspend fun connectionStart(viewModel: AboutViewModel) {
    viewModel.billingManager.purchaseEvents.collect(PurchaseEventCollector(viewModel))
}
