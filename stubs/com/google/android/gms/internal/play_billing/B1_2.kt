// Stand-in for R8-outlined Compose helpers that the build placed in this class (not a Play Billing
// member): group switches, the compound-key-hash write of a layout node, and a
// data-class hashCode step.
package com.google.android.gms.internal.play_billing

import androidx.compose.runtime.Composer

object B1_2 {
    /** Ends the current group, starts a replace group [key] and tells whether [value] changed. */
    @JvmStatic
    fun x(composer: Composer, isNode: Boolean, key: Int, value: Any?): Boolean {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.changed(value)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun r(hash: Int, composer: Composer, value: Int, setter: Any) {
        composer.updateRememberedValue(hash)
        composer.apply(value, setter as Any?.(Int) -> Unit)
    }

    @JvmStatic
    fun h(value: Int, prefix: String): String = prefix + value

    /** One fold of a data-class hashCode over a Long field: (acc + hash(value)) * factor. */
    @JvmStatic
    fun d(acc: Int, factor: Int, value: Long): Int = (acc + java.lang.Long.hashCode(value)) * factor
}
