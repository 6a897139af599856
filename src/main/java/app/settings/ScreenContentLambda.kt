/*
 * Composes the bodies of several screens from one class that implements y3.o_2, a three-argument
 * invoke. The `kind` value fixed at construction picks the body, and `capture`, `callback` and
 * `state` are untyped, so each body casts them to the types it expects. A mismatch shows up only
 * as a ClassCastException during composition. Each body takes the Composer from `extra` and the
 * change bits from `changed`. It skips when the composer allows and otherwise emits layout nodes
 * and remembered actions. The two secondary constructors fix `kind` at 5 and 4 and reorder their
 * arguments into the three shared fields.
 */
package app.settings

import androidx.compose.runtime.Composer
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.Icons
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.text.font.FontWeight

import actions.ChatScreenContent
import actions.ContextResultAction
import android.content.Context
import androidx.compose.foundation.layout.FillElement
import cards.HomeCards
import chat.ChatAction
import app.chat.ChatViewModel
import com.google.android.gms.internal.play_billing.B1_2
import components.SettingRows
import home.HomeUiState
import menu.DrawerAction
import menu.DrawerCallbackAction
import navigation.DrawerItems
import navigation.TopBarActions
import topbar.TopBarLambdas
import N.J1_2
import N.Q1_2
import N.R1_2
import N.T0_2
import N.V0_2
import N.l0_2

/**
 * Composable content lambda shared by several screens; [kind] selects which body is run.
 */
class ScreenContentLambda(
    val capture: Any?,
    val callback: Any?,
    val state: Any?,
    val kind: Int
) : y3.o_2 {

    /**
     * Parameter order differs from field order: the view model becomes capture, contentState
     * becomes callback and refreshingState becomes state. invoke5 depends on this, reading state
     * as the Boolean it passes first to P.i.a and handing callback to ChatScreenContent.
     */
    constructor(viewModel: ChatViewModel, refreshingState: MutableState<Any?>, contentState: MutableState<Any?>) : this(
        viewModel,
        contentState,
        refreshingState,
        5
    )

    /**
     * Parameters are swapped on the way in: onIconClick becomes capture, which invoke4 passes to
     * V0_2.g, and onBadgeClick becomes callback, which invoke4 passes to
     * TopBarActions.counterButton. Swapping them at a call site would swap the two actions.
     */
    constructor(onBadgeClick: y3.a_2, onIconClick: y3.a_2, countState: MutableState<Any?>) : this(
        onIconClick,
        onBadgeClick,
        countState,
        4
    )

    /**
     * Returns l3.r_2.a, which every body returns as its last statement. The one exception is
     * invoke1, which can throw instead.
     */
    override fun invoke(input: Any?, extra: Any?, changed: Any?): Any? {
        // Values 0 to 5 map to their own bodies. Any other value, for example 6 or -1, falls
        // through to invokeOther, so a mistyped kind still composes the home toggle card rather
        // than failing.
        return when (kind) {
            0 -> invoke0(input, extra, changed)
            1 -> invoke1(input, extra, changed)
            2 -> invoke2(input, extra, changed)
            3 -> invoke3(input, extra, changed)
            4 -> invoke4(input, extra, changed)
            5 -> invoke5(input, extra, changed)
            else -> invokeOther(input, extra, changed)
        }
    }

    /**
     * Expects capture to be a SettingsViewModel, state a MutableState holding SettingsUiState, and
     * callback the y3.a_2 used by the last row.
     */
    private fun invoke0(input: Any?, extra: Any?, changed: Any?): Any? {
        // extra is cast straight to Composer and changed to Number. Calling this with a null extra
        // or a null or non-numeric changed throws before any composition work starts.
        val composer = extra as Composer
        val flags = (changed as Number).toInt()

        // Worked example: flags 0x10 masks to 16, so the group is skipped when the composer
        // reports skipping. flags 0x11 masks to 17, so the body runs. Skipping keeps the nodes
        // from the previous composition and emits nothing new.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val baseModifier = Modifier
            val emptySlot: Any = Composer.Empty
            // The policy is computed before the node opens, together with the compound key hash,
            // the local map and the materialized modifier. These four values are then written into
            // the node in a fixed order.
            val columnPolicy = y.s_2.a(Arrangement.Top, Alignment.Start, composer, 0)
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = d0.a_2.d(composer, baseModifier)
            val nodeFactory = B0.i.b
            // Every V() in this file is closed by a later p(true); here that is the last endNode()
            // of this branch. Adding or removing one without its partner unbalances the nesting.
            composer.startReusableNode()
            // On first composition a new node is created from the factory. On recomposition the
            // existing node is reused, so the writes that follow act as updates.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            R.d_2.S(composer, columnPolicy, B0.i.e)
            R.d_2.S(composer, localMap, B0.i.d)
            val setCompositeKey = B0.i.f
            // The key is written only on insert or when the remembered key differs from the
            // current hash. This avoids a write on every recomposition when the position in the
            // tree has not changed.
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                B1_2.r(compositeKey, composer, compositeKey, setCompositeKey)
            }
            R.d_2.S(composer, materialized, B0.i.c)
            // The three toggle rows below each read settingsState.getValue() separately, so each
            // read registers this scope as a reader of the state.
            val settingsState: State<Any?> = state as MutableState<Any?>
            val autoConnect = (settingsState.getValue() as SettingsUiState).autoConnect
            // Each remembered action sits in its own replace group with a distinct key. This keeps
            // the slot table positions of the three toggles apart, so one remembered value cannot
            // be read back as another.
            composer.startReplaceGroup(656486839)
            val viewModel = capture as SettingsViewModel
            // A new ToggleLauncher is built only on the first pass, when the slot holds
            // Composer.Empty, or when a different SettingsViewModel instance arrives. Otherwise
            // the stored launcher is reused, and the toggle row sees the same action object.
            val changedAutoConnect = composer.changed(viewModel)
            var autoConnectToggle = composer.rememberedValue()
            // The integer passed to ToggleLauncher, here 0 and below 1 and 2, is the only thing
            // that tells the three launchers apart. It must stay matched to the field whose value
            // the row shows.
            if (changedAutoConnect || autoConnectToggle === emptySlot) {
                autoConnectToggle = ToggleLauncher(viewModel, 0)
                composer.updateRememberedValue(autoConnectToggle)
            }
            val autoConnectAction = autoConnectToggle as y3.k_2
            composer.endReplaceGroup()
            // The value 54 is passed through unchanged to SettingRows.toggleRow as its final
            // argument, the same value used for all three rows.
            SettingRows.toggleRow(
                "Auto-koble til",
                "Koble til VPN automatisk ved oppstart",
                autoConnect,
                autoConnectAction,
                composer,
                54
            )
            V0_2.f(null, 0.0f, 0L, composer, 0, 7)
            // The view model captured earlier is reused for the remaining rows. Only the field
            // read from SettingsUiState and the launcher index change between rows.
            val killSwitch = (settingsState.getValue() as SettingsUiState).killSwitch
            composer.startReplaceGroup(656498934)
            val changedKillSwitch = composer.changed(viewModel)
            var killSwitchToggle = composer.rememberedValue()
            if (changedKillSwitch || killSwitchToggle === emptySlot) {
                killSwitchToggle = ToggleLauncher(viewModel, 1)
                composer.updateRememberedValue(killSwitchToggle)
            }
            val killSwitchAction = killSwitchToggle as y3.k_2
            composer.endReplaceGroup()
            SettingRows.toggleRow(
                "Kill switch",
                "Blokker internett hvis VPN frakobles",
                killSwitch,
                killSwitchAction,
                composer,
                54
            )
            V0_2.f(null, 0.0f, 0L, composer, 0, 7)
            val showNotification = (settingsState.getValue() as SettingsUiState).showNotification
            composer.startReplaceGroup(656511132)
            val changedNotification = composer.changed(viewModel)
            var notificationToggle = composer.rememberedValue()
            if (changedNotification || notificationToggle === emptySlot) {
                notificationToggle = ToggleLauncher(viewModel, 2)
                composer.updateRememberedValue(notificationToggle)
            }
            val notificationAction = notificationToggle as y3.k_2
            composer.endReplaceGroup()
            SettingRows.toggleRow(
                "Vis notifikasjon",
                "Vis VPN-status i statuslinjen",
                showNotification,
                notificationAction,
                composer,
                54
            )
            V0_2.f(null, 0.0f, 0L, composer, 0, 7)
            // This row is the only one that takes callback, cast to y3.a_2. It receives no value
            // from SettingsUiState and no remembered action.
            SettingRows.clickRow(
                "Manuell konfigurasjon",
                "Rediger WireGuard-innstillinger",
                callback as y3.a_2,
                composer,
                54,
                0
            )
            // Closes the column opened at the start of this branch.
            composer.endNode()
        }
        // The returned value does not depend on whether the body ran or was skipped.
        return l3.r_2.a
    }

    /**
     * Expects capture to be a SettingsViewModel, state a MutableState holding an ApiTestState, and
     * callback a Context, which is read only in the success branch.
     */
    private fun invoke1(input: Any?, extra: Any?, changed: Any?): Any? {
        val composer = extra as Composer
        val flags = (changed as Number).toInt()

        // Uses the same skip test as invoke0. When the group is skipped, none of the
        // state-dependent branches below run.
        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val baseModifier = Modifier
            val emptySlot: Any = Composer.Empty
            val contentPadding = 12f
            // contentPadding is used twice: for the column's padding here, and again as the
            // argument to c_2.j in the running row, so both take the same 12f.
            val paddedModifier = androidx.compose.foundation.layout.b_2.g(baseModifier, contentPadding)
            val spacing = 8f
            // The 6 passed alongside the spacing arrangement is a changed-bits argument for
            // y.s_2.a, as is the 54 used for the running row policy.
            val columnPolicy = y.s_2.a(y.k_2.g(spacing), Alignment.Start, composer, 6)
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = d0.a_2.d(composer, paddedModifier)
            val nodeFactory = B0.i.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = B0.i.e
            R.d_2.S(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = B0.i.d
            R.d_2.S(composer, localMap, setLocalMap)
            val setCompositeKey = B0.i.f
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                B1_2.r(compositeKey, composer, compositeKey, setCompositeKey)
            }
            val setModifier = B0.i.c
            R.d_2.S(composer, materialized, setModifier)
            val titleStyle: K0.K = V0_2.o(composer).i
            J1_2.b(
                "\ud83d\udd0c External API Test", null, 0L, 0L, FontWeight.Bold, null, 0L, null, 0L, 0, false,
                0, 0, titleStyle, composer, 196614, 0, 65502
            )
            val subtitleStyle: K0.K = V0_2.o(composer).l
            J1_2.b(
                "Test alle statistikk-endepunkter mot stats.tunnel.example", null, V0_2.m(composer).s, 0L, null,
                null, 0L, null, 0L, 0, false, 0, 0, subtitleStyle, composer, 6, 0, 65530
            )
            // The state is read once, and the whole branch chain below works on this single
            // ApiTestState value, so one recomposition never mixes two states.
            val testState = (state as MutableState<Any?>).getValue() as ApiTestState
            val isIdle = testState is ApiTestIdle
            val viewModel = capture as SettingsViewModel
            // Each state branch opens its own replace group key. When the test state moves, for
            // example from idle to running, the old branch's slots are dropped rather than reused
            // by the new branch.
            if (isIdle) {
                // The idle branch nests a second replace group inside its branch group, so the
                // remembered start action has its own slot position.
                composer.startReplaceGroup(465361725)
                composer.startReplaceGroup(569203504)
                val changedViewModel = composer.changed(viewModel)
                var startTest = composer.rememberedValue()
                if (changedViewModel || startTest === emptySlot) {
                    // ApiTestAction is built with index 1 here, 2 for the rerun button and 3 for
                    // the retry button. All three capture the same view model and differ only by
                    // this index.
                    startTest = ApiTestAction(viewModel, 1)
                    composer.updateRememberedValue(startTest)
                }
                val startTestAction = startTest as y3.a_2
                composer.endReplaceGroup()
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                V0_2.b(
                    startTestAction, fillMaxWidth, false, null, N.w_2.a(V0_2.m(composer).a, 0L, composer, 14),
                    null, null, null, SettingsLambdas.startTestContent, composer, 805306416, 492
                )
                composer.endReplaceGroup()
            } else if (testState is ApiTestRunning) {
                composer.startReplaceGroup(466019824)
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                // The row arranges with Arrangement.Center and aligns children with
                // Alignment.CenterVertically, so the item from T0_2.b and the status text line up
                // on one vertical center.
                val rowPolicy = y.P_2.a(Arrangement.Center, Alignment.CenterVertically, composer, 54)
                val rowKey = composer.compoundKeyHash
                val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val rowModifier = d0.a_2.d(composer, fillMaxWidth)
                composer.startReusableNode()
                // The running branch opens its own row. Its endNode() closes it before
                // endReplaceGroup() closes the branch group.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                R.d_2.S(composer, rowPolicy, setMeasurePolicy)
                R.d_2.S(composer, rowLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    B1_2.r(rowKey, composer, rowKey, setCompositeKey)
                }
                R.d_2.S(composer, rowModifier, setModifier)
                // The modifier from c_2.g with 24f, the 2f value and the flags 390 and 26 are
                // passed to T0_2.b unchanged.
                T0_2.b(
                    androidx.compose.foundation.layout.c_2.g(baseModifier, 24f), 0L, 2f, 0L, 0, composer,
                    390, 26
                )
                y.c_2.a(composer, androidx.compose.foundation.layout.c_2.j(baseModifier, contentPadding))
                J1_2.b(
                    "Tester alle endepunkter...", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    V0_2.o(composer).k, composer, 6, 0, 65534
                )
                composer.endNode()
                composer.endReplaceGroup()
            } else if (testState is ApiTestSuccess) {
                // The success branch is the only one that reads callback, cast to Context. In the
                // other branches callback may hold any value without causing a failure.
                composer.startReplaceGroup(467140288)
                val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
                // Arrangement.SpaceEvenly spreads the two count columns across the full-width row,
                // with Alignment.Top aligning their tops.
                val rowPolicy = y.P_2.a(Arrangement.SpaceEvenly, Alignment.Top, composer, 6)
                val rowKey = composer.compoundKeyHash
                val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val rowModifier = d0.a_2.d(composer, fillMaxWidth)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                R.d_2.S(composer, rowPolicy, setMeasurePolicy)
                R.d_2.S(composer, rowLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != rowKey) {
                    B1_2.r(rowKey, composer, rowKey, setCompositeKey)
                }
                R.d_2.S(composer, rowModifier, setModifier)
                // The success layout is one row holding two centered columns, passed and failed.
                // Each column is closed by its own p(true), and the p(true) after them closes the
                // row.
                val centered: Alignment.Horizontal = Alignment.CenterHorizontally
                val topArrangement = Arrangement.Top
                // Both count columns use the same top arrangement and centered horizontal
                // alignment, so their lines of text line up horizontally.
                val passedColumnPolicy = y.s_2.a(topArrangement, centered, composer, 48)
                val passedKey = composer.compoundKeyHash
                val passedLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val passedModifier = d0.a_2.d(composer, baseModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                R.d_2.S(composer, passedColumnPolicy, setMeasurePolicy)
                R.d_2.S(composer, passedLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != passedKey) {
                    B1_2.r(passedKey, composer, passedKey, setCompositeKey)
                }
                R.d_2.S(composer, passedModifier, setModifier)
                // testState is smart-cast to ApiTestSuccess here, so passed and failed are read
                // straight off it without a further cast.
                val passedText = B1_2.h(testState.passed, "\u2705 ")
                val passedStyle: K0.K = V0_2.o(composer).h
                J1_2.b(
                    passedText, null, V0_2.m(composer).a, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    passedStyle, composer, 0, 0, 65530
                )
                J1_2.b(
                    "OK", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, V0_2.o(composer).l,
                    composer, 6, 0, 65534
                )
                composer.endNode()
                val failedColumnPolicy = y.s_2.a(topArrangement, centered, composer, 48)
                val failedKey = composer.compoundKeyHash
                val failedLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
                val failedModifier = d0.a_2.d(composer, baseModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                R.d_2.S(composer, failedColumnPolicy, setMeasurePolicy)
                R.d_2.S(composer, failedLocalMap, setLocalMap)
                if (composer.inserting || composer.rememberedValue() != failedKey) {
                    B1_2.r(failedKey, composer, failedKey, setCompositeKey)
                }
                R.d_2.S(composer, failedModifier, setModifier)
                // failed is compared with 0 below, so it is a numeric count. It is the only value
                // in this branch that changes the chosen color.
                val failed = testState.failed
                val failedText = "\u274c " + failed
                val failedStyle: K0.K = V0_2.o(composer).h
                val failedColor: Long
                // When failed > 0, the count uses color w, the same color as the ApiTestError text.
                // For example, failed = 3 shows "❌ 3" in w, while failed = 0 shows "❌ 0"
                // in q.
                if (failed > 0) {
                    // Each color branch opens its own keyed group, and the endReplaceGroup() after
                    // the if closes whichever one ran.
                    composer.startReplaceGroup(-157394727)
                    failedColor = V0_2.m(composer).w
                } else {
                    composer.startReplaceGroup(-157393539)
                    failedColor = V0_2.m(composer).q
                }
                composer.endReplaceGroup()
                J1_2.b(
                    failedText, null, failedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, failedStyle,
                    composer, 0, 0, 65530
                )
                J1_2.b(
                    "Feilet", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, V0_2.o(composer).l,
                    composer, 6, 0, 65534
                )
                composer.endNode()
                composer.endNode()
                y.c_2.a(composer, androidx.compose.foundation.layout.c_2.b(baseModifier, spacing))
                composer.startReplaceGroup(569326025)
                val context = callback as Context
                // Uses `or` rather than `||`, so both change checks run on every pass. That keeps
                // the composer's change tracking in step for the context and for the testState
                // instance.
                val changedResult = composer.changed(context) or composer.changedInstance(testState)
                var copyResult = composer.rememberedValue()
                if (changedResult || copyResult === emptySlot) {
                    // A new ContextResultAction with index 3 is built when the context changes or
                    // a different ApiTestSuccess instance arrives. This keeps the copy action tied
                    // to the result currently shown.
                    copyResult = ContextResultAction(context, 3, testState)
                    composer.updateRememberedValue(copyResult)
                }
                val copyResultAction = copyResult as y3.a_2
                composer.endReplaceGroup()
                V0_2.b(
                    copyResultAction, fillMaxWidth, false, null, N.w_2.a(V0_2.m(composer).f, 0L, composer, 14),
                    null, null, null, SettingsLambdas.copyResultContent, composer, 805306416, 492
                )
                // The rerun action's group comes after the copy action's group within the success
                // branch. The two remembered values keep separate slots because each has its own
                // key.
                composer.startReplaceGroup(569359984)
                val changedViewModel = composer.changed(viewModel)
                var rerunTest = composer.rememberedValue()
                if (changedViewModel || rerunTest === emptySlot) {
                    rerunTest = ApiTestAction(viewModel, 2)
                    composer.updateRememberedValue(rerunTest)
                }
                val rerunTestAction = rerunTest as y3.a_2
                composer.endReplaceGroup()
                // The rerun button goes through V0_2.h, while the start and copy buttons go
                // through V0_2.b with a colors argument from N.w_2.a.
                V0_2.h(
                    rerunTestAction, fillMaxWidth, false, null, null, null, null,
                    SettingsLambdas.rerunTestContent, composer, 805306416, 508
                )
                composer.endReplaceGroup()
            } else {
                // After the idle, running and success checks, only ApiTestError is expected to
                // remain.
                if (testState !is ApiTestError) {
                    composer.startReplaceGroup(569203662)
                    composer.endReplaceGroup()
                    // For any other subtype an empty group is opened and closed before throwing,
                    // so the group structure stays balanced at the point of the throw.
                    throw E2.b_2()
                }
                composer.startReplaceGroup(470644342)
                // The error text is built from the prefix and testState.message through M1.a_2.h,
                // and shown in color w with style k.
                val errorText = M1.a_2.h("\u274c ", testState.message)
                val errorStyle: K0.K = V0_2.o(composer).k
                J1_2.b(
                    errorText, null, V0_2.m(composer).w, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    errorStyle, composer, 0, 0, 65530
                )
                // The retry action is remembered the same way as the start action and is keyed
                // only on the view model, so it does not change when the error message changes.
                composer.startReplaceGroup(569384112)
                val changedViewModel = composer.changed(viewModel)
                var retryTest = composer.rememberedValue()
                if (changedViewModel || retryTest === emptySlot) {
                    retryTest = ApiTestAction(viewModel, 3)
                    composer.updateRememberedValue(retryTest)
                }
                val retryTestAction = retryTest as y3.a_2
                composer.endReplaceGroup()
                V0_2.h(
                    retryTestAction, androidx.compose.foundation.layout.c_2.a, false, null, null, null, null,
                    SettingsLambdas.retryContent, composer, 805306416, 508
                )
                composer.endReplaceGroup()
            }
            // Closes the outer column opened at the start of this branch.
            composer.endNode()
        }
        return l3.r_2.a
    }

    /**
     * Expects capture to be a ComposableLambda, callback an ImageVector and state a String. It
     * builds a padded column with an icon-and-title row on top and the caller's content below.
     */
    private fun invoke2(input: Any?, extra: Any?, changed: Any?): Any? {
        val composer = extra as Composer
        val flags = (changed as Number).toInt()

        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val baseModifier = Modifier
            // Padding of 16f is applied around the column, and spacing of 8f is used both between
            // column children and between row children.
            val paddedModifier = androidx.compose.foundation.layout.b_2.g(baseModifier, 16f)
            val spacing = 8f
            val columnPolicy = y.s_2.a(y.k_2.g(spacing), Alignment.Start, composer, 6)
            val compositeKey = composer.compoundKeyHash
            val localMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val materialized = d0.a_2.d(composer, paddedModifier)
            val nodeFactory = B0.i.b
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = B0.i.e
            R.d_2.S(composer, columnPolicy, setMeasurePolicy)
            val setLocalMap = B0.i.d
            R.d_2.S(composer, localMap, setLocalMap)
            val setCompositeKey = B0.i.f
            if (composer.inserting || composer.rememberedValue() != compositeKey) {
                B1_2.r(compositeKey, composer, compositeKey, setCompositeKey)
            }
            val setModifier = B0.i.c
            R.d_2.S(composer, materialized, setModifier)
            // Passed to the content lambda at the end, so the caller's content runs within this
            // column's scope.
            val columnScope = y.u_2.a_3
            val centerVertically: Alignment.Vertical = Alignment.CenterVertically
            // The row's policy uses the same 8f spacing, so the icon and the title stay 8f apart.
            val rowPolicy = y.P_2.a(y.k_2.g(spacing), centerVertically, composer, 54)
            val rowKey = composer.compoundKeyHash
            val rowLocalMap: CompositionLocalMap = composer.currentCompositionLocalMap
            val rowModifier = d0.a_2.d(composer, baseModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            R.d_2.S(composer, rowPolicy, setMeasurePolicy)
            R.d_2.S(composer, rowLocalMap, setLocalMap)
            if (composer.inserting || composer.rememberedValue() != rowKey) {
                B1_2.r(rowKey, composer, rowKey, setCompositeKey)
            }
            R.d_2.S(composer, rowModifier, setModifier)
            // N.J_2.a is consumed twice, once for the icon tint from field a and once for the
            // title color from field s. Both reads resolve against the same CompositionLocal.
            val localColorScheme: CompositionLocal<Any?> = N.J_2.a
            val iconTint = (composer.consume(localColorScheme) as N.H_2).a
            // The content description is passed as null, and the flags 48 and 4 go to l0_2.a
            // unchanged.
            l0_2.a(callback as ImageVector, null, null, iconTint, composer, 48, 4)
            // The title style comes from consuming R1_2.a as Q1_2 rather than from V0_2.o, unlike
            // the other bodies in this class.
            val titleStyle: K0.K = (composer.consume(R1_2.a) as Q1_2).h
            val titleWeight = FontWeight.Bold
            val titleColor = (composer.consume(localColorScheme) as N.H_2).s
            J1_2.b(
                state as String, null, titleColor, 0L, titleWeight, null, 0L, null, 0L, 0, false, 0, 0,
                titleStyle, composer, 196608, 0, 65498
            )
            // Closes the icon-and-title row. The last endNode() closes the column.
            composer.endNode()
            // This call follows the row's endNode(), so its output sits in the column between the
            // header row and the caller's content.
            V0_2.f(null, 0.0f, 0L, composer, 0, 7)
            (capture as ComposableLambda).invoke(columnScope, composer, 6)
            // Closes the outer column after the caller's content has run, so anything that content
            // emits is a child of this column.
            composer.endNode()
        }
        return l3.r_2.a
    }

    /**
     * Expects capture to be a Context, callback the y3.a_2 close action and state the y3.a_2 share
     * action. It emits four drawer items in a fixed order and opens no layout node of its own.
     */
    private fun invoke3(input: Any?, extra: Any?, changed: Any?): Any? {
        val composer = extra as Composer
        val flags = (changed as Number).toInt()

        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val emptySlot: Any = Composer.Empty
            // F3.J_2.a is read first, and the path below is built only while it is null. The
            // result is written back, so later compositions reuse the same ImageVector instance.
            var helpIcon: ImageVector? = F3.J_2.a
            if (helpIcon == null) {
                val iconBuilder = q0.c_2("AutoMirrored.Filled.Help", true)
                val fill = k0.Q_2(Color.Black)
                val path = M1.a_2.c(12.0f, 2.0f)
                path.e(6.48f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                path.n(4.48f, 10.0f, 10.0f, 10.0f)
                path.n(10.0f, -4.48f, 10.0f, -10.0f)
                path.m(17.52f, 2.0f, 12.0f, 2.0f)
                path.d()
                path.l(13.0f, 19.0f)
                path.i(-2.0f)
                path.q(-2.0f)
                path.i(2.0f)
                path.q(2.0f)
                path.d()
                path.l(15.07f, 11.25f)
                path.k(-0.9f, 0.92f)
                path.e(13.45f, 12.9f, 13.0f, 13.5f, 13.0f, 15.0f)
                path.i(-2.0f)
                path.q(-0.5f)
                path.f(0.0f, -1.1f, 0.45f, -2.1f, 1.17f, -2.83f)
                path.k(1.24f, -1.26f)
                path.f(0.37f, -0.36f, 0.59f, -0.86f, 0.59f, -1.41f)
                path.f(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                path.n(-2.0f, 0.9f, -2.0f, 2.0f)
                path.j(8.0f, 9.0f)
                path.f(0.0f, -2.21f, 1.79f, -4.0f, 4.0f, -4.0f)
                path.n(4.0f, 1.79f, 4.0f, 4.0f)
                path.f(0.0f, 0.88f, -0.36f, 1.68f, -0.93f, 2.25f)
                path.d()
                q0.c_2.a(iconBuilder, path.o, fill)
                helpIcon = iconBuilder.b()
                F3.J_2.a = helpIcon
            }
            // The help, support and about actions are each remembered in their own keyed group.
            // Each is rebuilt when the context changes or a different onClose instance is passed.
            composer.startReplaceGroup(875700194)
            val context = capture as Context
            val changedContext = composer.changed(context)
            val onClose = callback as y3.a_2
            val changedHelp = changedContext or composer.changedInstance(onClose)
            var help = composer.rememberedValue()
            if (changedHelp || help === emptySlot) {
                help = DrawerAction(context, onClose, 2)
                composer.updateRememberedValue(help)
            }
            val helpAction = help as y3.a_2
            composer.endReplaceGroup()
            // The help and support items pass true and null subtitles. The about and share items
            // pass false, carry subtitle strings and use different flag values, 48 and 432, with
            // 112.
            DrawerItems.drawerItem(helpIcon, "Hjelp & FAQ", null, helpAction, true, false, 0L, composer, 24624, 100)
            val supportIcon: ImageVector = z2.g_2.D()
            composer.startReplaceGroup(875714588)
            val changedSupport = composer.changed(context) or composer.changedInstance(onClose)
            var support = composer.rememberedValue()
            if (changedSupport || support === emptySlot) {
                support = DrawerAction(context, onClose, 3)
                composer.updateRememberedValue(support)
            }
            val supportAction = support as y3.a_2
            composer.endReplaceGroup()
            DrawerItems.drawerItem(
                supportIcon, "Kontakt support", null, supportAction, true, false, 0L, composer, 24624, 100
            )
            // a.a_2.C() and z2.g_2.D() supply the icons for the about and support items, with no
            // caching step shown here, unlike the help icon.
            val aboutIcon: ImageVector = a.a_2.C()
            composer.startReplaceGroup(875733382)
            val changedAbout = composer.changed(context) or composer.changedInstance(onClose)
            var about = composer.rememberedValue()
            if (changedAbout || about === emptySlot) {
                about = DrawerAction(context, onClose, 4)
                composer.updateRememberedValue(about)
            }
            val aboutAction = about as y3.a_2
            composer.endReplaceGroup()
            DrawerItems.drawerItem(
                aboutIcon, "Om Fjelltunnel", "Versjon 2.1.2", aboutAction, false, false, 0L, composer, 48, 112
            )
            val shareIcon: ImageVector = Icons.Filled.Share
            composer.startReplaceGroup(875748073)
            // The share action depends on two lambdas rather than on the context. Its remember
            // check uses changedInstance for both onShare and onClose.
            val onShare = state as y3.a_2
            val changedShare = composer.changedInstance(onShare) or composer.changedInstance(onClose)
            var share = composer.rememberedValue()
            if (changedShare || share === emptySlot) {
                share = DrawerCallbackAction(onShare, onClose, 5)
                composer.updateRememberedValue(share)
            }
            val shareAction = share as y3.a_2
            composer.endReplaceGroup()
            DrawerItems.drawerItem(
                shareIcon, "Del Fjelltunnel", "F\u00e5 7 dager gratis per venn", shareAction, false, false, 0L,
                composer, 432, 112
            )
        }
        return l3.r_2.a
    }

    /**
     * Expects state to be a MutableState holding a Number, callback the counter action and capture the
     * action handed to V0_2.g.
     */
    private fun invoke4(input: Any?, extra: Any?, changed: Any?): Any? {
        // Skips with the same 0x11 test as the other bodies. When it runs it emits two calls and
        // remembers no values.
        val composer = extra as Composer
        val flags = (changed as Number).toInt()

        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The count is read through Number.toInt(). For example, a stored 3 shows as 3, and a
            // stored 3.7 would be truncated to 3.
            TopBarActions.counterButton(
                ((state as MutableState<Any?>).getValue() as Number).toInt(),
                callback as y3.a_2,
                null,
                composer,
                0
            )
            val navigationIcon: ComposableLambda = TopBarLambdas.navigationIcon
            // V0_2.g receives the capture action and the shared TopBarLambdas.navigationIcon
            // content, with flags 196608 and 30.
            V0_2.g(
                capture as y3.a_2,
                null,
                false,
                null,
                navigationIcon,
                composer,
                196608,
                30
            )
        }
        return l3.r_2.a
    }

    /**
     * Expects input to be the PaddingValues padding, capture a ChatViewModel, state a MutableState holding a
     * Boolean, and callback the MutableState passed to ChatScreenContent.
     */
    private fun invoke5(input: Any?, extra: Any?, changed: Any?): Any? {
        // input is used only by this body. Here it must be PaddingValues, and a null or other type
        // throws immediately.
        val padding = input as PaddingValues
        val composer = extra as Composer
        val flags = (changed as Number).toInt()

        // If bits 1 and 2 of flags are clear, padding's change state is unknown and is computed
        // here: 4 if the instance changed, 2 if not. Otherwise the caller's bits are trusted as
        // they are.
        val dirty = if ((flags and 6) == 0) flags or (if (composer.changedInstance(padding)) 4 else 2) else flags
        // Worked example: flags 0x10 with unchanged padding gives dirty 0x12, which masks to 18
        // and may skip. Changed padding gives dirty 0x14, which masks to 16, so the body runs.
        if ((dirty and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val emptySlot: Any = Composer.Empty
            // The Boolean from state is read on every run, so this scope recomposes when the
            // refreshing value changes.
            val isRefreshing = (state as MutableState<Any?>).getValue() as Boolean
            composer.startReplaceGroup(-322356230)
            val viewModel = capture as ChatViewModel
            val changedViewModel = composer.changed(viewModel)
            var refresh = composer.rememberedValue()
            if (changedViewModel || refresh === emptySlot) {
                refresh = ChatAction(viewModel, 1)
                composer.updateRememberedValue(refresh)
            }
            val refreshAction = refresh as y3.a_2
            // The refresh action, a ChatAction with index 1, is rebuilt only when the
            // ChatViewModel instance changes. The same view model is also passed to
            // ChatScreenContent inside the content lambda.
            composer.endReplaceGroup()
            // The padding from input is applied to the c_2.c modifier through b_2.f. The inner
            // content is wrapped by composableLambda under key -963637264.
            P.i.a(
                isRefreshing,
                refreshAction,
                androidx.compose.foundation.layout.b_2.f(androidx.compose.foundation.layout.c_2.c, padding),
                null,
                null,
                null,
                composableLambda(composer, -963637264, true, ChatScreenContent(viewModel, callback as MutableState<Any?>, 4)),
                composer,
                1572864
            )
        }
        // Like the other bodies, this returns the same value whether it skipped or composed.
        return l3.r_2.a
    }

    /**
     * Handles every kind value outside 0 to 5. Expects capture to be a HomeUiState, and both
     * callback and state to be y3.a_2 actions.
     */
    private fun invokeOther(input: Any?, extra: Any?, changed: Any?): Any? {
        val composer = extra as Composer
        val flags = (changed as Number).toInt()

        if ((flags and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the active field is read from the captured HomeUiState. Because the state is
            // fixed at construction, a new active value needs a new instance of this class.
            val active = (capture as HomeUiState).active
            val secondAction = state as y3.a_2
            // callback is passed before state, so the order of the two actions passed to
            // toggleCard follows the field order, not the names used at construction.
            HomeCards.toggleCard(
                active,
                callback as y3.a_2,
                secondAction,
                composer,
                0
            )
        }
        return l3.r_2.a
    }
}
