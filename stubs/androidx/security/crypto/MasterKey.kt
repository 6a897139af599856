// Stand-in for androidx.security:security-crypto's MasterKey. The real key lives in the Android
// keystore, which Robolectric does not have; here it only records the chosen scheme.
package androidx.security.crypto

import android.content.Context

class MasterKey private constructor(val keyScheme: KeyScheme) {

    enum class KeyScheme { AES256_GCM }

    class Builder(private val context: Context) {
        private var scheme = KeyScheme.AES256_GCM

        fun setKeyScheme(keyScheme: KeyScheme): Builder = apply { scheme = keyScheme }

        fun build(): MasterKey = MasterKey(scheme)
    }
}
