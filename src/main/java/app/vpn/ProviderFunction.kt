/*
 * Zero-argument provider that returns null for kind 0 and SelectionColorDefaults.colors for any
 * other kind, with one shared instance for each.
 */
package app.vpn

class ProviderFunction(
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> null
            else -> SelectionColorDefaults.colors
        }
    }

    companion object {
        @JvmField
        val NULL_PROVIDER: ProviderFunction = ProviderFunction(0)

        @JvmField
        val EMPTY_PROVIDER: ProviderFunction = ProviderFunction(1)
    }
}
