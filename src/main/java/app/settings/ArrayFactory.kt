/*
 * Supplies a fresh array of nulls with one slot per source flow, whatever kind is given.
 */
package app.settings

import kotlinx.coroutines.flow.Flow

class ArrayFactory(val sources: Array<Flow<*>>, val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> return arrayOfNulls<Any>(sources.size)
            else -> return arrayOfNulls<Any>(sources.size)
        }
    }
}
