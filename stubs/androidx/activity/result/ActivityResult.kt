// Stand-in for androidx.activity's result API (androidx.activity is not on the class path): a result
// is the code and data an activity started for a result answers with.
package androidx.activity.result

import android.content.Intent

class ActivityResult(val resultCode: Int, val data: Intent?)
