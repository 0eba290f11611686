/*
 * Holds three composable lambdas that are built once and then reused. Two of them fill a RowScope
 * with a text label: the translation of "ok" in upper case, and the translation of "cancel". The
 * third takes no scope and draws ConfirmYourDataScreen with an all-default state and an action
 * handler that does nothing. Every lambda follows the same steps: it records source information,
 * asks the composer whether its body must run, brackets the body with trace events when tracing is
 * active, and otherwise skips to the end of its group. Callers reach the private fields only
 * through the three getters, so they all share the same instances.
 */
package com.dorrabex.qualaza.auth.registration.presentation.confirm_data

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

/**
 * Because this is a singleton object, each lambda is allocated once per process instead of once
 * per recomposition.
 */
internal object `ComposableSingletons$ConfirmYourDataScreenKt` {
    @Suppress("ktlint")
    private val lambda_1600510608: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -1600510608,
            false,
            { it: RowScope,
                composer: Composer,
                it_changed: Int,
                ->
                sourceInformation(
                    composer,
                    "C377@17685L41:ConfirmYourDataScreen.kt#6tmvgw",
                )
                // The composer decides whether to run the body. With it_changed = 16, the
                // expression 16 and 0x11 gives 16, so the scope counts as unchanged and the
                // composer may skip, unless the low bit (it_changed and 1) forces execution.
                if (composer.shouldExecute((it_changed and 0x11) != 16, it_changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1600510608,
                            it_changed,
                            -1,
                            "com.dorrabex.qualaza.auth.registration.presentation.confirm_data.ComposableSingletons" +
                                "${'$'}ConfirmYourDataScreenKt.lambda${'$'}-1600510608.<anonymous> (ConfirmYourDataScreen.kt:377)",
                        )
                    }
                    // The label is looked up under the key "ok" each time the body runs. Kotlin's
                    // uppercase() uses locale-independent rules, so the casing does not change
                    // with the device locale.
                    val str = TranslationProvider.translateString("ok").uppercase()
                    // Only the string and the composer carry real values here; every other styling
                    // argument is passed as null, zero or false.
                    TextKt.Text__4IGK_g(
                        str,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // On the skip path the Text emitted earlier stays in the slot table, so the
                    // row keeps showing its previous label.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function3<RowScope, Composer, Int, Unit>

    @Suppress("ktlint")
    private val lambda_774698194: Function3<RowScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -774698194,
            false,
            { it: RowScope,
                composer: Composer,
                it_changed: Int,
                ->
                sourceInformation(
                    composer,
                    "C388@18302L26:ConfirmYourDataScreen.kt#6tmvgw",
                )
                // This is the same skip decision as the "ok" label. The difference below is that
                // the "cancel" translation is shown without any case change.
                if (composer.shouldExecute((it_changed and 0x11) != 16, it_changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -774698194,
                            it_changed,
                            -1,
                            "com.dorrabex.qualaza.auth.registration.presentation.confirm_data.ComposableSingletons" +
                                "${'$'}ConfirmYourDataScreenKt.lambda${'$'}-774698194.<anonymous> (ConfirmYourDataScreen.kt:388)",
                        )
                    }
                    TextKt.Text__4IGK_g(
                        TranslationProvider.translateString("cancel"),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070,
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Skipping keeps the cancel label that was already composed.
                    composer.skipToGroupEnd()
                }
            },
        ) as Function3<RowScope, Composer, Int, Unit>

    @Suppress("ktlint")
    private val lambda1939403807: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1939403807,
            false,
            { it: Composer,
                it_changed: Int,
                ->
                sourceInformation(
                    it,
                    "C436@21437L2,434@21341L108:ConfirmYourDataScreen.kt#6tmvgw",
                )
                // Only two bits are checked for this scope-less lambda. For example, with
                // it_changed = 2, the expression 2 and 0x3 gives 2, so the composer may skip
                // unless bit 1 forces the body to run.
                if (it.shouldExecute((it_changed and 0x3) != 2, it_changed and 1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            1939403807,
                            it_changed,
                            -1,
                            "com.dorrabex.qualaza.auth.registration.presentation.confirm_data.ComposableSingletons" +
                                "${'$'}ConfirmYourDataScreenKt.lambda${'$'}1939403807.<anonymous> (ConfirmYourDataScreen.kt:434)",
                        )
                    }
                    // All-default state, with every field left to its default value
                    val state = ConfirmYourDataScreenState(
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        false,
                        null,
                        null,
                        false,
                        null,
                        false,
                        false,
                        false,
                        null,
                        null,
                        false,
                        false,
                        false,
                        0x7FFFFF,
                        null,
                    )
                    sourceInformationMarkerStart(
                        it,
                        -248744543,
                        "CC(remember):ConfirmYourDataScreen.kt#9igjgp",
                    )
                    // Remembered no-op action handler
                    var remembered = it.rememberedValue()
                    // On the first composition the slot holds Composer.Empty, so the handler is
                    // created and stored. Later recompositions reuse the stored lambda, which
                    // means ConfirmYourDataScreen receives the same onAction instance and does not
                    // see a changed parameter.
                    if (remembered == Composer.Empty) {
                        remembered = { _: ConfirmYourDataActions ->
                            Unit
                        }
                        it.updateRememberedValue(remembered)
                    }
                    // The cast holds because this slot is written only with the handler created
                    // just above.
                    val onAction = remembered as Function1<ConfirmYourDataActions, Unit>
                    // This ends the marker started before the remember block, so the
                    // source-information markers stay paired before the screen composes.
                    sourceInformationMarkerEnd(it)
                    // The screen is drawn with the default state. Any action it raises reaches the
                    // no-op handler and changes nothing.
                    ConfirmYourDataScreen(
                        state,
                        onAction,
                        it,
                        48,
                    )
                    // This closes the trace event that was started at the top of the body when
                    // tracing was active.
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    it.skipToGroupEnd()
                }
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * The getters only read the private fields, so repeated calls return the same lambda instance
     * that was created when the object was initialised.
     */
    @Suppress("ktlint")
    fun `getLambda$_1600510608$app_storeRelease`(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_1600510608
    }

    @Suppress("ktlint")
    fun `getLambda$_774698194$app_storeRelease`(): Function3<RowScope, Composer, Int, Unit> {
        return lambda_774698194
    }

    /**
     * This getter hands out the full-screen lambda. It takes no RowScope, unlike the two label
     * lambdas.
     */
    @Suppress("ktlint")
    fun `getLambda$1939403807$app_storeRelease`(): Function2<Composer, Int, Unit> {
        return lambda1939403807
    }
}
