// Stand-in for foundation's toggleable modifier: the value and its change, which a Row given this
// modifier (last in its chain) puts on its node, so the whole row switches.
package androidx.compose.foundation.selection

import androidx.compose.ui.Modifier

class ToggleableModifier internal constructor(val value: Boolean, val enabled: Boolean, val onValueChange: (Boolean) -> Unit) : Modifier

fun Modifier.toggleable(value: Boolean, enabled: Boolean = true, onValueChange: (Boolean) -> Unit): Modifier =
    ToggleableModifier(value, enabled, onValueChange)
