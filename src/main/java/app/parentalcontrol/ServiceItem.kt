/*
 * Describes one blockable service, and withBlocked returns a copy with only the blocked flag
 * changed.
 */
package app.parentalcontrol

data class ServiceItem(
    val id: String,
    val name: String,
    val category: BlockedCategory,
    val isBlocked: Boolean,
    val icon: String?,
) {
    fun withBlocked(blocked: Boolean) = copy(isBlocked = blocked)
}
