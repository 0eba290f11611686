/*
 * Builds Compose modifiers for click handling and for drawing. One click variant dims the element
 * while pressed by watching its own interaction stream, one clicks with no indication, and one
 * clicks with a bounded ripple. The other two modifiers are a grayscale-and-fade layer and a
 * dashed rounded border. The click variants share one pattern: a MutableInteractionSource is
 * passed to clickable so that press events can be observed or fed to a ripple. greyOut and
 * dottedBorder only draw and keep no state.
 */
package com.dorrabex.lamborghini_design_system.extensions

import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun Modifier.clickableOpacityEffect(
    source: MutableInteractionSource = remember { MutableInteractionSource() },
    pressedOpacity: Float = 0.5f,
    onClick: () -> Unit,
): Modifier = composed {
    // Whether the press dim is on; it is read by the graphicsLayer block below to pick the alpha.
    val dimmed = remember { mutableStateOf(false) }
    // Holds the pending restore so that a new press can cancel it before dimming again.
    val restoreJob = remember { mutableStateOf<Job?>(null) }

    // Keyed on source, so passing a different interaction source restarts collection on the new
    // stream.
    LaunchedEffect(source) {
        // Dim while pressed, restore once the press ends
        source.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    restoreJob.value?.cancel()
                    dimmed.value = true
                }
                is PressInteraction.Release, is PressInteraction.Cancel -> {
                    // A Release or Cancel launches the restore as a child of this effect's scope,
                    // and a following Press cancels it if it has not run yet.
                    restoreJob.value = launch { dimmed.value = false }
                }
            }
        }
    }

    // With the default pressedOpacity of 0.5 the element draws at alpha 0.5 while dimmed and at 1
    // otherwise.
    graphicsLayer {
        this.alpha = if (dimmed.value) pressedOpacity else 1f
    }.clickable(interactionSource = source, indication = null, onClick = onClick)
}

@Composable
fun Modifier.clickableNoEffect(enabled: Boolean = true, onClick: () -> Unit): Modifier {
    // Remembered so the source survives recomposition; with indication null, clicks give no visual
    // feedback.
    val source = remember { MutableInteractionSource() }
    return this.clickable(
        interactionSource = source,
        indication = null,
        enabled = enabled,
        onClick = onClick
    )
}

@Composable
fun Modifier.clickableRippleEffects(
    color: Color? = null,
    enabled: Boolean = true,
    clickable: Boolean = true,
    rippleRadius: Dp = Dp.Unspecified,
    onClick: () -> Unit
): Modifier = composed {
    // When clickable is false the modifier comes back unchanged, with no click handling or ripple,
    // whereas enabled false keeps clickable attached but disabled.
    if (!clickable) return@composed this

    val source = remember { MutableInteractionSource() }

    this.clickable(
        interactionSource = source,
        indication = if (color != null) {
            // The ripple is bounded to the element, and Dp.Unspecified leaves its radius at the
            // default; when color is null the branch below omits it so the ripple's default color
            // applies.
            ripple(
                bounded = true,
                radius = rippleRadius,
                color = color
            )
        } else {
            ripple(
                bounded = true,
                radius = rippleRadius
            )
        },
        enabled = enabled,
        onClick = onClick
    )
}

fun Modifier.greyOut(active: Boolean, alpha: Float = 0.38f): Modifier {
    // When inactive the receiver is returned untouched, so no offscreen layer is added.
    if (!active) return this

    return this.then(
        androidx.compose.ui.Modifier.drawWithContent {
            val paint = Paint()
            // Each of R, G and B becomes 0.33 times the sum of the source R, G and B, and alpha
            // passes through, so a pure red pixel of 255 becomes about 84 on every channel.
            val colorMatrix = ColorMatrix().apply {
                // grayscale matrix
                set(
                    floatArrayOf(
                        0.33f, 0.33f, 0.33f, 0f, 0f,
                        0.33f, 0.33f, 0.33f, 0f, 0f,
                        0.33f, 0.33f, 0.33f, 0f, 0f,
                        0f, 0f, 0f, 1f, 0f
                    )
                )
            }
            paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
            // Layer alpha on the 0..255 scale: the default 0.38 gives 0.38 × 255 = 96.9, which
            // rounds to 97.
            paint.alpha = (alpha * 255).roundToInt()
            // The content is drawn into an offscreen layer, and restore composites it back through
            // the paint's color filter and alpha.
            drawContext.canvas.nativeCanvas.saveLayer(null, paint)
            try {
                drawContent()
            } finally {
                // Running restore in finally keeps the canvas save stack balanced even if drawing
                // the content throws.
                drawContext.canvas.nativeCanvas.restore()
            }
        }
    )
}

@Composable
fun Modifier.dottedBorder(
    width: Dp = Tokens.borders.stroke1,
    color: Color = Tokens.colorSchemeSystem.stroke1,
    radius: Dp = Tokens.borders.radius2,
    dashLength: Dp = 4.dp,
    gapLength: Dp = 4.dp
): Modifier =
    drawBehind {
        // The stroke is centered on the element's bounds, so half its width lies outside them;
        // dashes alternate dashLength drawn and gapLength blank, starting at phase 0.
        drawRoundRect(
            color = color,
            cornerRadius = CornerRadius(radius.toPx()),
            style = Stroke(
                width = width.toPx(),
                pathEffect = PathEffect.dashPathEffect(
                    floatArrayOf(
                        dashLength.toPx(),
                        gapLength.toPx()
                    ), 0f
                )
            )
        )
    }
