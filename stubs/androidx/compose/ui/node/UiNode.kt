// Stand-in for the Compose UI node tree (androidx.compose.ui.node): a plain tree of nodes the real
// Compose runtime fills through ComposeNode and UiApplier. No layout, no drawing.
package androidx.compose.ui.node

import androidx.compose.runtime.AbstractApplier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda

/** One emitted element: a kind (Text, Button, Column …) and what a user can see or do with it. */
class UiNode(var kind: String = "Layout") {
    val children = mutableListOf<UiNode>()
    var text: String? = null
    var onClick: (() -> Unit)? = null
    var onValueChange: ((String) -> Unit)? = null
    var checked: Boolean? = null
    var onCheckedChange: ((Boolean) -> Unit)? = null
    var enabled: Boolean = true

    fun describe(): String = buildString {
        append(kind)
        text?.let { append(" \"").append(it).append('"') }
        checked?.let { append(if (it) " [x]" else " [ ]") }
        if (!enabled) append(" (disabled)")
    }
}

class UiApplier(root: UiNode) : AbstractApplier<UiNode>(root) {
    override fun insertTopDown(index: Int, instance: UiNode) = current.children.add(index, instance)
    override fun insertBottomUp(index: Int, instance: UiNode) {}
    override fun remove(index: Int, count: Int) = current.children.remove(index, count)
    override fun move(from: Int, to: Int, count: Int) = current.children.move(from, to, count)
    override fun onClear() = root.children.clear()
}

/** Emits one node of [kind] with the given properties and [content] as its children. */
@Composable
fun UiElement(
    kind: String,
    text: String? = null,
    onClick: (() -> Unit)? = null,
    enabled: Boolean = true,
    checked: Boolean? = null,
    onCheckedChange: ((Boolean) -> Unit)? = null,
    onValueChange: ((String) -> Unit)? = null,
    content: @Composable () -> Unit = {}
) {
    ComposeNode<UiNode, UiApplier>(
        factory = { UiNode(kind) },
        update = {
            set(kind) { this.kind = it }
            set(text) { this.text = it }
            set(onClick) { this.onClick = it }
            set(enabled) { this.enabled = it }
            set(checked) { this.checked = it }
            set(onCheckedChange) { this.onCheckedChange = it }
            set(onValueChange) { this.onValueChange = it }
        },
        content = content
    )
}

/** Runs composable [content] with an explicit composer, for callers in decompiled form. */
@Suppress("UNCHECKED_CAST")
fun runComposable(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, 0)
}

/**
 * Runs decompiled-form composable content with up to two arguments before (composer, changed).
 * The runtime's ComposableLambda implements every arity, which a Kotlin cast to a function type rejects, so it is called through its own type.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun ContentOf(content: Any?, vararg args: Any?) {
    val composer = currentComposer
    when {
        content == null -> {}
        content is ComposableLambda -> when (args.size) {
            0 -> content(composer, 0)
            1 -> content(args[0], composer, 0)
            else -> content(args[0], args[1], composer, 0)
        }
        args.isEmpty() -> (content as Function2<Composer, Int, Any?>)(composer, 0)
        args.size == 1 -> (content as Function3<Any?, Composer, Int, Any?>)(args[0], composer, 0)
        else -> (content as Function4<Any?, Any?, Composer, Int, Any?>)(args[0], args[1], composer, 0)
    }
}
