// Stand-in for androidx.compose.animation.core.Animatable: holds a value in snapshot state; snapTo and
// animateTo set it at once (nothing animates).
package androidx.compose.animation.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class AnimationVector2D(val v1: Float, val v2: Float)

class Animatable<T, V>(initialValue: T) {
    var value by mutableStateOf(initialValue)
        private set

    suspend fun snapTo(targetValue: T) { value = targetValue }

    suspend fun animateTo(targetValue: T, animationSpec: Any? = null) { value = targetValue }
}
