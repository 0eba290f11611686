/*
 * Keeps one shared composable lambda that shows LamboBadgeSemantic with its default arguments.
 */
package com.dorrabex.lamborghini_design_system.components.flashbar

import androidx.compose.runtime.Composable
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic

object `ComposableSingletons$FlashBarKt` {
    /**
     * Held in an object, so every caller reuses this one lambda instance.
     */
    internal val `lambda-1`: @Composable () -> Unit = {
        LamboBadgeSemantic()
    }
}
