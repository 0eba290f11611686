/*
 * Shows step progress as a fraction of a maximum, either as a thin rounded bar or as a circular
 * arc. The integer step is clamped to the range from zero to max and turned into a 0..1 fraction.
 * That fraction is held in an updated state that the indicator's progress lambda reads. Colours
 * come from the step defaults for the chosen theme unless passed in.
 */
package com.dorrabex.lamborghini_design_system.components.progress_bar

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.progress_bar.defaults.LamboProgressbarColors
import com.dorrabex.lamborghini_design_system.components.progress_bar.defaults.LamboProgressbarDefaults
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun LamboStepProgressBar(
    modifier: Modifier = Modifier,
    progress: Int,
    max: Int,
    circular: Boolean = false,
    theme: ComponentTheme = ComponentTheme.DARK,
    colors: LamboProgressbarColors = LamboProgressbarDefaults().stepColors(theme)
) {
    // The bar's height and its corner radius both use p0.
    val progressBarHeight = Tokens.paddings.p0

    // For example, progress 12 with max 10 clamps to 10. A negative max makes coerceIn throw, so
    // the guard below only handles max equal to 0.
    val clamped = progress.coerceIn(0, max)
    // With progress 4 and max 10 this gives 0.4, and max 0 gives 0 instead of dividing by zero.
    val targetProgress = rememberUpdatedState(
        if (max <= 0) 0f else clamped.toFloat() / max.toFloat()
    )

    if (circular) {
        // The caller's modifier is passed unchanged and the track is transparent, so only the
        // progress arc is drawn, with no background ring.
        CircularProgressIndicator(
            progress = { targetProgress.value },
            modifier = modifier,
            color = colors.progressColor,
            trackColor = Color.Transparent,
            strokeCap = StrokeCap.Round
        )
    } else {
        // The indicator's own track is transparent, so this clipped background acts as the visible
        // track behind the progress colour.
        val dynamicModifier = modifier
            .height(progressBarHeight)
            .fillMaxWidth()
            .clip(RoundedCornerShape(Tokens.paddings.p0))
            .background(colors.backgroundColor)

        // Zero gap size and an empty stop indicator keep the fill as one solid segment with no end
        // dot.
        LinearProgressIndicator(
            progress = { targetProgress.value },
            modifier = dynamicModifier,
            color = colors.progressColor,
            trackColor = Color.Transparent,
            strokeCap = StrokeCap.Round,
            gapSize = 0.dp,
            drawStopIndicator = {}
        )
    }
}

@Preview
@Composable
private fun PreviewStepProgressBar() {
    // Previews the linear and circular forms at 4 of 10, on dark grey.
    Column(
        modifier = Modifier.background(Color.DarkGray),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        LamboStepProgressBar(progress = 4, max = 10)
        SpacerP2()
        LamboStepProgressBar(progress = 4, max = 10, circular = true)
    }
}
