/*
 * Runs one of three click actions chosen by kind: copying a debug string to the clipboard,
 * starting a password login, or checking a PIN. The first constructor always sets kind 0. The
 * second takes untyped owner, state and payload values, so each branch casts them to the types it
 * needs, and a mismatched argument throws ClassCastException when invoked.
 */
package app.stats

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.cyrazo.auth2.AuthError
import app.cyrazo.auth2.AuthViewModel
import kotlinx.coroutines.launch

/**
 * Click action shared by the debug-info copy button, the login button and the PIN check.
 * [kind] selects which of them runs.
 */
@Suppress("UNCHECKED_CAST")
class CardActionFunction : () -> Unit {
    val kind: Int
    val owner: Any?
    val payload: Any?
    val state: MutableState<*>

    constructor(
        owner: Context,
        debugInfo: String,
        copiedState: MutableState<Boolean>
    ) {
        kind = 0
        this.owner = owner
        payload = debugInfo
        state = copiedState
    }

    /**
     * For kind 1, owner must be an AuthViewModel, and state and payload hold the email and
     * password strings. For any other kind, owner is a (String) -> Boolean, state holds the PIN
     * text and payload a nullable error message.
     */
    constructor(
        owner: Any?,
        state: MutableState<*>,
        payload: MutableState<*>,
        kind: Int
    ) {
        this.kind = kind
        this.owner = owner
        this.state = state
        this.payload = payload
    }

    override fun invoke() {
        when (kind) {
            0 -> {
                val cm = (owner as Context)
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cm.setPrimaryClip(ClipData.newPlainText("ExampleApp Debug Info", payload as String))
                (state as MutableState<Boolean>).value = true
            }
            1 -> {
                val email = state.value as String
                val password = (payload as MutableState<*>).value as String
                val vm = owner as AuthViewModel
                // A password of only spaces counts as blank, so it shows the AuthError and no
                // login is launched.
                if (!email.isBlank() && !password.isBlank()) {
                    vm.viewModelScope.launch {
                        vm.loginWithPassword(email, password)
                    }
                } else {
                    vm.mutableUiState.value = AuthError(
                        "Du må fylle inn både e-post og passord for å logge inn.",
                        "Mangler info",
                        "📝",
                        "Skriv inn e-posten og passordet ditt",
                        null
                    )
                }
            }
            else -> {
                val pinInput = state as MutableState<String>
                val errorState = payload as MutableState<String?>
                // For example, "123" sets the length error and keeps the input. A rejected "1234"
                // sets the wrong-PIN error and clears the input. An accepted PIN touches neither
                // state, so an earlier error message stays.
                if (pinInput.value.length >= 4) {
                    val pin = pinInput.value
                    if (!(owner as (String) -> Boolean).invoke(pin)) {
                        errorState.value = "Feil PIN-kode"
                        pinInput.value = ""
                    }
                } else {
                    errorState.value = "PIN må være minst 4 siffer"
                }
            }
        }
    }
}
