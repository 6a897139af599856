// Stand-in for activity-compose's rememberLauncherForActivityResult with the StartActivityForResult
// contract: launch starts the intent from the host ComponentActivity, whose onActivityResult hands the
// answer to the callback.
package androidx.activity.compose

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext

class ManagedActivityResultLauncher<I, O> internal constructor(private val start: (I) -> Unit) {
    fun launch(input: I) = start(input)
}

object ActivityResultContracts {
    class StartActivityForResult
}

@Composable
fun rememberLauncherForActivityResult(
    contract: ActivityResultContracts.StartActivityForResult,
    onResult: (ActivityResult) -> Unit,
): ManagedActivityResultLauncher<Intent, ActivityResult> {
    val activity = LocalContext.current as ComponentActivity
    val callback = rememberUpdatedState(onResult)
    return remember(activity) { ManagedActivityResultLauncher { intent -> activity.startForResult(intent) { callback.value(it) } } }
}
