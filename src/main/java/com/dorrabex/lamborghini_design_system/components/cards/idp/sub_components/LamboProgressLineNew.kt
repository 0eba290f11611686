/*
 * Draws a horizontal progress track with milestone dots and a ring-shaped finish marker, plus an
 * optional car image with an oval glow beneath it that slides to the current progress.
 * LamboProgressLineNew measures the available width with BoxWithConstraints and hands its BoxScope
 * to each helper, so every layer aligns to the start-center of the same box.
 * rememberAnimatedCarOffset computes one animated x offset that both the shadow and the image use,
 * so they move together. Progress and milestone values are fractions of the track length, where 0
 * is the start and 1 is the center of the finish marker.
 */
package com.dorrabex.lamborghini_design_system.components.cards.idp.sub_components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.delay

@Composable
fun LamboProgressLineNew(
    modifier: Modifier = Modifier,
    milestones: List<Float> = MilestonesProgress.milestones,
    progress: Float,
    barColor: Color? = null,
    barProgressColor: Color? = null,
    painter: Painter?,
    rotation: Float = 90f
) {

    // maxWidth from these constraints positions the car, while the track uses the canvas width.
    // They line up only while the canvas fills this box's width.
    BoxWithConstraints(
        modifier = modifier.wrapContentHeight()
    ) {
        // These sizes are shared: the finish radius shortens the track in DrawProgressLine and
        // also pulls back the car's end position.
        val heightProgressLine = 4.dp
        val milestonesRadius = 4.dp
        val lastMilestonesRadius = 10.dp
        val carSize = 46.dp


        // Draw progress line
        DrawProgressLine(
            scope = this@BoxWithConstraints,
            list = milestones,
            progress = progress,
            lineHeight = heightProgressLine,
            milestonesRadius = milestonesRadius,
            finalMilestoneRadius = lastMilestonesRadius,
            color = barColor,
            progressColor = barProgressColor
        )

        // No car or shadow is drawn without a painter, or at zero or negative progress.
        if (painter != null) {
            // Draw car asset at the current progress position
            if (progress > 0.0f) {
                // endOffset here is 10dp + 46dp = 56dp, so at full progress the car stops short of
                // the finish marker.
                val offsetX = rememberAnimatedCarOffset(
                    progress = progress,
                    maxWidth = maxWidth,
                    endOffset = lastMilestonesRadius + carSize
                )
                DrawCarShadow(
                    scope = this@BoxWithConstraints,
                    offsetX = offsetX,
                    carWidth = carSize,
                    shadowWidth = carSize / 2
                )
                DrawCarImage(
                    scope = this@BoxWithConstraints,
                    painter = painter,
                    offsetX = offsetX,
                    height = carSize,
                    width = carSize,
                    rotation = rotation
                )
            }
        }

    }
}

@Composable
private fun DrawProgressLine(
    scope: BoxScope,
    list: List<Float>,
    progress: Float,
    lineHeight: Dp,
    milestonesRadius: Dp,
    finalMilestoneRadius: Dp,
    color: Color?,
    progressColor: Color?
) {
    // If no colors are passed, both colors come from the DARK component theme, whatever theme the
    // app is using.
    val barColor = color ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base8

    val barProgressColor =
        progressColor ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue

    // The helper cannot see its caller's BoxScope receiver, so align is reached through the passed
    // scope.
    val canvasModifier =
        with(scope) { Modifier.fillMaxWidth().align(alignment = Alignment.CenterStart) }

    // Draw order matters because each call paints over the earlier ones. The filled bar covers the
    // base track, the dots sit on both, and the last circle uses BlendMode.Clear to erase the
    // finish circle's center instead of painting it.
    Canvas(modifier = canvasModifier) {
        // The track ends at the finish circle's center, inset by its radius so that circle fits
        // inside the canvas. For example, a width of 300px and a radius of 10px give 290px, and
        // progress 0.5 then fills to 145px.
        val finalMilestoneAdjustedWidth =
            this.size.width - finalMilestoneRadius.toPx()
        val yCenter = this.size.height / 2

        // Draw the whole progress line
        this.drawLine(
            color = barColor,
            start = Offset(lineHeight.toPx() / 2, yCenter),
            end = Offset(finalMilestoneAdjustedWidth, yCenter),
            strokeWidth = lineHeight.toPx()
        )

        // Draw the progress bar for the progress line
        this.drawLine(
            color = barProgressColor,
            start = Offset(lineHeight.toPx() / 2, yCenter),
            end = Offset(finalMilestoneAdjustedWidth * progress, yCenter),
            strokeWidth = lineHeight.toPx()
        )

        // Draw the milestones
        list.forEach { milestone ->
            val milestoneXOffset = finalMilestoneAdjustedWidth * milestone

            // The comparison is inclusive, so a milestone exactly at the current progress shows as
            // reached.
            val milestoneColor = if (milestone <= progress) {
                barProgressColor
            } else {
                barColor
            }

            this.drawCircle(
                color = milestoneColor,
                radius = milestonesRadius.toPx(),
                center = Offset(milestoneXOffset, yCenter)
            )
        }

        // Draw the start milestone
        this.drawCircle(
            color = if (progress > 0.0f) barProgressColor else barColor,
            radius = lineHeight.toPx() / 2,
            center = Offset(lineHeight.toPx() / 2, yCenter)
        )

        // Draw the finish milestone
        this.drawCircle(
            color = barColor,
            radius = finalMilestoneRadius.toPx(),
            center = Offset(finalMilestoneAdjustedWidth, yCenter)
        )

        // Punch a hole into the finish milestone
        this.drawCircle(
            color = Color.Transparent,
            radius = milestonesRadius.toPx(),
            center = Offset(finalMilestoneAdjustedWidth, yCenter),
            blendMode = BlendMode.Clear
        )
    }
}


@Composable
private fun rememberAnimatedCarOffset(
    progress: Float,
    maxWidth: Dp,
    endOffset: Dp
): Dp {
    // The target is progress × maxWidth − endOffset + 7.5dp, computed in pixels. For example, with
    // maxWidth 300dp and progress 0.5 it is 150 − 56 + 7.5 = 101.5dp. Each change of progress
    // animates linearly over one second from the current value, and the result is converted back
    // to Dp.
    val density = LocalDensity.current

    // Animate the car's horizontal offset
    val offsetAnim by animateFloatAsState(
        targetValue = with(density) { (progress * maxWidth.toPx()) - endOffset.toPx() + 7.5.dp.toPx() },
        animationSpec = tween(
            durationMillis = 1_000, // Animation duration in milliseconds
            easing = LinearEasing // Easing function for the animation
        )
    )

    // Convert the animated offset from pixels to Dp
    return with(density) { offsetAnim.toDp() }
}

@Composable
private fun DrawCarShadow(
    scope: BoxScope, offsetX: Dp, carWidth: Dp,
    shadowWidth: Dp = 30.dp
) {
    // The shadow canvas is a shadowWidth square, shifted so its center sits under the car's
    // center. With offsetX 101.5dp, car 46dp and shadow 23dp, it starts at 101.5 + 23 − 11.5 =
    // 113dp.
    Canvas(
        modifier = with(scope) {
            Modifier
                .size(shadowWidth)
                .align(alignment = Alignment.CenterStart)
        }
            .offset(
                x =  (offsetX + (carWidth / 2) - (shadowWidth / 2)),
                y = 0.dp,
            )
    ) {
        // This copy keeps both coordinates unchanged, so it is the canvas center. The scale below
        // pivots around it.
        val center = this.center.copy(x = this.center.x, y = this.center.y)
        val oval = drawContext
        val size = oval.size
        // The scale is applied to the shared draw transform, so the canvas is saved first and
        // restored in finally. That keeps the stretch from reaching anything drawn afterwards,
        // even if drawing throws.
        oval.canvas.save()
        try {
            // Stretch the circle horizontally into an oval
            oval.transform.scale(scaleX = 2f, scaleY = 1f, pivot = center)
            // The radius is half the square's side. With scaleX 2, a 23dp circle becomes an oval
            // 46dp wide and 23dp tall, fading from 35% white to transparent.
            this.drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(
                        Color.White.copy(alpha = 0.35f),
                        Color.Transparent
                    )
                ), radius = this.size.maxDimension / 2
            )
        } finally {
            oval.canvas.restore()
            // The draw context size captured before the transform is written back after restoring.
            oval.size = size
        }
    }
}

@Composable
private fun DrawCarImage(
    scope: BoxScope,
    painter: Painter,
    offsetX: Dp,
    height: Dp,
    width: Dp,
    rotation: Float = 90f
) {
    // The image gets the same start-center alignment and offset as the shadow, then is rotated
    // about its own center by rotation, which is 90° by default.
    Image(
        painter = painter,
        contentDescription = "Car icon",
        modifier = with(scope) {
            Modifier
                .size(
                    width = width,
                    height = height
                )
                .align(alignment = Alignment.CenterStart)
        }
            .offset(
                x = offsetX
            )
            .rotate(rotation)
    )
}


@Composable
private fun LamboProgressLineNewPreview() {

    // The preview starts at the first milestone. The state lives across recompositions so the
    // later assignment sticks.
    var progress by remember { mutableStateOf(MilestonesProgress.firstMilestone) }
    // The Unit key runs this effect once when it enters composition. After two seconds it moves
    // progress to the fourth milestone, which triggers the car animation.
    LaunchedEffect(key1 = Unit) {
        delay(2_000)
        progress = MilestonesProgress.fourthMilestone
    }

    LamboProgressLineNew(
        progress = progress,
        painter = painterResource(R.drawable.car_asset)
    )

}
