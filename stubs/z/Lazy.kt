// Stand-in for R8-renamed androidx.compose.foundation.lazy internals over the LazyList stand-in: the
// list's interval content (f_2, its intervals i, b = addInterval) and one interval (e).
package z

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.node.ContentOf

class f_2(scope: LazyListScope) {
    @JvmField
    val i = Intervals(scope)
}

class Intervals(private val scope: LazyListScope) {
    /** [size] items of one interval. */
    fun b(size: Int, interval: e) = repeat(size) { index ->
        scope.item(interval.key?.invoke(index)) { ContentOf(interval.item, this, index) }
    }
}

/** LazyListInterval(key, contentType, item) */
class e(val key: ((Int) -> Any?)?, val type: (Int) -> Any?, val item: Any)
