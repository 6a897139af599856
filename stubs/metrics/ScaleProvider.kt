package metrics

/**
 * Stand-in for the two-scale type ProducerHolder reads and serves (density and font scale, as far as
 * its shape shows).
 */
interface ScaleProvider {
    fun primaryScale(): Float

    fun secondaryScale(): Float
}
