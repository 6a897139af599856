// Stand-in for androidx.compose.foundation.layout: containers emit UiNodes, modifiers and
// arrangements are plain values (no layout is measured).
package androidx.compose.foundation.layout

import androidx.compose.foundation.selection.ToggleableModifier
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.UiElement
import androidx.compose.ui.unit.Dp

interface ColumnScope {
    /**
     * weight returns the modifier as it is, so no share of the row or column is given, unlike
     * Compose.
     */
    fun Modifier.weight(weight: Float): Modifier = this
}

interface RowScope {
    fun Modifier.weight(weight: Float): Modifier = this
}

private object ColumnScopeInstance : ColumnScope
private object RowScopeInstance : RowScope

object Arrangement {
    interface Horizontal
    interface Vertical
    interface HorizontalOrVertical : Horizontal, Vertical

    private class Value(val name: String) : HorizontalOrVertical {
        override fun toString() = name
    }

    val Start: Horizontal = Value("Start")
    val Top: Vertical = Value("Top")
    val Center: HorizontalOrVertical = Value("Center")
    val SpaceEvenly: HorizontalOrVertical = Value("SpaceEvenly")
    val SpaceBetween: HorizontalOrVertical = Value("SpaceBetween")
    /**
     * The gap is dropped: every spacedBy gives the same kind of value, whose toString is
     * "spacedBy".
     */
    fun spacedBy(space: Dp): HorizontalOrVertical = Value("spacedBy")
}

class PaddingValues(val all: Dp = Dp(0f))

/** The element Modifier.fillMaxWidth() gives; a Modifier value here. */
class FillElement internal constructor() : Modifier

fun Modifier.fillMaxWidth(): Modifier = this
fun Modifier.fillMaxSize(): Modifier = this
fun Modifier.height(height: Dp): Modifier = this
fun Modifier.width(width: Dp): Modifier = this
fun Modifier.size(size: Dp): Modifier = this
fun Modifier.padding(all: Dp): Modifier = this
fun Modifier.padding(horizontal: Dp = Dp(0f), vertical: Dp = Dp(0f)): Modifier = this
fun Modifier.padding(paddingValues: PaddingValues): Modifier = this

@Composable
fun Column(
    modifier: Modifier = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: @Composable ColumnScope.() -> Unit
) = UiElement("Column") { ColumnScopeInstance.content() }

@Composable
fun Row(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit
) {
    val toggle = modifier as? ToggleableModifier
    UiElement("Row", checked = toggle?.value, onCheckedChange = toggle?.onValueChange, enabled = toggle?.enabled ?: true) {
        RowScopeInstance.content()
    }
}

/**
 * Box ignores contentAlignment, which Compose uses to place its children.
 */
@Composable
fun Box(
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable () -> Unit = {}
) = UiElement("Box", content = content)

@Composable
fun Spacer(modifier: Modifier) = UiElement("Spacer")
