package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.recharge_battery_top_sheet

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

private val waveWidth = 47.dp

/**
 * A progress bar composable that visually represents the charging progress of a vehicle's battery.
 *
 * The component simulates a dynamic charging effect using custom blue and green wave icons,
 * placed based on the current progress. It displays a gradient transition between blue and green
 * based on how much of the battery is charged.
 *
 * Visual Breakdown:
 * - A **blue wave icon** is drawn just behind the leading edge of the charge.
 * - A **green wave icon** appears and **pulsates** at the current leading edge of the charge.
 * - The filled progress bar is a **horizontal gradient** from blue to green.
 * - When progress reaches 100%, the bar fully turns **green**.
 * - A **percentage text** label is displayed over the bar.
 *
 * Animation Behavior:
 * - An infinite transition (`chargingPulse`) drives the pulse of the green wave.
 * - The **pulse scale** of the green wave fluctuates smoothly with easing.
 * - The waves only appear when the progress is between 0 and 100 to avoid edge-case visuals.
 *
 * Parameters:
 * @param progress A lambda returning the current charge level (typically 0-100).
 *
 * Example:
 * ```kotlin
 * RechargeBatteryProgressBar(progress = { 74f })
 * ```
 *
 * Resources:
 * - `R.drawable.ic_charging_wave_blue`
 * - `R.drawable.ic_charging_wave_green`
 */
@Composable
fun RechargeBatteryProgressBar(
    progress: () -> Float
) {
    // Colours always come from the DARK theme, whatever theme surrounds this bar.
    val blue = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue
    val green = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.miscellaneous.green

    val waveBlue = painterResource(id = R.drawable.ic_charging_wave_blue)
    val waveGreen = painterResource(id = R.drawable.ic_charging_wave_green)

    val infiniteTransition = rememberInfiniteTransition(label = "chargingPulse")
    // Each half cycle lasts 900 ms, and Reverse swings the value back down. The transition keeps
    // running even when the waves are hidden at 0 and 100.
    val pulseScale = infiniteTransition.animateFloat(
        initialValue = 0.4f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 900,
                easing = FastOutSlowInEasing
            ),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseScale"
    )

    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .height(30.dp)
            .fillMaxWidth()
            .background(
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val progress = progress()
            // Progress is read as a percentage of the width. For example, a width of 300px at 74
            // gives 222px. The value is not clamped here.
            val currentX = size.width * progress / 100f
            val iconWidthPx = waveWidth.toPx()

            // Draw gradient background up to the current position
            if (progress > 0f) {
                // This is exact float equality, so only a value of exactly 100 gives the solid
                // green bar. A value of 99.9 still gets the gradient and the waves.
                val gradientEnd = if (progress == 100f) size.width else currentX
                val gradient = if (progress == 100f) {
                    Brush.horizontalGradient(
                        listOf(green, green)
                    )
                } else {
                    // Stops are relative to startX..endX, so green only blends in over the last
                    // 20% of the filled part. For example, with currentX at 222px, the bar is
                    // solid blue up to 177.6px and reaches green at 222px.
                    Brush.horizontalGradient(
                        0.0f to blue,
                        0.80f to blue,
                        1.0f to green,
                        startX = 0f,
                        endX = gradientEnd
                    )
                }
                drawRect(
                    brush = gradient,
                    size = Size(gradientEnd, size.height)
                )
            }

            // Blue wave ending at the current position
            if (progress > 0f && progress < 100f) {
                // The blue wave ends at currentX and starts one icon width earlier. At low
                // progress it starts left of the bar, and the clip on the Box cuts it off.
                val blueStartX = currentX - iconWidthPx
                translate(left = blueStartX) {
                    with(waveBlue) {
                        draw(size = Size(iconWidthPx, size.height))
                    }
                }
            }

            // Green wave (show only if progress < 100)
            if (progress > 0f && progress < 100f) {
                val greenStartX = currentX
                // scale the width based on animated scale
                translate(left = greenStartX) {
                    with(waveGreen) {
                        // The green wave is drawn right of currentX over the unfilled track, and
                        // its width follows the pulse: 0.4 to 1 of 47dp, so about 18.8dp to 47dp.
                        draw(size = Size(iconWidthPx * pulseScale.value, size.height))
                    }
                }
            }
        }

        // Declared after the Canvas so it draws on top. toInt() truncates, so 99.7 shows as 99%.
        Text(
            modifier = Modifier.padding(start = Tokens.paddings.p1),
            text = "${progress().toInt()}%",
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.body3.bold,
        )
    }
}

@Preview
@Composable
fun RechargeBatteryProgressBarPreview() {
    LamborghiniTheme {
        RechargeBatteryProgressBar(progress = { 74f })
    }
}
