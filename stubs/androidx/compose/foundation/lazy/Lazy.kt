// Stand-in for androidx.compose.foundation.lazy: LazyColumn composes every item (no viewport).
package androidx.compose.foundation.lazy

import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.UiElement

interface LazyItemScope

class LazyListScope internal constructor() : LazyItemScope {
    internal val items = mutableListOf<Pair<Any?, @Composable LazyItemScope.() -> Unit>>()

    fun item(key: Any? = null, content: @Composable LazyItemScope.() -> Unit) {
        items.add(key to content)
    }
}

inline fun <T> LazyListScope.items(
    items: List<T>,
    noinline key: ((T) -> Any)? = null,
    crossinline itemContent: @Composable LazyItemScope.(T) -> Unit
) = items.forEach { value -> item(key?.invoke(value)) { itemContent(value) } }

/**
 * modifier is ignored here, unlike Compose's LazyColumn, which applies it to the list.
 */
@Composable
fun LazyColumn(modifier: Modifier = Modifier, content: LazyListScope.() -> Unit) {
    val scope = LazyListScope().apply(content)
    UiElement("LazyColumn") {
        scope.items.forEachIndexed { index, (itemKey, itemContent) -> key(itemKey ?: index) { scope.itemContent() } }
    }
}
