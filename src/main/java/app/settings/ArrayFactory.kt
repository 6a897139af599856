package app.settings

import app.common.Action
import app.flows.ValueSource

/**
 * Returns an all-null array sized to sources; kind does not change the result.
 */
class ArrayFactory(val sources: Array<ValueSource>, val kind: Int) : Action {
    override fun invoke(): Any {
        when (kind) {
            0 -> return arrayOfNulls<Any>(sources.size)
            else -> return arrayOfNulls<Any>(sources.size)
        }
    }
}
