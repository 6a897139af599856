package app.chat

import androidx.compose.foundation.layout.c_2
import icons.AppIcons
import layout.ButtonScope
import layout.Spacer
import runtime.UiComposer
import ui.UiModifier
import widgets.ButtonComponents
import widgets.IconComponents

// Each content lambda skips its body when the composer reports unchanged inputs.
fun replyButtonFallback(): (ButtonScope, UiComposer, Int) -> Unit =
    { _: ButtonScope, composer: UiComposer, changed: Int ->
        if (changed and 17 != 16 || !composer.isSkipping()) {
            // The body runs when (changed and 17) != 16 or the composer isn't skipping. For
            // example, changed = 16 gives 16, so skipping is possible; changed = 17 gives 17, so
            // the body always runs.
            IconComponents.icon(
                AppIcons.replyIcon(),
                null,
                c_2.g(UiModifier.Companion, 18f),
                0L,
                composer,
                432,
                8,
            )
            // The calls come out in this order: an 18f icon, an 8f spacer, then the label.
            Spacer(composer, c_2.j(UiModifier.Companion, 8f))
            ButtonComponents.text(
                "Svar på melding",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer,
                6,
                0,
                131070,
            )
        } else {
            // Taken only on the skip path, where none of the body's calls run.
            composer.skipToGroupEnd()
        }
    }

fun retryButtonFallback(): (ButtonScope, UiComposer, Int) -> Unit =
    { _: ButtonScope, composer: UiComposer, changed: Int ->
        if (changed and 17 != 16 || !composer.isSkipping()) {
            ButtonComponents.text(
                "Prøv igjen",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer,
                6,
                0,
                131070,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

/**
 * Its body is the same as retryButtonFallback, and each call returns a new lambda.
 */
fun retryButtonFallbackPlain(): (ButtonScope, UiComposer, Int) -> Unit =
    { _: ButtonScope, composer: UiComposer, changed: Int ->
        if (changed and 17 != 16 || !composer.isSkipping()) {
            ButtonComponents.text(
                "Prøv igjen",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer,
                6,
                0,
                131070,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
