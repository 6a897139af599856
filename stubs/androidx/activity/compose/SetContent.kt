// Stand-in for activity-compose's setContent: composes the content into the activity's
// ComposeScreen (androidx.compose.ui.platform.ComposeScreen.of(activity)) instead of a view.
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.ComposeScreen

fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    ComposeScreen.attach(this, content)
}
