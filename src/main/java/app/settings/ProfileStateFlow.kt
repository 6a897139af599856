/*
 * Turns each combination of latest values from combineTransform into exactly one emitted value,
 * with caseIndex choosing the shape. Case 0 builds a SettingsState from the eight settings values
 * that SyncRunner combines in a fixed order. The else branch builds a DrawerUserInfo and needs
 * receiver to be a HomeViewModel, which it also reads live VPN figures from. Cases 1 to 3 treat
 * receiver as a suspend function of one, four or two arguments and emit whatever it returns. In
 * every case the positions in values must match the order of the flows given to combineTransform.
 */
package app.settings

import app.dashboard.HomeViewModel
import app.dashboard.StatsData
import app.drawer.DrawerUserInfo
import kotlinx.coroutines.flow.FlowCollector

// Shared transform for several combined flows; caseIndex selects how the receiver is used.
class ProfileStateFlow(
    private val caseIndex: Int,
    private val receiver: Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Any?>,
        values: Any?,
    ) {
        when (caseIndex) {
            0 ->
                {
                    // Indices follow SyncRunner's array: name, phone, email, status, expiry, then
                    // autoConnect, killSwitch and showNotification.
                    val args = values as Array<*>
                    // A safe cast gives null for both a null value and a value of the wrong type,
                    // so either case falls back to the default.
                    val name = args[0] as? String ?: "Bruker"
                    val phone = args[1] as? String
                    val email = args[2] as? String
                    val status = args[3] as? String
                    val rawExpires = args[4] as? String
                    // If a value is missing, autoConnect defaults to off while killSwitch and
                    // showNotification default to on.
                    val autoConnect = args[5] as? Boolean ?: false
                    val killSwitch = args[6] as? Boolean ?: true
                    val showNotification = args[7] as? Boolean ?: true
                    // Only the three known codes get their own label, and null or any other code
                    // gets the fallback; for example "trial" becomes "Prøveperiode".
                    val statusDisplay = when (status) {
                        "active" -> "Aktiv"
                        "trial" -> "Prøveperiode"
                        "expired" -> "Utløpt"
                        else -> "Ukjent"
                    }
                    // The text before the first "T" is kept, so an ISO-style date-time is cut to
                    // its date part; a string with no "T" comes back whole, and a null expiry
                    // gives "Ukjent".
                    val formattedExpires = rawExpires?.let {
                        try { it.substringBefore("T") } catch (_: Exception) { it }
                    } ?: "Ukjent"
                    return collector.emit(
                        SettingsState(
                            userName = name,
                            userPhone = phone,
                            userEmail = email,
                            subscriptionStatus = statusDisplay,
                            subscriptionExpiresAt = formattedExpires,
                            autoConnect = autoConnect,
                            killSwitch = killSwitch,
                            showNotification = showNotification,
                        ),
                    )
                }
            1 ->
                {
                    // The cast is only checked when the call is made, and the whole values object
                    // is passed as the single argument.
                    @Suppress("UNCHECKED_CAST")
                    return collector.emit((receiver as suspend (Any?) -> Any?).invoke(values))
                }
            2 ->
                {
                    // Unlike case 0, these are hard casts, so a null or wrongly typed element
                    // throws instead of falling back to a default.
                    val args = values as Array<*>
                    @Suppress("UNCHECKED_CAST")
                    return collector.emit(
                        (receiver as suspend (Boolean, Boolean, String, Boolean) -> Any?)
                            .invoke(args[0] as Boolean, args[1] as Boolean, args[2] as String, args[3] as Boolean),
                    )
                }
            3 ->
                {
                    val args = values as Array<*>
                    @Suppress("UNCHECKED_CAST")
                    return collector.emit((receiver as suspend (Any?, Any?) -> Any?).invoke(args[0], args[1]))
                }
            else ->
                {
                    val args = values as Array<*>
                    val name = args[0] as? String
                    val phone = args[1] as? String
                    val email = args[2] as? String
                    val status = args[3] as? String
                    // Index 4 must hold an Int day count and index 5 must hold a StatsData, or the
                    // field stays null.
                    val daysRemaining = args[4] as? Int
                    val statsWrapper = args[5] as? StatsData
                    val vm = receiver as HomeViewModel
                    val allTime = statsWrapper?.allTime
                    // The figure is in seconds: 90 all-time minutes gives 5400, and without stats
                    // the uptime is divided by 1000, so 5400000 also gives 5400.
                    val protectedTime =
                        if (allTime != null) {
                            allTime.connectionTimeMinutes * 60
                        } else {
                            vm.vpnManager.getConnectionUptime() / 1000
                        }
                    // Traffic is read from the VPN manager at each emission rather than taken from
                    // the combined flows, so it only updates when one of them emits.
                    val dataUsed = vm.vpnManager.getTotalTraffic()

                    // Missing values become the fallback name, status "unknown" and 0 days.
                    return collector.emit(
                        DrawerUserInfo(
                            name = name ?: "Bruker",
                            phone = phone,
                            email = email,
                            subscriptionStatus = status ?: "unknown",
                            daysRemaining = daysRemaining ?: 0,
                            protectedTimeThisWeek = protectedTime,
                            totalBytesProtected = dataUsed,
                        ),
                    )
                }
        }
    }
}
