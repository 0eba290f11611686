/*
 * Builds three background modifiers that sweep a highlight band across an element. Each one sizes
 * the band as a fraction of the screen width or height. It animates an offset from one band length
 * before zero to one band length past the screen edge, then turns that offset into a
 * transparent–highlight–transparent linear gradient drawn as the background. The variants differ
 * only in the gradient axis (diagonal, slanted horizontal or vertical), and the highlight colour
 * comes from the theme's onSurface tokens, with the dark theme as the default.
 */
package com.dorrabex.qualaza.core.presentation.shimmer.util

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Diagonal variant: both gradient endpoints move along the line x = y, so the band travels from
 * the top-left toward the bottom-right.
 */
internal fun Modifier.diagonalShimmer(
    durationMillis: Int = 2000,
    shimmerWidth: Float = 0.6f,
    theme: ComponentTheme = ComponentTheme.DARK,
): Modifier = composed {
    // composed gives each element using this modifier its own remembered transition, and it reads
    // density and configuration where that element is composed.
    val transition = rememberInfiniteTransition()
    val density = LocalDensity.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    val screenWidthPx = with(density) { screenWidthDp.toPx() }
    // For example, a 400dp-wide screen at density 2.5 is 1000px, so the default 0.6 gives a 600px
    // band.
    val shimmerWidthPx = screenWidthPx * shimmerWidth

    // Running from -600px to 1600px keeps the band fully off-screen at both ends, so each Restart
    // jumps between two invisible positions. LinearEasing keeps the speed constant over the
    // 2000ms.
    val offset = transition.animateFloat(
        initialValue = -shimmerWidthPx,
        targetValue = screenWidthPx + shimmerWidthPx,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "diagonalShimmer"
    )

    // Gradient coordinates are in the element's own drawing space, while the sweep is sized by the
    // screen. On a small element the band is therefore visible for only part of each cycle. Clamp
    // extends the transparent end colours past start and end.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(
            Color.Transparent,
            Tokens.colorSchemeThemed(theme).onSurface.base9,
            Color.Transparent
        ),
        start = Offset(offset.value, offset.value),
        end = Offset(offset.value + shimmerWidthPx, offset.value + shimmerWidthPx),
        tileMode = TileMode.Clamp
    )

    // Because offset.value is read above, the brush is rebuilt as the animated value changes.
    background(
        brush = shimmerBrush
    )
}

/**
 * Uses the same timing and band size as diagonalShimmer; only the gradient endpoints differ.
 */
internal fun Modifier.horizontalShimmer(
    durationMillis: Int = 2000,
    shimmerWidth: Float = 0.6f,
    theme: ComponentTheme = ComponentTheme.DARK,
): Modifier = composed {
    val transition = rememberInfiniteTransition()
    val density = LocalDensity.current
    val screenWidthDp = LocalConfiguration.current.screenWidthDp.dp
    val screenWidthPx = with(density) { screenWidthDp.toPx() }
    val shimmerWidthPx = screenWidthPx * shimmerWidth

    val offset = transition.animateFloat(
        initialValue = -shimmerWidthPx,
        targetValue = screenWidthPx + shimmerWidthPx,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = androidx.compose.animation.core.LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "horizontalShimmer"
    )

    // The axis advances by the band width in x but drops a fixed 500px in y, so the stripes tilt
    // rather than stand vertical, and the tilt depends on the screen width.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(
            Color.Transparent,
            Tokens.colorSchemeThemed(theme).onSurface.base9,
            Color.Transparent
        ),
        start = Offset(offset.value, 0f),
        end = Offset(offset.value + shimmerWidthPx, 500f),
        tileMode = TileMode.Clamp
    )

    background(
        brush = shimmerBrush
    )
}

/**
 * Vertical variant: the band size and the sweep come from the screen height, and shimmerHeight is
 * a fraction of that height.
 */
internal fun Modifier.verticalShimmer(
    durationMillis: Int = 2000,
    shimmerHeight: Float = 0.6f,
    theme: ComponentTheme = ComponentTheme.DARK
): Modifier = composed {
    val transition = rememberInfiniteTransition()
    val density = LocalDensity.current
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp
    val screenHeightPx = with(density) { screenHeightDp.toPx() }
    val shimmerHeightPx = screenHeightPx * shimmerHeight

    val offset = transition.animateFloat(
        initialValue = -shimmerHeightPx,
        targetValue = screenHeightPx + shimmerHeightPx,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = durationMillis, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "verticalShimmer"
    )

    // Both endpoints share x = 0, so the gradient varies only in y and the band moves straight
    // down as a horizontal stripe.
    val shimmerBrush = Brush.linearGradient(
        colors = listOf(
            Color.Transparent,
            Tokens.colorSchemeThemed(theme).onSurface.base9,
            Color.Transparent
        ),
        start = Offset(0f, offset.value),
        end = Offset(0f, offset.value + shimmerHeightPx),
        tileMode = TileMode.Clamp
    )

    background(
        brush = shimmerBrush
    )
}

/**
 * Shows horizontalShimmer with its defaults over a black 200 by 100dp box.
 */
@Preview
@Composable
private fun ShimmerPreview() {
    Box(
        modifier = Modifier
            .size(200.dp, 100.dp)
            .background(Color.Black)
            .horizontalShimmer()
    )
}
