// Stand-in driver for Compose UI hosting (what AndroidComposeView does on a device): composes content
// into a UiNode tree with the real Recomposer, prints the tree and clicks or types into nodes.
package androidx.compose.ui.platform

import android.app.Activity
import android.content.Context
import androidx.compose.runtime.BroadcastFrameClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.node.UiApplier
import androidx.compose.ui.node.UiNode
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val LocalContext = staticCompositionLocalOf<Context> { error("LocalContext not provided") }

/** The screen composing the content, for back handlers (a NavHost pops its back stack). */
val LocalComposeScreen = staticCompositionLocalOf<ComposeScreen?> { null }

/**
 * A composed screen. Work (recomposition, effects) runs on the caller's thread inside [advance];
 * coroutines the code starts on Dispatchers.Main need the host's main looper idled as well.
 */
class ComposeScreen(private val context: Context?) {
    val root = UiNode("Root")
    private val queue = ConcurrentLinkedQueue<Runnable>()
    private val dispatcher = object : CoroutineDispatcher() {
        override fun dispatch(context: CoroutineContext, block: Runnable) { queue.add(block) }
    }
    private val clock = BroadcastFrameClock()
    private val job = Job()
    private val recomposer = Recomposer(dispatcher + clock + job)
    private val composition = Composition(UiApplier(root), recomposer)

    init {
        CoroutineScope(dispatcher + clock + job).launch(start = CoroutineStart.UNDISPATCHED) {
            recomposer.runRecomposeAndApplyChanges()
        }
    }

    fun setContent(content: @Composable () -> Unit) {
        composition.setContent {
            if (context != null) {
                CompositionLocalProvider(LocalContext provides context, LocalComposeScreen provides this, content = content)
            } else {
                CompositionLocalProvider(LocalComposeScreen provides this, content = content)
            }
        }
        advance()
    }

    /** Called after each piece of work [advance] runs (a recomposition, an effect): to watch the tree change. */
    var onWork: (() -> Unit)? = null

    /** Applies state changes, runs queued work and frames until nothing is left. */
    fun advance() {
        var rounds = 0
        while (rounds++ < 1000) {
            Snapshot.sendApplyNotifications()
            val task = queue.poll()
            if (task != null) { task.run(); onWork?.invoke(); continue }
            if (clock.hasAwaiters) { clock.sendFrame(System.nanoTime()); continue }
            if (!recomposer.hasPendingWork) return
        }
    }

    /** Waits [millis] (for delays in effects), advancing as work arrives. */
    fun advance(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do { advance(); Thread.sleep(10) } while (System.currentTimeMillis() < end)
        advance()
    }

    /** The tree as indented text, one node a line. */
    fun printTree(): String = StringBuilder().also { print(root, 0, it) }.toString()

    private fun print(node: UiNode, depth: Int, out: StringBuilder) {
        out.append("  ".repeat(depth)).append(node.describe()).append('\n')
        node.children.forEach { print(it, depth + 1, out) }
    }

    fun findAll(predicate: (UiNode) -> Boolean): List<UiNode> {
        val found = mutableListOf<UiNode>()
        fun walk(node: UiNode) { if (predicate(node)) found.add(node); node.children.forEach(::walk) }
        walk(root)
        return found
    }

    /** The node with this text or a node holding it among its descendants. */
    fun findByText(text: String): UiNode? = findAll { it.text == text }.firstOrNull()

    private fun ancestors(target: UiNode): List<UiNode> {
        fun path(node: UiNode): List<UiNode>? =
            if (node === target) listOf(node) else node.children.firstNotNullOfOrNull { path(it)?.let { p -> listOf(node) + p } }
        return path(root) ?: emptyList()
    }

    /** Clicks the nearest clickable node at or above the node showing [text]; false if none. */
    fun click(text: String): Boolean {
        val node = findByText(text) ?: return false
        val target = ancestors(node).lastOrNull { (it.onClick != null || it.onCheckedChange != null) && it.enabled }
            ?: return false
        target.onClick?.invoke() ?: target.onCheckedChange?.invoke(!(target.checked ?: false))
        advance()
        return true
    }

    /** Types [value] into the text field whose label or current value is [text]; false if none. */
    fun type(text: String, value: String): Boolean {
        val field = findAll { it.onValueChange != null && (it.text == text || it.children.any { c -> findText(c, text) }) }
            .firstOrNull() ?: return false
        field.onValueChange!!.invoke(value)
        advance()
        return true
    }

    /** Back handlers, the latest first asked; each answers whether it handled back. */
    val backHandlers = mutableListOf<() -> Boolean>()

    /** Offers back to the handlers (a NavHost pops its entry); false when none handled it. */
    fun back(): Boolean = backHandlers.asReversed().any { it() }.also { advance() }

    private fun findText(node: UiNode, text: String): Boolean = node.text == text || node.children.any { findText(it, text) }

    fun dispose() {
        composition.dispose()
        recomposer.cancel()
        job.cancel()
    }

    companion object {
        private val screens = WeakHashMap<Activity, ComposeScreen>()

        /** The screen an activity's setContent made, or null. */
        @JvmStatic
        fun of(activity: Activity): ComposeScreen? = screens[activity]

        internal fun attach(activity: Activity, content: @Composable () -> Unit): ComposeScreen {
            val screen = screens.getOrPut(activity) { ComposeScreen(activity) }
            screen.setContent(content)
            return screen
        }
    }
}
