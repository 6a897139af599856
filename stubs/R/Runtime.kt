// Stand-in for R8-renamed Compose runtime names (androidx.compose.runtime): R.d_2.S is Updater.set.
package R

import androidx.compose.runtime.Composer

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
