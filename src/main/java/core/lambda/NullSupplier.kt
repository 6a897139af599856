/*
 * A stateless function object that returns null on every call.
 */
package core.lambda

object NullSupplier : () -> Any? {
    override fun invoke(): Any? = null
}
