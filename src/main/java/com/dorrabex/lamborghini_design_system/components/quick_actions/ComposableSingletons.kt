/*
 * Keeps a single composable lambda that renders a sample small quick action with fixed icons, a
 * "Test" title and the active state on.
 */
package com.dorrabex.lamborghini_design_system.components.quick_actions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dorrabex.lamborghini_design_system.R

internal object `ComposableSingletons$LamboQuickActionSmallKt` {
    /**
     * remember keeps one empty onClick instance across recompositions, so this argument does not
     * change between them.
     */
    internal val lambda_1: @Composable (() -> Unit) = {
        val iconStart = R.drawable.ic_insurance_certificate

        LamboQuickActionSmall(
            leadingIcon = iconStart,
            title = "Test",
            trailingIcon = R.drawable.ic_download,
            active = true,
            onClick = remember { {} }
        )
    }
}
