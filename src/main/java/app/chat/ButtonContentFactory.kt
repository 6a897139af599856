/*
 * Supplies three content lambdas for a button row: the first draws an icon, a spacer and a reply
 * label, and the other two draw only a retry label. Each lambda uses its composer and changed mask
 * and ignores the row scope.
 */
package app.chat

import androidx.compose.foundation.layout.c_2
import N.J1_2
import N.l0_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import icons.AppIcons

// Each content lambda skips its body when the composer reports unchanged inputs.
fun replyButtonFallback(): (RowScope, Composer, Int) -> Unit =
    { _: RowScope, composer: Composer, changed: Int ->
        if (changed and 17 != 16 || !composer.skipping) {
            // The body runs unless the mask ANDed with 17 equals 16 and the composer is skipping;
            // for example changed = 16 with skipping true goes to the else branch, while changed =
            // 0 gives 0 and draws everything.
            l0_2.a(
                AppIcons.replyIcon(),
                null,
                c_2.g(Modifier, 18f),
                0L,
                composer,
                432,
                8,
            )
            y.c_2.a(composer, c_2.j(Modifier, 8f))
            J1_2.b(
                "Svar på melding",
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer,
                6,
                0,
                131070,
            )
        } else {
            // Skipping to the group end keeps the composer's position consistent when nothing is
            // emitted.
            composer.skipToGroupEnd()
        }
    }

fun retryButtonFallback(): (RowScope, Composer, Int) -> Unit =
    { _: RowScope, composer: Composer, changed: Int ->
        if (changed and 17 != 16 || !composer.skipping) {
            J1_2.b(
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
 * Builds the same content as retryButtonFallback in a separate lambda.
 */
fun retryButtonFallbackPlain(): (RowScope, Composer, Int) -> Unit =
    { _: RowScope, composer: Composer, changed: Int ->
        if (changed and 17 != 16 || !composer.skipping) {
            J1_2.b(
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
