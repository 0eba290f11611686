package com.dorrabex.lamborghini_design_system.components.widgets.util_components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * InfoKpiBar component.
 *
 * A rectangular KPI-style bar with rounded corners that shows an animated,
 * progress-based fill (via Animatable + Modifier.drawBehind) and a number of
 * evenly spaced vertical segment separators drawn on top of it.
 */
@Composable
fun InfoKpiBar(
    modifier: Modifier = Modifier,
    progress: () -> Float,
    color: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green,
    segments: Int = 6
) {
    // Faded base color used for the segment separators
    val base0Faded = Tokens
        .colorSchemeThemed(ComponentTheme.DARK)
        .onSurface
        .base0
        .copy(alpha = 0.2f)

    /** Token used for rounded corners */
    val radius = Tokens.borders.radius1

    // Smoothly animate progress changes (no jumps on state updates).
    val targetProgress = progress()
    // Starts at 0 so the first display animates up from an empty bar, and remember keeps the
    // current value across recompositions.
    val animatable = remember { Animatable(0f) }

    // A new target restarts this effect and cancels the running animation, and animateTo continues
    // from the current value, so the fill never jumps.
    LaunchedEffect(targetProgress) {
        animatable.animateTo(
            targetValue = targetProgress,
            animationSpec = tween(
                durationMillis = 1200,
                easing = FastOutSlowInEasing
            )
        )
    }

    // Read during composition, so each animation frame recomposes and rebuilds the drawBehind
    // lambda with the new value.
    val barValue = animatable.value

    /** Base container styling (non-animated structural layout) */
    val barModifier = modifier
        .fillMaxWidth()
        .height(34.dp)
        .clip(RoundedCornerShape(radius))
        .background(
            Tokens.colorSchemeThemed(ComponentTheme.DARK)
                .onSurface
                .base9
        )
        .drawBehind {
            /**
             * Animated progress fill logic, using a clamped progress value.
             */
            val clampedProgress = barValue.coerceIn(0f, 1f)

            /**
             * Width calculation strategy:
             * - Uses full container size as base reference
             * - Applies clamped progress factor
             */
            val fillWidth = size.width * clampedProgress

            /**
             * Draws the animated progress fill.
             *
             * Implementation details:
             * - Uses drawRoundRect to maintain consistency with component corner shape
             * - Fill is tied directly to animated state (animatable.value)
             */
            drawRoundRect(
                color = color,
                size = Size(fillWidth, size.height),
                cornerRadius = CornerRadius(radius.toPx())
            )

            /**
             * Draws segmented separators inside the progress bar.
             *
             * Each separator is a thin vertical gradient line, half the bar height,
             * vertically centered and spaced evenly across the bar width.
             */
            val segmentThickness = 1.dp.toPx()
            val segmentHeight = size.height * 0.5f
            // The separators split the width into segments + 1 equal gaps, one at each end. For
            // example, 300px wide with 6 separators of 1px gives (300 - 6) / 7 = 42px, so the
            // separators sit at x = 42, 85, 128 and so on. With 0 segments, nothing is drawn.
            val gap = (size.width - segments * segmentThickness) / (segments + 1)

            repeat(segments) { index ->
                val x = gap + index * (segmentThickness + gap)
                // Centres the half-height line: on a 34dp bar it starts 8.5dp from the top.
                val y = (size.height - segmentHeight) / 2

                // Drawn after the fill, so the separators stay visible over both the filled and
                // the empty parts. The gradient fades each line out at its top and bottom.
                drawRect(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            base0Faded,
                            Color.Transparent
                        )
                    ),
                    topLeft = Offset(x, y),
                    size = Size(segmentThickness, segmentHeight)
                )
            }
        }

    // The box has no content, and all visuals come from barModifier.
    Box(modifier = barModifier) {}
}

@Preview
@Composable
private fun InfoKpiBarPreview() {
    LamborghiniTheme(
        darkTheme = true,
        content = ComposableSingletonsInfoKpiBarKt.lambda1
    )
}
