/*
 * Provides two shared predicates over KotlinType that test the descriptor declaring the type's
 * constructor, chosen by an integer mode.
 */
package core.filter

import kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType

internal class DescriptorFilter private constructor(
    private val mode: Int,
) : (KotlinType) -> Boolean {

    /**
     * Mode 0 accepts only type parameters whose containing declaration is a type alias. Any other
     * mode accepts any type alias or any type parameter. A null descriptor is rejected in both.
     */
    override fun invoke(it: KotlinType): Boolean = when (mode) {
        0 -> it.constructor.declarationDescriptor.let {
            it != null && it is TypeParameterDescriptor && it.containingDeclaration is TypeAliasDescriptor
        }
        else -> it.constructor.declarationDescriptor.let { it != null && (it is TypeAliasDescriptor || it is TypeParameterDescriptor) }
    }

    companion object {
        val TYPE_ALIAS_FILTER = DescriptorFilter(0)
        val CLASS_OR_ALIAS_FILTER = DescriptorFilter(1)
    }
}
