/*
 * Shows the app name from resources above the installed version, which is read from the package
 * manager.
 */
package app.cards

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import no.gartetra.app.R

/** The app's name and installed version. */
@Composable
fun SurfaceCardContent(context: Context) {
    Column {
        Text(context.getString(R.string.app_name))
        // A null versionName prints as "Versjon null".
        Text("Versjon ${context.packageManager.getPackageInfo(context.packageName, 0).versionName}")
    }
}
