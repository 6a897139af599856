package common

/** Lambdas without captured values, one per [kind]; kind 9 is the summary card's progress (a full bar). */
class NonCapturingLambda(private val kind: Int) : () -> Float {
    override fun invoke(): Float = 1f
}
