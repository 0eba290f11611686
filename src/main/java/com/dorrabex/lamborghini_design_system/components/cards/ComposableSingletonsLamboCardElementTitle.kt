/*
 * Holds one composable lambda that renders a LamboCardElementTitle sample with a drawable resource
 * as its icon and a fixed title string.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import androidx.compose.runtime.Composable

import com.dorrabex.lamborghini_design_system.R

internal object `ComposableSingletons$LamboCardElementTitleKt` {
    internal val lambda_1: @Composable () -> Unit = {
        LamboCardElementTitle(
            icon = R.drawable.text_field_leading_ico,
            title = "Title example",
        )
    }
}
