/*
 * Holds the styling for a drawn map route: color, stroke width (8 by default), joint type and end
 * caps, all rounded by default.
 */
package com.dorrabex.qualaza.core.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.RoundCap
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

data class RouteConfiguration(
    val color: Color,
    val width: Float = 8f,
    val jointType: Int = JointType.ROUND,
    val startCap: RoundCap = RoundCap(),
    val endCap: RoundCap = RoundCap()
) {
    companion object {
        /**
         * Composable because the default color is read from the dark themed token scheme's label2
         * typography color.
         */
        @Composable
        fun default(): RouteConfiguration = RouteConfiguration(
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
    }
}
