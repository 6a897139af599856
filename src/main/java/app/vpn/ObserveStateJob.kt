/*
 * Turns the snapshot reads made through StateProvider(0, store) into a flow and passes each new
 * value to a kind 0 StateCollector. That collector animates or snaps repository, and it gets scope
 * so that animations start as separate coroutines.
 */
package app.vpn

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.State
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/** Collects the target offset read from [store] and moves [repository] to it. */
class ObserveStateJob(
    val store: State<Any?>,
    val repository: Animatable<Offset, AnimationVector2D>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snapshotFlow(StateProvider(0, store))
            .collect(
                StateCollector(
                    repository,
                    0,
                    scope
                )
            )
    }
}
