package app.state

import metrics.ScaleProvider

/**
 * Stand-ins for the state ProducerHolder holds (the shape of compose-ui's draw-cache parameters, a
 * guess) and its default, whose scales are both 1.
 */
interface StateHolder {
    fun scaleProvider(): ScaleProvider
}

object DefaultStateHolder : StateHolder {
    private val unitScale = object : ScaleProvider {
        override fun primaryScale(): Float = 1f

        override fun secondaryScale(): Float = 1f
    }

    override fun scaleProvider(): ScaleProvider = unitScale
}
