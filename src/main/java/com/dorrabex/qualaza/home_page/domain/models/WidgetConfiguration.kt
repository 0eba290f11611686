/*
 * Holds a widget's background colour and optional size, and draws a shimmer placeholder in two
 * steps: remap the requested size through per-size overrides, then pick the matching shimmer.
 */
package com.dorrabex.qualaza.home_page.domain.models

import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall

data class WidgetConfiguration(
    val backgroundColor: Long,
    val widgetSize: WidgetSize?
)

@Composable
fun LamboShimmer(
    modifier: Modifier = Modifier,
    showIcon: Boolean = true,
    size: WidgetSize = WidgetSize.M,
    overrideS: WidgetSize = WidgetSize.S,
    overrideM: WidgetSize = WidgetSize.M,
    overrideL: WidgetSize = WidgetSize.L,
) {

    // Each widget size maps to the shimmer size configured for it
    val resolvedSize = when (size) {
        WidgetSize.S -> overrideS

        WidgetSize.M -> overrideM

        WidgetSize.L -> overrideL
    }

    /**
     * Example: size M with overrideM = L draws the big shimmer, and showIcon reaches it as
     * showArrow.
     */
    when (resolvedSize) {
        WidgetSize.S -> LamboShimmerSmall(modifier = modifier, showArrow = showIcon)

        // The medium shimmer takes no arrow flag, so showIcon has no effect here.
        WidgetSize.M -> LamboShimmerMedium(modifier = modifier)

        WidgetSize.L -> LamboShimmerBig(modifier = modifier, showArrow = showIcon)
    }
}
