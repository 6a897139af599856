/*
 * Renders the rows of one statistics section inside a column, reading from a SuccessState
 * snapshot. Kind 0 shows security counts, 1 shows data transfer, 2 shows connection time, and any
 * other value shows devices. Each row goes through StatsComponents.StatRow, with the
 * StatsComponents formatters turning raw numbers into display strings. The snapshot and kind are
 * fixed at construction, so new numbers need a new instance. When the change flags and
 * composer.skipping allow it, the whole group is skipped and nothing is re-read.
 */
package app.stats

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.runComposable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import components.StatsComponents
import no.gartetra.app.data.api.models.Device

/**
 * Body of a statistics section card; [kind] selects security, data, connection or device stats.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
class StatsSectionContent(
    val stats: SuccessState,
    val kind: Int
) : Function3<ColumnScope, Composer, Int, Unit> {

    /**
     * columnScope is not used. Rows are emitted through the composer passed in, and changed
     * decides whether they can be skipped.
     */
    override fun invoke(columnScope: ColumnScope, composer: Composer, changed: Int) {
        // Nothing changed since the last composition: keep the previous content.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        runComposable(composer) {
        when (kind) {
            // The today block lists five categories but the all-time block only three: malware and
            // phishing have no all-time row here.
            0 -> {
                StatsComponents.StatRow(
                    label = "Total trusler blokkert",
                    value = StatsComponents.formatCount(stats.securityStats.totalThreatsBlocked)
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "I dag",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium
                )
                // The two leading spaces in the label indent the row under the heading above it.
                StatsComponents.StatRow(
                    label = "  Annonser",
                    value = StatsComponents.formatCount(stats.securityStats.todayAdsBlocked)
                )
                StatsComponents.StatRow(
                    label = "  Sporere",
                    value = StatsComponents.formatCount(stats.securityStats.todayTrackersBlocked)
                )
                StatsComponents.StatRow(
                    label = "  Trusler",
                    value = StatsComponents.formatCount(stats.securityStats.todayThreatsBlocked)
                )
                StatsComponents.StatRow(
                    label = "  Malware",
                    value = StatsComponents.formatCount(stats.securityStats.todayMalwareBlocked)
                )
                StatsComponents.StatRow(
                    label = "  Phishing",
                    value = StatsComponents.formatCount(stats.securityStats.todayPhishingBlocked)
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = "Totalt (all-tid)",
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.labelMedium
                )
                StatsComponents.StatRow(
                    label = "  Annonser",
                    value = StatsComponents.formatCount(stats.securityStats.allTimeAdsBlocked)
                )
                StatsComponents.StatRow(
                    label = "  Sporere",
                    value = StatsComponents.formatCount(stats.securityStats.allTimeTrackersBlocked)
                )
                StatsComponents.StatRow(
                    label = "  Trusler",
                    value = StatsComponents.formatCount(stats.securityStats.allTimeThreatsBlocked)
                )
            }
            1 -> {
                StatsComponents.StatRow(
                    label = "Total dataoverføring",
                    value = StatsComponents.formatBytes(stats.dataStats.totalDataTransferred)
                )
                StatsComponents.StatRow(
                    label = "Data mottatt",
                    value = StatsComponents.formatBytes(stats.dataStats.dataReceived)
                )
                StatsComponents.StatRow(
                    label = "Data sendt",
                    value = StatsComponents.formatBytes(stats.dataStats.dataSent)
                )
                // Saved amounts go through formatBytesSaved, while the transfer rows above use
                // formatBytes.
                StatsComponents.StatRow(
                    label = "Data spart (i dag)",
                    value = StatsComponents.formatBytesSaved(stats.dataStats.dataSavedToday)
                )
                StatsComponents.StatRow(
                    label = "Data spart (totalt)",
                    value = StatsComponents.formatBytesSaved(stats.dataStats.dataSavedAllTime)
                )
            }
            2 -> {
                StatsComponents.StatRow(
                    label = "Total tilkoblingstid",
                    value = "${stats.connectionStats.totalConnectionMinutes} minutter"
                )
                // String.format here uses the default locale, so the one decimal may appear with a
                // comma separator, e.g. "2,5 timer".
                StatsComponents.StatRow(
                    label = "Tilkoblingstid i timer",
                    value = String.format("%.1f timer", stats.connectionStats.totalConnectionHours)
                )
                // The session seconds are split into hours, minutes and seconds. For example, 3725
                // gives h=1, m=2, s=5 and shows "1:02:05"; 125 gives "2:05"; 42 gives "42s".
                val sec = stats.connectionStats.currentSessionSeconds
                val h = sec / 3600
                val m = (sec % 3600) / 60
                val s = sec % 60
                StatsComponents.StatRow(
                    label = "Denne økten",
                    value = when {
                        // Minutes and seconds are zero-padded only after a higher unit. Minutes
                        // are not padded when they lead.
                        h > 0 -> String.format("%d:%02d:%02d", h, m, s)
                        m > 0 -> String.format("%d:%02d", m, s)
                        else -> "${s}s"
                    }
                )
            }
            else -> {
                // Active and max counts are shown side by side as given, with no check that active
                // stays within max.
                StatsComponents.StatRow(
                    label = "Antall aktive enheter",
                    value = "${stats.deviceStats.activeDevices} / ${stats.deviceStats.maxDevices}"
                )
                val deviceList: List<Device> = stats.deviceStats.deviceList
                // With an empty device list only the count row appears: no spacer and no heading.
                if (deviceList.isNotEmpty()) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = "Enhetsliste",
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelMedium
                    )
                    for (device in deviceList) {
                        // Each device becomes one indented row with its name as the label and its
                        // type as the value.
                        StatsComponents.StatRow(label = "  " + device.name, value = device.type)
                    }
                }
            }
        }
        }
    }
}
