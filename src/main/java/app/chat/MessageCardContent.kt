/*
 * Builds Compose content for three kinds of card: a message detail header, a message list item and
 * a connection info card. The constructor fixes the branch that invoke takes. It also stores
 * either an accent color or a seconds count in value, and either a Message or a location string in
 * payload. On each call, invoke reads the composer and the changed flags from its arguments and
 * skips the whole body when allowed. Otherwise it opens nested reusable nodes, fills each one and
 * closes them innermost first. Optional parts sit in replace groups, and message dates are
 * reformatted with java.time, with a fallback when parsing fails.
 */
package app.chat

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.Shape

import N.J1_2
import N.Q1_2
import N.R1_2
import N.V0_2
import N.f1_2
import N.g1_2
import N.l0_2


import androidx.compose.foundation.layout.FillElement

import com.google.android.gms.internal.play_billing.B1_2

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit

import app.settings.SettingsContent
import app.ui.stats.InfoRow
import androidx.compose.ui.node.runComposable
import no.gartetra.app.data.api.models.Message
import no.gartetra.app.data.api.models.MessagePriority

/**
 * Card content: 0 = message detail header, 1 = message list item, 2 = connection info.
 * [value] is the accent color for the message cards and the connected seconds for the info card.
 */
class MessageCardContent : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Chooses the branch of invoke. 0 builds the detail header and 1 the list item. Any other
     * value, including the 2 set by the location constructor, takes the connection info branch.
     */
    val variant: Int
    /**
     * The two message branches read this as a color Long, and the info branch reads it as a count
     * of seconds. Nothing records which meaning a given instance carries.
     */
    val value: Long
    /**
     * Holds a Message for variants 0 and 1 and a location String for the info branch. Each branch
     * casts it back to the type it expects.
     */
    val payload: Any?

    constructor(color: Long, message: Message, variant: Int) {
        // The variant is stored exactly as passed. A value other than 0 or 1 therefore routes this
        // Message payload into the else branch, which reads payload as a String.
        this.variant = variant
        this.value = color
        this.payload = message
    }

    /**
     * Always builds the connection info card. The variant is fixed at 2, the location becomes
     * payload, and the seconds go into value for the duration text.
     */
    constructor(location: String, connectedSeconds: Long) {
        this.variant = 2
        this.payload = location
        this.value = connectedSeconds
    }

    /**
     * p2 is the composer and p3 the changed flags; p1 is not read. Every branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The branches share nothing but the three fields. Each one re-reads the composer and the
        // flags from its own arguments and returns Unit on both the skip path and the compose
        // path.
        when (this.variant) {
            0 -> {
                // The composer comes from the second argument and the changed flags from the
                // third. The first argument is never read in any branch.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The skip path needs bit 0x10 set, bit 0x01 clear and composer.skipping true. With
                // changed = 16 the mask gives 16; with 17 it gives 17 and the content is always
                // composed.
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = Modifier
                    // One fill modifier instance serves as the base for the padded outer column
                    // and for the header and footer rows, so all three span the same width.
                    val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.g(fillMaxWidth, 16f)
                    // The same 12f spacing feeds both the outer column arrangement and the title
                    // row arrangement below.
                    val spacing = 12f
                    val columnArrangement = y.k_2.g(spacing)
                    val startAlignment = Alignment.Start
                    val columnPolicy = y.s_2.a(columnArrangement, startAlignment, composer, 6)
                    // The key hash, locals and modifier are read before the node starts. They are
                    // then applied to that node right after it is created or reused.
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = d0.a_2.d(composer, paddedModifier)
                    val nodeFactory: B0.n_2 = B0.i.b
                    // Every nested layout below repeats this sequence: V(), then l(nodeFactory) or
                    // e0() depending on composer.inserting, then measure policy, locals, hash (only when
                    // composer.inserting is set or G() differs) and modifier. Each V() is closed by a
                    // later p(true), and each R(key) by the p(false) after its conditional, so
                    // moving a layout means moving its closing call with it.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: B0.h_2 = B0.i.e
                    R.d_2.S(composer, columnPolicy, setMeasurePolicy)
                    val setLocals: B0.h_2 = B0.i.d
                    R.d_2.S(composer, columnLocals, setLocals)
                    val setHash: B0.h_2 = B0.i.f
                    // The hash step runs only on a fresh insert, or when the value read through
                    // rememberedValue differs from the current key hash. On an unchanged
                    // recomposition nothing is written for it.
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        B1_2.r(columnHash, composer, columnHash, setHash)
                    }
                    val setModifier: B0.h_2 = B0.i.c
                    R.d_2.S(composer, columnModifier, setModifier)
                    // SpaceBetween pushes the header row's two children apart: the title row at
                    // the start and the optional priority badge at the end.
                    val spaceBetween = Arrangement.SpaceBetween
                    // Holds Alignment.Top whatever the variable name says. The header, title and
                    // footer rows all reuse it.
                    val centerVertically = Alignment.Top
                    val headerPolicy = y.P_2.a(spaceBetween, centerVertically, composer, 54)
                    val headerHash = composer.compoundKeyHash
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
                    if (composer.inserting || composer.rememberedValue() != headerHash) {
                        B1_2.r(headerHash, composer, headerHash, setHash)
                    }
                    R.d_2.S(composer, headerModifier, setModifier)
                    val titleArrangement = y.k_2.g(spacing)
                    // The title row's only modifier is this weight modifier. The row holds the
                    // icon box and the text column side by side.
                    val weightModifier = y.S_2.a()
                    val titlePolicy = y.P_2.a(titleArrangement, centerVertically, composer, 6)
                    val titleHash = composer.compoundKeyHash
                    val titleLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val titleModifier = d0.a_2.d(composer, weightModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.S(composer, titlePolicy, setMeasurePolicy)
                    R.d_2.S(composer, titleLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != titleHash) {
                        B1_2.r(titleHash, composer, titleHash, setHash)
                    }
                    R.d_2.S(composer, titleModifier, setModifier)
                    // The icon box is 48f square and clipped with field c of the value read
                    // through shapesLocal. Its fill is derived from the accent with 0.2f, where
                    // the list item branch uses 0.1f.
                    val iconSizeModifier = androidx.compose.foundation.layout.c_2.g(baseModifier, 48f)
                    val shapesLocal: CompositionLocal<Any?> = g1_2.a
                    val clippedModifier = a4.a_2.h(iconSizeModifier, (composer.consume(shapesLocal) as f1_2).c)
                    // The accent color is used four ways in this branch: icon tint, icon
                    // background, priority badge color and divider color.
                    val color = this.value
                    val iconBackground = androidx.compose.foundation.a_2.b(clippedModifier, k0.t_2.b(0.2f, color), RectangleShape)
                    val boxPolicy: z0.D_2 = y.o_2.e(Alignment.Center, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val boxModifier = d0.a_2.d(composer, iconBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.S(composer, boxPolicy, setMeasurePolicy)
                    R.d_2.S(composer, boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        B1_2.r(boxHash, composer, boxHash, setHash)
                    }
                    R.d_2.S(composer, boxModifier, setModifier)
                    // The detail header always shows the same 24f icon whatever the read state is.
                    // The list item branch picks between two icons by isRead.
                    l0_2.a(z2.g_2.D(), null, androidx.compose.foundation.layout.c_2.g(baseModifier, 24f), color, composer, 432, 0)
                    composer.endNode()
                    val textColumnPolicy = y.s_2.a(Arrangement.Top, startAlignment, composer, 0)
                    val textColumnHash = composer.compoundKeyHash
                    val textColumnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val textColumnModifier = d0.a_2.d(composer, baseModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.S(composer, textColumnPolicy, setMeasurePolicy)
                    R.d_2.S(composer, textColumnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                        B1_2.r(textColumnHash, composer, textColumnHash, setHash)
                    }
                    R.d_2.S(composer, textColumnModifier, setModifier)
                    // Cast back from payload. Only the message constructor stores a Message there,
                    // so this branch relies on being built through it.
                    val message = this.payload as Message
                    val subject = message.subject
                    val typographyLocal: CompositionLocal<Any?> = R1_2.a
                    val subjectStyle = (composer.consume(typographyLocal) as Q1_2).g
                    // The subject is always bold here. In the list item branch the weight depends
                    // on isRead, and the style field differs as well (g here, h there).
                    J1_2.b(subject, null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false, 0, 0, subjectStyle, composer, 196608, 0,
                            65502)
                    val sender = message.sender
                    // The replace group lets the sender line appear or vanish between
                    // recompositions without shifting the slots of the nodes after it. With a null
                    // sender the group stays empty.
                    composer.startReplaceGroup(-631438409)
                    if (sender != null) {
                        // In this branch the sender follows a fixed prefix literal. The list item
                        // footer shows the bare sender with a different style and color.
                        val senderText = "Fra: $sender"
                        val senderStyle = (composer.consume(typographyLocal) as Q1_2).k
                        J1_2.b(senderText, null, (composer.consume(N.J_2.a) as N.H_2).s, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, senderStyle,
                                composer, 0, 0, 65530)
                    }
                    composer.endReplaceGroup()
                    // The first endNode closes the text column and the second closes the title
                    // row. The badge below therefore lands in the header row, next to the title.
                    composer.endNode()
                    composer.endNode()
                    composer.startReplaceGroup(-605268530)
                    // Only URGENT and HIGH get a badge; any other priority leaves the group empty.
                    // Here the badge is filled with the accent color itself and reuses the badge
                    // content built from SettingsContent with 3.
                    if (message.priority == MessagePriority.URGENT || message.priority == MessagePriority.HIGH) {
                        N.B1_2.a(null, (composer.consume(shapesLocal) as f1_2).b, color, 0L, 0f, 0f,
                                composableLambda(composer, -591114565, true, SettingsContent(3, message)), composer, 12582912, 121)
                    }
                    composer.endReplaceGroup()
                    // Closes the header row. The divider below is then a child of the outer
                    // column, placed between the header and the footer.
                    composer.endNode()
                    // The divider color is derived from the accent with 0.2f, the same factor as
                    // the icon background in this branch.
                    V0_2.f(null, 0f, k0.t_2.b(0.2f, color), composer, 0, 3)
                    val footerPolicy = y.P_2.a(spaceBetween, centerVertically, composer, 6)
                    val footerHash = composer.compoundKeyHash
                    val footerLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val footerModifier = d0.a_2.d(composer, fillMaxWidth)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.S(composer, footerPolicy, setMeasurePolicy)
                    R.d_2.S(composer, footerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != footerHash) {
                        B1_2.r(footerHash, composer, footerHash, setHash)
                    }
                    R.d_2.S(composer, footerModifier, setModifier)
                    // On success the pattern gives the day, full month name, year, a quoted
                    // literal and the 24-hour time. The month name follows the default locale of
                    // the formatter.
                    var createdAt = message.createdAt
                    try {
                        // A parse failure leaves createdAt as the whole raw string here. The list
                        // item branch instead cuts the same field to 10 characters.
                        createdAt = LocalDateTime.parse(createdAt, DateTimeFormatter.ISO_DATE_TIME)
                                .format(DateTimeFormatter.ofPattern("d. MMMM yyyy 'kl.' HH:mm"))
                    } catch (e: Exception) {
                        // Unparsable date: the raw value is shown
                    }
                    // The date uses style field n with color field A, while the sender above uses
                    // field s. Both colors come from the value read through N.J_2.a.
                    val dateStyle = (composer.consume(R1_2.a) as Q1_2).n
                    val colorsLocal: CompositionLocal<Any?> = N.J_2.a
                    J1_2.b(createdAt, null, (composer.consume(colorsLocal) as N.H_2).A, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, dateStyle,
                            composer, 0, 0, 65530)
                    val category = message.category
                    composer.startReplaceGroup(-605224182)
                    // A category badge is emitted only for a non-null category. Its content is an
                    // inline lambda drawing the category in labelSmall typography, wrapped with
                    // composableLambda under its own key.
                    if (category != null) {
                        val categoryColor = (composer.consume(colorsLocal) as N.H_2).r
                        val categoryText: @androidx.compose.runtime.Composable () -> Unit = {
                            androidx.compose.material3.Text(category, style = androidx.compose.material3.MaterialTheme.typography.labelSmall)
                        }
                        N.B1_2.a(null, (composer.consume(g1_2.a) as f1_2).b, categoryColor, 0L, 0f, 0f,
                                composableLambda(composer, -633351949, true, categoryText), composer, 12582912, 121)
                    }
                    composer.endReplaceGroup()
                    // The first endNode closes the footer row and the second closes the outer
                    // column opened at the start of this branch.
                    composer.endNode()
                    composer.endNode()
                }
                // Unit is returned whether the body was skipped or composed.
                return Unit
            }
            1 -> {
                // Same argument roles and skip test as the detail header branch.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = Modifier
                    val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                    val paddedModifier = androidx.compose.foundation.layout.b_2.g(fillMaxWidth, 16f)
                    // The outer row places the icon box, the text column and the optional unread
                    // dot side by side, with 12f spacing and top alignment.
                    val rowPolicy = y.P_2.a(y.k_2.g(12f), Alignment.Top, composer, 6)
                    val rowHash = composer.compoundKeyHash
                    val rowLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val rowModifier = d0.a_2.d(composer, paddedModifier)
                    val nodeFactory: B0.n_2 = B0.i.b
                    // Nesting here: the row holds the icon box, closed right after its icon. Next
                    // comes the text column, which holds a header row and then a footer row, and
                    // finally the dot. Five starts are matched by five endNode calls.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy: B0.h_2 = B0.i.e
                    R.d_2.S(composer, rowPolicy, setMeasurePolicy)
                    val setLocals: B0.h_2 = B0.i.d
                    R.d_2.S(composer, rowLocals, setLocals)
                    val setHash: B0.h_2 = B0.i.f
                    if (composer.inserting || composer.rememberedValue() != rowHash) {
                        B1_2.r(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier: B0.h_2 = B0.i.c
                    R.d_2.S(composer, rowModifier, setModifier)
                    val iconSizeModifier = androidx.compose.foundation.layout.c_2.g(baseModifier, 48f)
                    val shapesLocal: CompositionLocal<Any?> = g1_2.a
                    val clippedModifier = a4.a_2.h(iconSizeModifier, (composer.consume(shapesLocal) as f1_2).c)
                    val color = this.value
                    // The 0.1f factor is half of the 0.2f used for the detail header's icon
                    // background.
                    val iconBackgroundColor = k0.t_2.b(0.1f, color)
                    // RectangleShape is kept in a local so the unread dot at the end can reuse it
                    // as its background shape.
                    val backgroundShape: Shape = RectangleShape
                    val iconBackground = androidx.compose.foundation.a_2.b(clippedModifier, iconBackgroundColor, backgroundShape)
                    val boxPolicy: z0.D_2 = y.o_2.e(Alignment.Center, false)
                    val boxHash = composer.compoundKeyHash
                    val boxLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val boxModifier = d0.a_2.d(composer, iconBackground)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.S(composer, boxPolicy, setMeasurePolicy)
                    R.d_2.S(composer, boxLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != boxHash) {
                        B1_2.r(boxHash, composer, boxHash, setHash)
                    }
                    R.d_2.S(composer, boxModifier, setModifier)
                    val message = this.payload as Message
                    // Read and unread messages get different icons, both 24f and tinted with the
                    // accent color.
                    l0_2.a(if (message.isRead) A3.a_2.z() else z2.g_2.D(), null,
                            androidx.compose.foundation.layout.c_2.g(baseModifier, 24f), color, composer, 432, 0)
                    composer.endNode()
                    // The same weight call is applied to the text column and, inside the header
                    // row, to the subject text.
                    val weightModifier = y.S_2.a()
                    // Puts 4f spacing between the header row, the preview text and the footer row.
                    val columnPolicy = y.s_2.a(y.k_2.g(4f), Alignment.Start, composer, 6)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = d0.a_2.d(composer, weightModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.S(composer, columnPolicy, setMeasurePolicy)
                    R.d_2.S(composer, columnLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        B1_2.r(columnHash, composer, columnHash, setHash)
                    }
                    R.d_2.S(composer, columnModifier, setModifier)
                    val spaceBetween = Arrangement.SpaceBetween
                    // Holds Alignment.CenterVertically whatever the variable name says. Both the
                    // header and footer rows of the list item use it.
                    val topAlignment = Alignment.CenterVertically
                    val headerPolicy = y.P_2.a(spaceBetween, topAlignment, composer, 54)
                    val headerHash = composer.compoundKeyHash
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
                    if (composer.inserting || composer.rememberedValue() != headerHash) {
                        B1_2.r(headerHash, composer, headerHash, setHash)
                    }
                    R.d_2.S(composer, headerModifier, setModifier)
                    val subject = message.subject
                    val typographyLocal: CompositionLocal<Any?> = R1_2.a
                    val subjectStyle = (composer.consume(typographyLocal) as Q1_2).h
                    // Unread messages get a bold subject
                    val fontWeight = if (!message.isRead) FontWeight.Bold else FontWeight.Normal
                    // The subject uses style field h and takes the same weight call as the text
                    // column, so the priority badge shares the header row with it.
                    J1_2.b(subject, y.S_2.a(), 0L, 0L, fontWeight, null, 0L, null, 0L, 2, false, 1, 0, subjectStyle, composer, 0, 3120,
                            55260)
                    composer.startReplaceGroup(-646918863)
                    // Same priority rule as the detail header, but the badge color comes from the
                    // accent with 0.1f and its text is the same priority badge text (SettingsContent 3).
                    if (message.priority == MessagePriority.URGENT || message.priority == MessagePriority.HIGH) {
                        val badgeColor = k0.t_2.b(0.1f, color)
                        N.B1_2.a(null, (composer.consume(shapesLocal) as f1_2).b, badgeColor, 0L, 0f, 0f,
                                composableLambda(composer, -1667121325, true, SettingsContent(3, message)), composer, 12582912, 121)
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                    // The preview is the message body, drawn with style field k and color field s,
                    // the same pair the detail header uses for its sender line.
                    val preview = message.message
                    val previewStyle = (composer.consume(typographyLocal) as Q1_2).k
                    val colorsLocal: CompositionLocal<Any?> = N.J_2.a
                    J1_2.b(preview, null, (composer.consume(colorsLocal) as N.H_2).s, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, previewStyle,
                            composer, 0, 3120, 55290)
                    // The footer reuses the header's SpaceBetween arrangement and flag 54, so the
                    // sender sits at the start and the date at the end.
                    val footerPolicy = y.P_2.a(spaceBetween, topAlignment, composer, 54)
                    val footerHash = composer.compoundKeyHash
                    val footerLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val footerModifier = d0.a_2.d(composer, fillMaxWidth)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    R.d_2.S(composer, footerPolicy, setMeasurePolicy)
                    R.d_2.S(composer, footerLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != footerHash) {
                        B1_2.r(footerHash, composer, footerHash, setHash)
                    }
                    R.d_2.S(composer, footerModifier, setModifier)
                    // The sender appears here without any prefix. A null sender leaves the replace
                    // group empty, and the date still follows in the same row.
                    val sender = message.sender
                    composer.startReplaceGroup(-646875607)
                    if (sender != null) {
                        val senderStyle = (composer.consume(typographyLocal) as Q1_2).o
                        J1_2.b(sender, null, (composer.consume(colorsLocal) as N.H_2).A, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, senderStyle,
                                composer, 0, 0, 65530)
                    }
                    composer.endReplaceGroup()
                    // Relative label rules: same calendar day shows hour and minute, the previous
                    // day shows a fixed literal, 2 to 6 days shows the full weekday name, and 7 or
                    // more shows the day and short month. Days count between calendar dates, so a
                    // message sent at 23:59 and viewed at 00:01 gives daysAgo 1 although two
                    // minutes passed.
                    var createdAt = message.createdAt
                    try {
                        val time = LocalDateTime.parse(createdAt, DateTimeFormatter.ISO_DATE_TIME)
                        val now = LocalDateTime.now()
                        // LocalDateTime.now uses the system clock and default zone. A timestamp
                        // after today gives a negative daysAgo, which falls into the under-7 case
                        // and shows a weekday name.
                        val daysAgo = ChronoUnit.DAYS.between(time.toLocalDate(), now.toLocalDate())
                        if (daysAgo == 0L) {
                            createdAt = time.format(DateTimeFormatter.ofPattern("HH:mm"))
                        } else if (daysAgo == 1L) {
                            createdAt = "I g\u00e5r"
                        } else if (daysAgo < 7L) {
                            createdAt = time.format(DateTimeFormatter.ofPattern("EEEE"))
                        } else {
                            createdAt = time.format(DateTimeFormatter.ofPattern("d. MMM"))
                        }
                    } catch (e: Exception) {
                        // Unparsable date: show its first 10 characters
                        createdAt = createdAt.take(10)
                    }
                    // Every outcome is drawn with style o and color field A. That includes a raw
                    // string shorter than 10 characters, which take leaves whole.
                    val dateStyle = (composer.consume(R1_2.a) as Q1_2).o
                    val dateColorsLocal: CompositionLocal<Any?> = N.J_2.a
                    J1_2.b(createdAt, null, (composer.consume(dateColorsLocal) as N.H_2).A, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, dateStyle,
                            composer, 0, 0, 65530)
                    // The first endNode closes the footer row and the second closes the text
                    // column. The dot below is then a direct child of the outer row.
                    composer.endNode()
                    composer.endNode()
                    // The replace group lets the dot appear or vanish when isRead changes, without
                    // disturbing the outer row's slots.
                    composer.startReplaceGroup(209872113)
                    // Unread indicator dot
                    if (!message.isRead) {
                        // The dot is 8f, clipped with field a of the shapes value, and filled with
                        // color field a on the shared RectangleShape background.
                        y.o_2.a(androidx.compose.foundation.a_2.b(a4.a_2.h(androidx.compose.foundation.layout.c_2.g(baseModifier,
                                8f), (composer.consume(g1_2.a) as f1_2).a), (composer.consume(dateColorsLocal) as N.H_2).a, backgroundShape), composer, 0)
                    }
                    composer.endReplaceGroup()
                    // Closes the outer row opened at the start of this branch.
                    composer.endNode()
                }
                return Unit
            }
            else -> {
                // Same argument roles and skip test as the two message branches.
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val baseModifier = Modifier
                    val paddedModifier = androidx.compose.foundation.layout.b_2.g(androidx.compose.foundation.layout.c_2.a,
                            16f)
                    // The column adds no spacing of its own. The 8f gaps between the three info
                    // rows come from the explicit calls built from gap.
                    val columnPolicy = y.s_2.a(Arrangement.Top, Alignment.Start, composer, 0)
                    val columnHash = composer.compoundKeyHash
                    val columnLocals: CompositionLocalMap = composer.currentCompositionLocalMap
                    val columnModifier = d0.a_2.d(composer, paddedModifier)
                    val nodeFactory: B0.n_2 = B0.i.b
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    // The setters are passed inline here instead of being held in locals, in the
                    // same policy, locals, hash, modifier order as the other branches.
                    R.d_2.S(composer, columnPolicy, B0.i.e)
                    R.d_2.S(composer, columnLocals, B0.i.d)
                    val setHash: B0.h_2 = B0.i.f
                    if (composer.inserting || composer.rememberedValue() != columnHash) {
                        B1_2.r(columnHash, composer, columnHash, setHash)
                    }
                    R.d_2.S(composer, columnModifier, B0.i.c)
                    // Cast back from payload. Only the location constructor stores a String there.
                    val location = this.payload as String
                    runComposable(composer) { InfoRow("\ud83d\udccd", location) }
                    val gap = 8f
                    y.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(baseModifier, gap))
                    // The second row always shows the fixed text "0 ms". No field of this instance
                    // feeds it.
                    runComposable(composer) { InfoRow("\ud83d\udcf6", "0 ms") }
                    y.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(baseModifier, gap))
                    val secondsPerHour = 3600L
                    val seconds = this.value
                    // Worked example: value 3725 gives hours 1, then secondsInHour 125.
                    val hours = seconds / secondsPerHour
                    val secondsInHour = seconds % secondsPerHour
                    val secondsPerMinute = 60L
                    val minutes = secondsInHour / secondsPerMinute
                    // Taking the full count mod 60 gives the same result as secondsInHour mod 60,
                    // because 3600 is a multiple of 60. For 3725 this gives 5.
                    val remainingSeconds = seconds % secondsPerMinute
                    // Examples: 3725 gives "1t 2min" (seconds are dropped once hours is above
                    // zero), 125 gives "2min 5s", 45 gives "45s", and 0 gives "0s".
                    val duration = if (hours > 0L) "${hours}t ${minutes}min" else if (minutes > 0L) "${minutes}min ${remainingSeconds}s" else "${remainingSeconds}s"
                    runComposable(composer) { InfoRow("\u23f1\ufe0f", duration) }
                    // Closes the single column. Its three info rows were each emitted through
                    // runComposable with a different escaped icon literal.
                    composer.endNode()
                }
                return Unit
            }
        }
    }
}
