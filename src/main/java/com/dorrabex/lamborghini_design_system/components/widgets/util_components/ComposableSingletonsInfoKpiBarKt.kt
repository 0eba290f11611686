/*
 * Holds one composable lambda that InfoKpiBarPreview passes to the theme as its content.
 */
package com.dorrabex.lamborghini_design_system.components.widgets.util_components

import androidx.compose.runtime.Composable

@Suppress("ktlint:standard:function-naming", "unused")
internal object ComposableSingletonsInfoKpiBarKt {

    val lambda1 =
        @Composable {
            // A progress of 0.3 animates the fill to 30% of the bar's width.
            InfoKpiBar(
                progress = { 0.3f }
            )
        }
}
