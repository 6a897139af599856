/*
 * Supplies two composable bodies, chosen by which constructor was used. Index 0 passes a modifier,
 * a color and card content built from the SettingsViewModel to V0_2.c. Index 1 passes the profile
 * title lambda, a top-bar lambda built from onClick, and a content lambda built from the
 * ProfileViewModel to N.r_2.b. Both bodies use the same skip check on the change flags and wrap
 * their inner content through composableLambda with fixed keys.
 */
package app.settings;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import N.V0_2;

import androidx.compose.runtime.MutableState;

import androidx.lifecycle.ViewModel;

import app.common.ActionContent;
import app.profile.ProfileComposables;
import app.profile.ProfileContent;
import app.profile.ProfileViewModel;

public final class ScreenContent implements y3.n_2 {
    public final int index;
    public final y3.a_2 onClick;
    public final MutableState visible;
    /**
     * Declared as ViewModel and cast back in invoke; the constructor that sets index also fixes
     * which subtype is stored, so each cast matches.
     */
    public final ViewModel target;

    public ScreenContent(SettingsViewModel param1, y3.a_2 param2, MutableState param3) {
        super();
        index = 0;
        target = param1;
        onClick = param2;
        visible = param3;
    }

    public ScreenContent(y3.a_2 param1, ProfileViewModel param2, MutableState param3) {
        super();
        index = 1;
        onClick = param1;
        target = param2;
        visible = param3;
    }

    @Override
    public final Object invoke(Object param1, Object param2) {
        // Only 0 and 1 are ever assigned, so default is the profile case.
        switch(this.index) {
            case 0:
                Composer composer = (Composer)param1;
                int flags = ((Number)param2).intValue();
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    float padding16 = 16;
                    var modifier = androidx.compose.foundation.layout.b_2.i(androidx.compose.foundation.layout.c_2.a, padding16, 0f, 2);
                    // The color is field p of the value the composer consumes for N.J_2.a, passed
                    // through V0_2.k.
                    var surfaceColor = V0_2.k(((N.H_2) composer.consume(N.J_2.a)).p, composer);
                    // composableLambda with a fixed key lets the composer keep the same wrapper
                    // across recompositions, while the new ScreenContentLambda carries the current
                    // target, onClick and visible.
                    var cardContent = ComposableLambdaKt.composableLambda(composer, 1079919389, true, new ScreenContentLambda((SettingsViewModel) target, onClick, visible, 0));
                    V0_2.c(modifier, null, surfaceColor, null, cardContent, composer, 196614, 26);
                }
                return l3.r_2.a;
            default:
                Composer composer2 = (Composer)param1;
                int flags2 = ((Number)param2).intValue();
                if ((flags2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    var topBar = ComposableLambdaKt.composableLambda(composer2, -96644744, true, new ActionContent(onClick, 13));
                    var content = ComposableLambdaKt.composableLambda(composer2, -310972895, true, new ProfileContent((ProfileViewModel) target, visible, 0));
                    N.r_2.b(ProfileComposables.titleLambda, null, topBar, content, 0f, null, null, composer2, 3462, 242);
                }
                return l3.r_2.a;
        }
    }
}
