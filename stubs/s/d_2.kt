// Stand-in for the R8-renamed androidx.compose.animation.core tween: a plain value.
package s

object d_2 {
    class Tween(val durationMillis: Int)

    @JvmStatic
    fun r(durationMillis: Int, mask: Int, easing: Any?) = Tween(durationMillis)
}
