package app.ui.list

import androidx.compose.material3.Text
import androidx.compose.material3.Button
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.runComposable

/** The app list's content type of the item at an index: none (all rows alike). */
class ItemTypeLambda(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/** One row of the app list (scope, index, composer, changed): the app, clicked to pick it. */
class ItemContentLambda(
    private val items: List<*>,
    private val onItemClick: (Any?) -> Any?,
    private val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, index: Any?, composer: Any?, changed: Any?): Any? {
        val item = items[index as Int]
        runComposable(composer as Composer) { Button(onClick = { onItemClick(item) }) { Text(item.toString()) } }
        return Unit
    }
}
