/*
 * Produces a diagonal gradient brush whose end point is driven by an endlessly restarting float
 * animation. When disabled, it skips the animation and returns a zero-length transparent gradient.
 * Callers paint placeholders with the returned brush each recomposition.
 */
package qualaza.lamborghini.widgets.composables.utils

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * This function animates a diagonal gradient brush used for the shimmer effect of loading
 * placeholders. When disabled, a transparent brush is returned.
 */
@Composable
fun getShimmerBrush(targetValue: Float = 1000f, enabled: Boolean = true): Brush {
    // The transition and animation are created only in this branch, so toggling enabled changes
    // the composition structure and the animation state is not kept across the toggle.
    return if (enabled) {
        // The outer stops at 0.6 alpha and the middle one at 0.2 make a lighter band travel along
        // the gradient.
        val shimmerColors = listOf(
            Color.LightGray.copy(alpha = 0.6f),
            Color.LightGray.copy(alpha = 0.2f),
            Color.LightGray.copy(alpha = 0.6f)
        )

        val transition = rememberInfiniteTransition("shimmerTransition")

        // With the default 1000f over 1000 ms, the end moves about 1 px per ms on average,
        // reaching (1000, 1000) and then jumping back to (0, 0) under Restart.
        val animatedFloat by transition.animateFloat(
            initialValue = 0f,
            targetValue = targetValue,
            animationSpec = infiniteRepeatable(
                animation = tween(
                    durationMillis = 1000
                ),
                repeatMode = RepeatMode.Restart
            ),
            label = "shimmerTranslateAnimation"
        )

        // Reading animatedFloat here makes the caller recompose every frame, stretching the
        // gradient along the 45-degree diagonal.
        Brush.linearGradient(
            colors = shimmerColors,
            start = Offset.Zero,
            end = Offset(x = animatedFloat, y = animatedFloat)
        )
    } else {
        // Start and end coincide and both stops are transparent, so this brush paints nothing
        // visible.
        Brush.linearGradient(
            colors = listOf(Color.Transparent, Color.Transparent),
            start = Offset.Zero,
            end = Offset.Zero
        )
    }
}
