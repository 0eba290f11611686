/*
 * Holds one shared composable lambda that wraps the SelectionBox sample. It is created when the
 * class loads, and the getter returns it.
 */
package com.dorrabex.lamborghini_design_system.components.selections;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$SelectionBoxKt {
    public static final ComposableSingletons$SelectionBoxKt INSTANCE = new ComposableSingletons$SelectionBoxKt();
    /**
     * The key 1987053426 matches the trace key used inside the wrapped sample.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2) ComposableLambdaKt.composableLambdaInstance(1987053426,
            false, ComposableSingletons$SelectionBoxKt$1.INSTANCE);

    public final Function2<Composer, Integer, Unit> getLambda_1$lamborghini_design_system_release() {
        return lambda_1;
    }
}
