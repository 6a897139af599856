package app.referral.ui

import androidx.compose.runtime.MutableState
import java.util.Locale

/** Text change handler; type 0 stores the input in upper case, other types store it as typed. */
class ValueUpdater(private val state: MutableState<String>, private val type: Int) : (String) -> Unit {

    override fun invoke(s: String) {
        // Locale.ROOT keeps the upper-casing the same on every device locale.
        state.value = if (type == 0) s.uppercase(Locale.ROOT) else s
    }
}
