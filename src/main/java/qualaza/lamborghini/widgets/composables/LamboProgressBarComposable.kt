/*
 * Shows an indeterminate, full-width linear progress bar whose height, bar color and track color
 * can be set by the caller.
 */
package qualaza.lamborghini.widgets.composables

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import qualaza.lamborghini.widgets.composables.utils.LamboColors

/**
 * The track default is computed from the color argument, so passing only a color also tints the
 * track, at 24% alpha.
 */
@Composable
fun LamboProgressBarComposable(
    thickness: Dp = 4.dp,
    color: Color = LamboColors.LoadingGold,
    backgroundColor: Color = color.copy(alpha = 0.24f)
) {
    LinearProgressIndicator(
        modifier = Modifier
            .fillMaxWidth()
            .height(thickness),
        color = color,
        backgroundColor = backgroundColor,
    )
}
