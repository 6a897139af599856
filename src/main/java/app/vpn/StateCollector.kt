/*
 * Puts many unrelated flow collectors into one class. emit switches on kind and casts source, sink
 * and the incoming value to the types that branch expects. Several branches keep state across
 * values inside objects they do not own, such as a Ref counter, a flag, a list or lazily created
 * fields on source, so the outcome stays readable through those objects. Kinds 6 and 7 end
 * collection by throwing U4.a_2, and kind 5 records a downstream failure before rethrowing it.
 */
package app.vpn

import N.N1_2
import androidx.compose.runtime.MutableState
import N.p1_2
import R.a0_2
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.lifecycle.viewModelScope
import events.MessageEvent
import events.UiEvent
import events.ValueEvent
import app.dashboard.HomeViewModel
import home.StatsUpdateTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import logging.EventLogger
import vpn.VpnConnected
import vpn.VpnState
import java.util.ArrayList
import kotlin.jvm.internal.Ref

/**
 * Flow collector whose behaviour is selected by [kind]; [source] and [sink] hold the
 * objects that the selected behaviour reads and updates.
 */
class StateCollector(
    val source: Any?,
    val kind: Int,
    val sink: Any?
) : FlowCollector<Any?> {

    /** Stores the first value matching [predicate] in [result] and aborts the flow. */
    constructor(
        predicate: suspend (Any?) -> Boolean,
        result: Ref.ObjectRef<Any?>
    ) : this(predicate, 7, result)

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val newState = value as Offset
                val animatable = source as Animatable<Offset, AnimationVector2D>
                // Animate only when the y coordinate changes, otherwise jump to the new offset.
                val shouldDelay = animatable.value.isSpecified && newState.isSpecified &&
                    animatable.value.y != newState.y
                // Example: moving from (10, 20) to (10, 50) changes y, so the move is animated,
                // while moving to (30, 20) snaps. Launching in sink returns at once, so the next
                // value is handled while the animation is still running.
                if (shouldDelay) {
                    sink as CoroutineScope
                    val delayedEmitter = DelayedStateEmitter(animatable, newState)
                    sink.launch(block = delayedEmitter)
                } else {
                    animatable.snapTo(newState)
                }
            }

            1 -> {
                value as c.b_2
                source as MutableState<Any?>
                source.setValue(true)
                (sink as a0_2).f(value.c_3)
            }

            2 -> {
                value as x.i
                source as M.a_2
                if (value is x.l_2) {
                    // source.v is created on the first matching value and then cached, so later
                    // values reuse it.
                    val socksJob = source.v ?: M.A_2.a(source.u).also { source.v = it }
                    val fullState = socksJob.a(source)

                    fullState.b(
                        value,
                        source.q,
                        source.y,
                        source.z,
                        (source.s.value as k0.t_2).a,
                        (source.t.value as M.h_2).d,
                        source.A
                    )
                    // Storing the result in source.w lets the next two cases call d on it; those
                    // cases do nothing while it is still null.
                    source.w.value = fullState
                } else if (value is x.m_2) {
                    (source.w.value as M.t_2?)?.d()
                } else if (value is x.k_2) {
                    (source.w.value as M.t_2?)?.d()
                } else {
                    // Values of any other type go to source.p together with the sink scope.
                    source.p.f(value, sink as CoroutineScope)
                }
            }

            3 -> {
                value as x.i
                source as M.w_2
                if (value is x.n_2) {
                    if (source.J) {
                        source.H0(value)
                    } else {
                        source.K.a(value)
                    }
                } else {
                    // source.G is built once from port C and host F. B0.f_2.m is called only when
                    // it is created, and later values reuse the stored object.
                    val sub = source.G ?: run {
                        val host = source.F
                        val port = source.C
                        M.D_2(port, host)
                            .also { B0.f_2.m(source); source.G = it }
                    }
                    sub.f(value, sink as CoroutineScope)
                }
            }

            4 -> {
                val eff = value as x.i
                source as Ref.IntRef
                if (eff is x.l_2) {
                    source.element++
                } else if (eff is x.m_2) {
                    source.element--
                } else if (eff is x.k_2) {
                    source.element--
                }
                // Works as a reference count. If D starts false, a count going from 0 to 1 sets it
                // true and calls n once, 1 to 2 and 2 to 1 change nothing, and 1 to 0 clears it. A
                // count below zero also reads as inactive, and n runs only when the flag flips.
                val active = source.element > 0
                sink as N1_2
                if (sink.D != active) {
                    sink.D = active
                    B0.f_2.n(sink)
                }
            }

            5 -> {
                // Remember a failure thrown downstream before passing it on.
                try {
                    (source as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (sink as Ref.ObjectRef<Throwable?>).element = e
                    // Rethrowing keeps the failure reaching the caller of collect; the Ref only
                    // adds a record of it.
                    throw e
                }
            }

            6 -> {
                if ((source as suspend (Any?) -> Boolean).invoke(value)) {
                    (sink as FlowCollector<Any?>).emit(value)
                } else {
                    // Forwarding stops at the first value the predicate rejects, and that value is
                    // not emitted.
                    throw U4.a_2(this)
                }
            }

            7 -> {
                // Rejected values are skipped. The first accepted value is stored, and the throw
                // keeps later values from overwriting it.
                if ((source as suspend (Any?) -> Boolean).invoke(value)) {
                    (sink as Ref.ObjectRef<Any?>).element = value
                    throw U4.a_2(this)
                }
            }

            8 -> {
                emitStartOnce((value as Number).toInt())
            }

            9 -> {
                handleVpnState(value as VpnState)
            }

            10 -> {
                value as UiEvent
                // Other UiEvent subtypes are ignored.
                if (value is MessageEvent) {
                    (source as p1_2).b(value.message)
                } else if (value is ValueEvent) {
                    (sink as (Long) -> Unit).invoke(value.value)
                }
            }

            else -> {
                value as x.i
                source as ArrayList<x.i>
                // remove drops only the first element equal to value.a, so an item added twice
                // needs two removals. The state below is rewritten after every value, including
                // values of unmatched types.
                if (value is x.d_2) {
                    source.add(value)
                } else if (value is x.e) {
                    source.remove(value.a)
                }
                (sink as MutableState<Any?>).setValue(!source.isEmpty())
            }
        }
    }

    suspend fun emitStartOnce(progress: Int) {
        // Zero and negative values are ignored. The BooleanRef lets START go out at most once, so
        // the values 0, 0, 3, 5 send START only on 3.
        if (progress > 0) {
            source as Ref.BooleanRef
            if (!source.element) {
                source.element = true
                (sink as FlowCollector<SharingCommand>).emit(SharingCommand.START)
            }
        }
    }

    /**
     * Acts only on a change into VpnConnected from another state, so repeated Connected values
     * skip the check. The state is stored at the end in every case.
     */
    suspend fun handleVpnState(state: VpnState) {
        source as Ref.ObjectRef<VpnState>
        if (state is VpnConnected) {
            val prev = source.element
            if (prev !is VpnConnected) {
                EventLogger.logEvent(
                    "HomeViewModel", "vpn_connected_refresh", mapOf(
                        Pair("previous_state", prev::class.simpleName),
                        Pair("new_state", "Connected")
                    )
                )

                // While this wait runs, this collector handles no further value, and
                // source.element still holds the previous state.
                delay(1500)

                val vm = sink as HomeViewModel
                // Ready when data was received or the first peer had a handshake within the last 3 minutes.
                val ready = vm.vpnController.let { vpn ->
                    try {
                        // A missing tunnel, backend or statistics object, or any Exception thrown
                        // while reading them, counts as not ready.
                        val tn = vpn.tunnel
                        val tb = vpn.backend
                        if (tn != null && tb != null) {
                            val stats = tb.getStatistics(tn)
                            if (stats != null) {
                                if (stats.totalRx() > 0) true
                                else {
                                    // Only the first listed peer is checked.
                                    val peer = stats.peers().firstOrNull()
                                    if (peer != null) {
                                        val s = stats.peer(peer)
                                        if (s != null) {
                                            // Example: a handshake 60,000 ms ago gives d = 60000,
                                            // which is under 180000, so the connection is ready. A
                                            // timestamp of 0 fails the first test whatever d is.
                                            val d = System.currentTimeMillis() - s.latestHandshakeEpochMillis()
                                            s.latestHandshakeEpochMillis() > 0 && d < 180000
                                        } else false
                                    } else false
                                }
                            } else false
                        } else false
                    } catch (e: Exception) { false }
                }

                if (ready) {
                    EventLogger.logEvent(
                        "HomeViewModel", "handshake_verified_for_stats", mapOf(
                            Pair("source", "stats.vpn.example"),
                            Pair("ready", "true")
                        )
                    )
                    // Launched in viewModelScope, so the stats task keeps running after this emit
                    // returns.
                    vm.viewModelScope.launch(block = StatsUpdateTask(vm, null))
                } else {
                    EventLogger.logMessage(
                        "HomeViewModel", "handshake_invalid_skip_stats",
                        "Handshake not valid, skipping External API stats",
                        mapOf(Pair("fallback", "will_retry_on_next_poll"))
                    )
                }
            }
        }
        // Stored for every state, including the Connected one just handled, so the next value is
        // compared against it.
        source.element = state
    }
}
