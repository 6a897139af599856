// Stand-in for R8-renamed androidx.compose.animation names: enter/exit transitions are plain values
// (nothing animates). a() on a transition is plus.
package r

/** Slide(offset, animationSpec) */
class N_2(val slideOffset: Any?, val animationSpec: Any?)

/** TransitionData(fade, slide, changeSize, scale, hold, mask) */
class P_2(val fade: Any?, val slide: N_2?, val changeSize: Any?, val scale: Any?, val hold: Any?, mask: Int)

/** EnterTransition */
class G_2(val data: P_2) {
    fun a(other: G_2) = this
}

/** ExitTransition */
class H_2(val data: P_2) {
    fun a(other: H_2) = this
}

/** A slide offset function for a direction. */
class o_2(val offset: Any?, val direction: Int)

object B_2 {
    /** fadeIn(animationSpec) */
    @JvmStatic
    fun a(animationSpec: Any?, mask: Int) = G_2(P_2(animationSpec, null, null, null, null, 0))

    /** fadeOut(animationSpec) */
    @JvmStatic
    fun b(animationSpec: Any?, mask: Int) = H_2(P_2(animationSpec, null, null, null, null, 0))
}
