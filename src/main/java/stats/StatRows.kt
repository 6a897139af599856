package stats

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.node.runComposable

/** Stat rows of the protection summary, called in compiled form. */
object StatRows {
    /** A count over its label. */
    @JvmStatic
    fun statRow(label: String, count: Int, composer: Composer, changed: Int) = runComposable(composer) {
        Column {
            Text(text = count.toString(), style = MaterialTheme.typography.titleMedium)
            Text(text = label, style = MaterialTheme.typography.bodySmall)
        }
    }
}
