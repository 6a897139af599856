package compat

import android.os.ext.SdkExtensions

/**
 * Stand-in for androidx.core BuildCompat's private API 30 helper: the SDK extension version, read
 * from the platform.
 */
object Api30Queries {
    @JvmStatic
    fun query(extension: Int): Int = SdkExtensions.getExtensionVersion(extension)
}
