package app.state

import datahandling.DataRequest
import metrics.ScaleProvider

/**
 * Holds the current state and the last producer created through it.
 */
class ProducerHolder() : ScaleProvider {
    var state: StateHolder = DefaultStateHolder
    var producer: ProducerFunction? = null

    /**
     * Creates a producer and keeps it as the current one.
     *
     * @param produceNewData callback that produces new data from a request
     */
    fun createProducer(produceNewData: (DataRequest) -> Any): ProducerFunction {
        val producerInner: ProducerFunction = ProducerFunction()
        producerInner.produce = produceNewData
        // Each call replaces the previously kept producer, so only the latest one is held.
        producer = producerInner
        return producerInner
    }

    /**
     * Primary scale of the state's scale provider.
     */
    override fun primaryScale(): Float = state.scaleProvider().primaryScale()

    /**
     * Secondary scale of the state's scale provider.
     */
    override fun secondaryScale(): Float = state.scaleProvider().secondaryScale()
}
