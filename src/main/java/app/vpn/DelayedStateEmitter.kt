package app.vpn

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope

/**
 * Animates [stateHolder] to the target offset [duration] using the magnifier spring spec.
 *
 * @param stateHolder The animatable holding the current offset.
 * @param duration The offset to animate to.
 */
class DelayedStateEmitter(
    val stateHolder: Animatable<Offset, AnimationVector2D>,
    val duration: Offset
) : suspend (CoroutineScope) -> Unit {
    /**
     * Suspends until the spring settles. A later animateTo or snapTo on the same animatable
     * cancels this call.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        stateHolder.animateTo(duration, MagnifierDefaults.springSpec)
    }
}
