/*
 * Wraps either a source flow or a flow-builder block as one Flow of Any?, and an integer kind
 * fixed at construction picks the collection path. Nothing runs until collect is called, and each
 * collect starts the source or the block afresh.
 */
package app.vpn.account

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

// Kinds 0-4 collect the source flow through a StatsData2 stage; kind 5 runs a flow block
private class TransformingFlow(val source: Any, val kind: Int) : Flow<Any?> {

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block, 5)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            0 -> (source as Flow<*>).collect(StatsData2(collector, 0))
            1 -> (source as Flow<*>).collect(StatsData2(collector, 11))
            2 -> (source as Flow<*>).collect(StatsData2(collector, 12))
            3 -> (source as Flow<*>).collect(StatsData2(collector, 13))
            4 -> (source as Flow<*>).collect(StatsData2(collector, 14))
            else -> {
                // Any kind outside 0 to 4 lands here, and the block runs again for every
                // collector.
                @Suppress("UNCHECKED_CAST") flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            }
        }
    }
}
