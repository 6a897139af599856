/*
 * Answers platform-version questions from Build.VERSION, also treating a preview build one API
 * level below a release as that release when its codename sorts at or above the target's.
 */
package app.version

import android.os.Build
import compat.Api30Queries
import java.util.Locale

object SdkVersionChecks {

    init {
        // Queried once on first use, only on API 30 and above; the results are not kept.
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 30) {
            Api30Queries.query(30)
        }
        if (sdk >= 30) {
            Api30Queries.query(31)
        }
        if (sdk >= 30) {
            Api30Queries.query(33)
        }
        if (sdk >= 30) {
            Api30Queries.query(1000000)
        }
    }

    val isAndroid13OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= 33 ||
            (Build.VERSION.SDK_INT >= 32 && isCodenameAtLeast("Tiramisu", Build.VERSION.CODENAME))

    val isAndroid15OrLater: Boolean
        get() = Build.VERSION.SDK_INT >= 35 ||
            (Build.VERSION.SDK_INT >= 34 && isCodenameAtLeast("VanillaIceCream", Build.VERSION.CODENAME))

    fun isCodenameAtLeast(target: String, actual: String): Boolean {
        if ("REL" == actual) return false
        // Compares upper-cased codenames as plain strings, so "VANILLAICECREAM" >= "TIRAMISU"; a
        // release build reports "REL" and never counts.
        return actual.uppercase(Locale.ROOT) >= target.uppercase(Locale.ROOT)
    }
}
