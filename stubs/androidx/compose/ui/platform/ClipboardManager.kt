// Stand-in for Compose UI's ClipboardManager and LocalClipboardManager: writes plain text to the
// platform clipboard of the composition's context.
package androidx.compose.ui.platform

import android.content.ClipData
import androidx.compose.runtime.compositionLocalWithComputedDefaultOf
import androidx.compose.ui.text.AnnotatedString

interface ClipboardManager {
    fun setText(annotatedString: AnnotatedString)
}

val LocalClipboardManager = compositionLocalWithComputedDefaultOf<ClipboardManager> {
    val clipboard = LocalContext.currentValue.getSystemService(android.content.ClipboardManager::class.java)!!
    object : ClipboardManager {
        override fun setText(annotatedString: AnnotatedString) =
            clipboard.setPrimaryClip(ClipData.newPlainText(null, annotatedString.text))
    }
}
