package core.filter

import classes.StatsData2
import types.TypeHolder
import declarations.DeviceConfigResult

/**
 * The private constructor means only the two shared instances below exist.
 */
internal class DescriptorFilter private constructor(
    private val mode: Int,
) : (TypeHolder) -> Boolean {

    /**
     * A null descriptor never matches. Any mode other than 0 takes the broader check.
     */
    override fun invoke(it: TypeHolder): Boolean = when (mode) {
        0 -> it.typeConstructor().declarationDescriptor().let {
            it != null && it is DeviceConfigResult && it.underlying() is StatsData2
        }
        else -> it.typeConstructor().declarationDescriptor().let { it != null && (it is StatsData2 || it is DeviceConfigResult) }
    }

    companion object {
        val TYPE_ALIAS_FILTER = DescriptorFilter(0)
        val CLASS_OR_ALIAS_FILTER = DescriptorFilter(1)
    }
}
