package app.drawer

import androidx.compose.runtime.Composer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.ui.text.font.FontWeight

import K0.K

import N.H_2
import N.J1_2
import N.J_2
import N.Q1_2
import N.R1_2
import N.T0_2


import androidx.compose.foundation.layout.FillElement

import com.google.android.gms.internal.play_billing.B1_2

import common.NonCapturingLambda

import stats.StatRows

import y.P_2
import y.Q_2

/**
 * Card content with today's blocked total, a progress bar and per-category counts.
 * Malware and phishing rows are shown only when their count is above zero.
 * @param blockedToday Total blocked today
 * @param trackerCount Tracker blocks today
 * @param malwareCount Malware blocks today
 * @param phishingCount Phishing blocks today
 * @param adCount Ad blocks today
 */
class ProtectionSummaryCard(
    val blockedToday: Int,
    val trackerCount: Int,
    val malwareCount: Int?,
    val phishingCount: Int?,
    val adCount: Int
) : Function3<Any, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any, composer: Composer, changed: Int) {
        // With changed = 16 the bits match and composer.skipping decides. Any other bit pattern always
        // emits the card.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            val largeSpacing = 16f
            val paddedModifier = androidx.compose.foundation.layout.b_2.g(fillMaxWidth, largeSpacing)
            val columnPolicy = y.s_2.a(Arrangement.Top, Alignment.Start, composer, 0)
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val columnModifier = d0.a_2.d(composer, paddedModifier)
            val nodeFactory = B0.i.b
            // Each startReusableNode is paired with a later endNode. The header closes after the blocked
            // count, and the stats row and column close in the last two calls. Dropping or moving
            // one breaks the nesting.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = B0.i.e
            R.d_2.S(composer, columnPolicy, setMeasurePolicy)
            val setLocals = B0.i.d
            R.d_2.S(composer, columnLocals, setLocals)
            val setKeyHash = B0.i.f
            // The key hash is written only when composer.inserting is true or the stored value differs
            // from columnKeyHash.
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                B1_2.r(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = B0.i.c
            R.d_2.S(composer, columnModifier, setModifier)

            val headerPolicy: Q_2 = P_2.a(Arrangement.Center, Alignment.CenterVertically, composer, 54)
            val headerKeyHash = composer.compoundKeyHash
            val headerLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val headerModifier = d0.a_2.d(composer, fillMaxWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            R.d_2.S(composer, headerPolicy, setMeasurePolicy)
            R.d_2.S(composer, headerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                B1_2.r(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            R.d_2.S(composer, headerModifier, setModifier)
            val emojiSize = a.a_2.K(20)
            // The emoji takes its size from a.a_2.K(20), while the other header texts take size
            // from typography styles.
            J1_2.b("\ud83d\udeab", null, 0L, emojiSize, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0,
                131062)
            val smallSpacing = 8f
            y.c_2.a(composer, androidx.compose.foundation.layout.c_2.j(modifier, smallSpacing))
            val typographyLocal: CompositionLocal<Any?> = R1_2.a
            val labelStyle: K = (composer.consume(typographyLocal) as Q1_2).h
            val colorLocal: CompositionLocal<Any?> = J_2.a
            J1_2.b("Blokkert i dag: ", null, (composer.consume(colorLocal) as H_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0,
                0, labelStyle, composer, 6, 0, 65530)
            val countText = blockedToday.toString()
            val countStyle: K = (composer.consume(typographyLocal) as Q1_2).g
            val bold = FontWeight.Bold
            J1_2.b(countText, null, (composer.consume(colorLocal) as H_2).a, 0L, bold, null, 0L, null, 0L, 0, false, 0, 0,
                countStyle, composer, 196608, 0, 65498)
            composer.endNode()

            y.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, largeSpacing))
            composer.startReplaceGroup(-1821210606)
            // The lambda has no inputs. It is built only when the stored value is the sentinel, so
            // count changes never rebuild it.
            var progress = composer.rememberedValue()
            if (progress === Composer.Empty) {
                progress = NonCapturingLambda(9)
                composer.updateRememberedValue(progress)
            }
            composer.endReplaceGroup()
            T0_2.c(progress as () -> Float, androidx.compose.foundation.layout.c_2.b(fillMaxWidth, smallSpacing),
                (composer.consume(colorLocal) as H_2).a, (composer.consume(colorLocal) as H_2).r, 0, 0.0f, null, composer, 54)
            y.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(modifier, largeSpacing))

            val statsPolicy: Q_2 = P_2.a(Arrangement.SpaceEvenly, Alignment.Top, composer, 6)
            val statsKeyHash = composer.compoundKeyHash
            val statsLocals: CompositionLocalMap = composer.currentCompositionLocalMap
            val statsModifier = d0.a_2.d(composer, fillMaxWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            R.d_2.S(composer, statsPolicy, setMeasurePolicy)
            R.d_2.S(composer, statsLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != statsKeyHash) {
                B1_2.r(statsKeyHash, composer, statsKeyHash, setKeyHash)
            }
            R.d_2.S(composer, statsModifier, setModifier)
            // The trackers and ads rows are always shown, even when the count is zero.
            StatRows.statRow("Trackere", trackerCount, composer, 6)
            composer.startReplaceGroup(1077625667)
            // A null, zero or negative count hides the row. Each optional row sits in its own
            // composer.startReplaceGroup group with a distinct key.
            val malware = malwareCount
            if (malware != null && malware > 0) {
                StatRows.statRow("Malware", malware, composer, 6)
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(1077630055)
            val phishing = phishingCount
            if (phishing != null && phishing > 0) {
                StatRows.statRow("Phishing", phishing, composer, 6)
            }
            composer.endReplaceGroup()
            StatRows.statRow("Reklame", adCount, composer, 6)
            // These two calls close the stats row and then the column. The header was already
            // closed after the blocked count.
            composer.endNode()
            composer.endNode()
        }
    }
}
