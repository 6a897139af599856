// Stand-in for R8-renamed Compose runtime names (androidx.compose.runtime): types point at the real
// runtime; R.d_2.S is Updater.set, R.l_2.a is Composer.Empty.
package R

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

typealias X_2 = MutableState<Any?>
typealias Q0_2 = State<Any?>
typealias R0_2 = CompositionLocal<Any?>
typealias h0_2 = CompositionLocalMap
typealias S_2 = Any

object l_2 {
    @JvmField
    val a: S_2 = Composer.Empty
}

object d_2 {
    /** Updater.set: applies [value] to the current node when inserting or when it changed. */
    @JvmStatic
    fun <T, V> S(composer: Composer, value: V, block: T.(V) -> Unit) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}
