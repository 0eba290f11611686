/*
 * Draws a sample SelectionBox with fixed texts, flags and a callback. The single shared INSTANCE
 * is invoked by Compose as a two-argument function. The typed invoke skips its work when nothing
 * changed, and wraps the rendering in optional trace events.
 */
package com.dorrabex.lamborghini_design_system.components.selections;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

final class ComposableSingletons$SelectionBoxKt$1 implements Function2 {
    public static final ComposableSingletons$SelectionBoxKt$1 INSTANCE = new ComposableSingletons$SelectionBoxKt$1();

    /**
     * The untyped entry point unboxes the composer and change flags, then delegates to the typed
     * invoke.
     */
    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    // Sample SelectionBox with placeholder texts and a remembered no-op callback.
    public final void invoke(Composer composer, int changed) {
        // When the low two change bits equal 2 and the composer allows skipping, the group's
        // earlier output is kept and nothing is recomposed.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1987053426, changed, -1,
                    "com.dorrabex.lamborghini_design_system.components.selections.ComposableSingletons$SelectionBoxKt.lambda-1.<anonymous> (SelectionBox.kt:157)");
        }
        composer.startReplaceGroup(-1399919042);
        // The lambda is built only when the slot is still empty. Later recompositions get the same
        // instance, so SelectionBox receives an unchanged callback.
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0<Unit>) () -> Unit.INSTANCE;
            composer.updateRememberedValue(remembered);
        }
        Function0 noOp = (Function0) remembered;
        composer.endReplaceGroup();
        SelectionBoxKt.SelectionBox(null, null, "Leave at 9:00 and go with you Lamborhini Urus SE", null,
                "Expiration date: October 26 2020 at 4:48", "Mon, Tue, Wed, Thu, Fri, Sat", false, true, false, false,
                null, null, null, null, null, null, noOp, composer, 818110848, 1572864, 64843);
        // Closes the trace event opened above, under the same check.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
