/*
 * Draws a track, a sliding indicator and a centre dot, all driven by one progress value that a
 * coroutine animates from 0 to 1 and back again, in one-second linear legs with no end. The Canvas
 * reads that value while drawing, so each animation frame redraws. The preview function renders
 * the shared preview lambda inside the design-system theme.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.memory_recording_in_progress_top_sheet

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Recording bar: an indicator slides back and forth along the track while the
 * centre dot changes colour and glows.
 */
@Composable
fun MemoryRecordingAnimatedBar() {
  // Pixel sizes come from the current density: at density 2, 19dp becomes 38px.
  val density: Density = LocalDensity.current
  val indicatorWidthPx: Float = with(receiver = density) {
    19.dp.toPx()
  }
  val dotRadiusPx: Float = with(receiver = density) {
    6.dp.toPx()
  }
  val barHeightPx: Float = with(receiver = density) {
    4.dp.toPx()
  }
  // Remembered so that recomposition keeps the running animation. Starting at 0 puts the indicator
  // at the left edge in the alert colour.
  val progress: Animatable<Float, AnimationVector1D> = remember {
    Animatable(initialValue = 0.0f)
  }
  // All three colours come from the DARK scheme, whatever the surrounding theme is.
  val trackColor: Color =
      Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base8
  val alertColor: Color =
      Tokens.colorSchemeThemed(ComponentTheme.DARK).global.alert1
  val itemBackgroundColor: Color =
      Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base0
  // The Unit key starts this once when the bar enters composition and cancels it when the bar
  // leaves. After the first 0→1 leg, the loop alternates 1→0 and 0→1, so a full back-and-forth
  // takes 2000 ms.
  LaunchedEffect(key1 = Unit) {
    progress.animateTo(targetValue = 1.0f, animationSpec = tween(1000, easing = LinearEasing))
    while (true) {
      progress.animateTo(targetValue = 0.0f, animationSpec = tween(1000, easing = LinearEasing))
      progress.animateTo(targetValue = 1.0f, animationSpec = tween(1000, easing = LinearEasing))
    }
  }
  // Reading progress.value inside onDraw means only drawing reruns as the value animates. Draw
  // order is track, then indicator, then dot, then glow rings on top. The indicator's left edge is
  // (width minus indicator width, floored at 0) times progress. On a 300px canvas with a 38px
  // indicator, progress 0.5 puts it at 131px. The indicator fades from the alert colour to the
  // background colour as progress rises, while the dot does the opposite. Glow strength is
  // progress squared, so at 0.5 it is 0.25.
  Canvas(modifier = Modifier.fillMaxWidth().height(height = 36.dp), onDraw = {
    val currentProgress: Float = progress.value
    val centerY: Float = this.size.height / 2.0f
    val circleCenterX: Float = this.size.width / 2.0f
    val startY: Float = centerY - 4.0f
    val indicatorTravelableWidth: Float =
      (this.size.width - indicatorWidthPx).coerceAtLeast(minimumValue = 0.0f)
    val indicatorLeftX: Float = indicatorTravelableWidth
        .times(other = currentProgress)
    val glowProgress: Float = currentProgress
        .times(other = currentProgress)
    drawRoundRect(
      color = trackColor,
      topLeft = Offset(x = 0.0f, y = startY),
      size = Size(width = this.size.width, height = barHeightPx),
      cornerRadius = CornerRadius(
        x = this.size.height / 2.0f,
        y = this.size.height / 2.0f
        )
      )
    drawRoundRect(
      color = lerp(
        start = alertColor,
        stop = itemBackgroundColor,
        fraction = currentProgress
      ),
      topLeft = Offset(x = indicatorLeftX, y = startY),
      size = Size(
        width = indicatorWidthPx.coerceAtMost(maximumValue = this.size.width),
        height = barHeightPx
      ),
      cornerRadius = CornerRadius(
        x = this.size.height / 2.0f,
        y = this.size.height / 2.0f
        )
      )
    drawCircle(
      color = lerp(
        start = itemBackgroundColor,
        stop = alertColor,
        fraction = currentProgress
      ),
      radius = dotRadiusPx, center = Offset(x = circleCenterX, y = centerY)
    )
    if (glowProgress
            > 0.0f
        ) {
      // The glow rings are drawn widest and faintest first. At full glow, their alphas are 0.22,
      // 0.28 and 0.34 for radii of 1.9×, 1.45× and 1.15× the dot.
      drawCircle(
        color = alertColor,
        radius = dotRadiusPx.times(other = 1.9f),
        center = Offset(x = circleCenterX, y = centerY),
        alpha = glowProgress.times(other = 0.22f)
              )
      drawCircle(
        color = alertColor,
        radius = dotRadiusPx.times(other = 1.45f),
        center = Offset(x = circleCenterX, y = centerY),
        alpha = glowProgress.times(other = 0.28f)
              )
      drawCircle(
        color = alertColor,
        radius = dotRadiusPx.times(other = 1.15f),
        center = Offset(x = circleCenterX, y = centerY),
        alpha = glowProgress.times(other = 0.34f)
              )
    }
  })
}

@Preview(name = "Recording Animated Bar", showBackground = false)
@Composable
fun MemoryRecordingAnimatedBarPreview() {
  LamborghiniTheme(true, ComposableSingletonsMemoryRecordingAnimatedBar.previewContent)
}
