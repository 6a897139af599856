// Stand-in for an R8-merged class of Compose helpers: Int.sp and three material icons.
package a

import androidx.compose.ui.graphics.vector.ImageVector

object a_2 {
    /** Int.sp as a packed TextUnit; sizes do nothing here. */
    @JvmStatic
    fun K(value: Int): Long = value.toLong()

    @JvmStatic
    fun H() = ImageVector("Refresh")

    @JvmStatic
    fun C() = ImageVector("Info")
}
