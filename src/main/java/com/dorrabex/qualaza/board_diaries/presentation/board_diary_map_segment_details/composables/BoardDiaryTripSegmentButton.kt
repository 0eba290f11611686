/*
 * Draws a fixed-size, clickable label whose parallelogram background fades between a fixed pressed
 * color and the dark theme's base5 surface color as isPressed changes. The caller owns the pressed
 * state. This composable only reports taps through onSegmentButtonClick and never toggles
 * isPressed itself, so the color changes only when the caller recomposes it with a new value.
 */
package com.dorrabex.qualaza.board_diaries.presentation.board_diary_map_segment_details.composables

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.extensions.clickableNoEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun BoardDiaryTripSegmentButton(
    isPressed: Boolean,
    colorsAnimSpec: AnimationSpec<Color> = tween(),
    segmentButtonText: String = "",
    segmentButtonBackgroundWidth: Dp = 112.dp,
    segmentButtonBackgroundHeight: Dp = 24.dp,
    onSegmentButtonClick: (() -> Unit)? = null,
) {
        // Retargets on every change of isPressed and runs the transition with colorsAnimSpec.
        val segmentButtonBackgroundColor by animateColorAsState(
            if (isPressed) Color(0xFF6CDF21) else Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base5,
            animationSpec = colorsAnimSpec,
            label = "segmentButtonBackgroundColor"
        )

    Box(
        modifier = Modifier
            .width(segmentButtonBackgroundWidth)
            .height(segmentButtonBackgroundHeight)
            .clickableNoEffect { onSegmentButtonClick?.invoke() }
            .background(segmentButtonBackgroundColor, LamboParallelogramButtonShape()),
        contentAlignment = Alignment.Center
    ) {
        Text(
            segmentButtonText,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
            style = Tokens.typography.label1.regular
        )
    }
}
