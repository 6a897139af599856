/*
 * Holds the safe search, safe YouTube and DNS profile choices, which stay off or default unless
 * set.
 */
package app.parentalcontrol

import no.gartetra.app.data.api.models.DnsProfile

data class SafetySettings(
    val safeSearch: Boolean = false,
    val safeYoutube: Boolean = false,
    val dnsProfile: DnsProfile = DnsProfile.DEFAULT,
)
