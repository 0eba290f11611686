/*
 * Draws a vehicle picture over an optional glowing oval ring, with an optional radial glow painted
 * behind the whole box. The picture is loaded from a URL by Coil. If the source is null or blank,
 * or the load reports an error, a CoveredCarImage is shown in its place and the background glow is
 * dropped as well. The vertical placement of either picture and the default ring height come from
 * per-orientation, per-model lookup tables in the private helpers below. The error flag is the one
 * piece of shared state: the AsyncImage callback sets it, and that recomposes the function into
 * the fallback branch.
 */
package com.dorrabex.qualaza.core.presentation.components

import android.graphics.BlurMaskFilter
import android.graphics.RectF
import androidx.compose.animation.EnterExitState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import com.dorrabex.qualaza.core.navigation.LocalNavAnimatedVisibilityScope
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * A composable that displays a vehicle with a ring underneath.
 * 
 */
@Composable
fun VehicleWithRingDisplay(
    modifier: Modifier = Modifier,
    vehicleImageSrc: String?,
    ringColor: Long?,
    hasRing: Boolean = true,
    carModel: CarModel?,
    hasBackgroundGlow: Boolean = false,
    backgroundGlowFinalColor: Color = Color.Black,
    vehicleOrientation: VehicleOrientation = VehicleOrientation.THREE_QUARTERS_POINTING_LEFT,
    imagePadding: PaddingValues = PaddingValues(
        horizontal = Tokens.paddings.p3
    ),
    isSharedElement: Boolean = false,
    imageScale: Float = 1f,
    imageOffsetY: Dp = 0.dp,
    ovalHeight: Dp? = null,
    ringScale: Float = 1f,
    backgroundGlowScale: Float = 1f,
) {
    val scope = LocalNavAnimatedVisibilityScope.current
    val transition = scope?.transition
    val isExit = transition?.targetState == EnterExitState.PostExit

    val realImageOffset = calculateRealImageOffset(
        vehicleOrientation = vehicleOrientation,
        carModel = carModel
    ) + (if (hasBackgroundGlow) 48.dp else 0.dp)
    // The fallback offset takes nothing from the glow flag or from imageOffsetY, so those inputs
    // only move the loaded image.
    val coveredVehicleImageOffset = calculateCoveredVehicleImageOffset(
        vehicleOrientation = vehicleOrientation,
        carModel = carModel
    )
    // An explicit ovalHeight wins over the table. Either value is then multiplied by ringScale, so
    // a frontal default of 150dp with ringScale 0.5 draws a 75dp ring.
    val ovalHeightVal = (ovalHeight ?: calculateRingHeight(vehicleOrientation = vehicleOrientation))

    // The flag is keyed on vehicleImageSrc, so a new URL starts at false and is tried again. The
    // same URL keeps a failure until the composable leaves the composition.
    val imageError = remember(vehicleImageSrc) { mutableStateOf(false) }


    val shouldApplyGlow = hasBackgroundGlow && backgroundGlowScale > 0f

    // Negative scales are clamped to 0, which shouldApplyGlow already treats as no glow.
    val validBackgroundGlowScale = backgroundGlowScale.coerceAtLeast(0f)
    // With the glow on, the box is also forced to full width and 225dp height. Without it, the
    // size comes only from the caller's modifier and the content.
    Box(
        modifier = modifier
            .then(
                if (shouldApplyGlow && !imageError.value && !vehicleImageSrc.isNullOrBlank()) {
                    // Glow size based on validBackgroundGlowScale
                    Modifier
                        .fillMaxWidth()
                        .height(225.dp)
                        .drawWithCache {
                            // The glow rectangle is scaled and centred in the box. For example, a
                            // 1000x225 px box at scale 0.8 gives an 800x180 rect at (100, 22.5).
                            val glowWidth = size.width * validBackgroundGlowScale
                            val glowHeight = size.height * validBackgroundGlowScale
                            val glowSize = Size(glowWidth, glowHeight)
                            val centerOffset = Offset(
                                x = (size.width - glowWidth) / 2f,
                                y = (size.height - glowHeight) / 2f
                            )

                            // A null ringColor falls back to the same grey ARGB Long used for the
                            // ring. The radius is 35% of the larger side, 280px for 800x180, and
                            // beyond it the rest of the rect is filled with
                            // backgroundGlowFinalColor.
                            val radialBrush = Brush.radialGradient(
                                colors = listOf(
                                    ( ringColor ?: 0xFF626262).toColor().copy(alpha = .2f),
                                    backgroundGlowFinalColor
                                ),
                                center = Offset(
                                    centerOffset.x + glowSize.width / 2f,
                                    centerOffset.y + glowSize.height / 2f
                                ),
                                radius = (glowSize.maxDimension * 0.35f)
                            )
                            // Drawing behind the content keeps the ring and the car on top of the
                            // glow.
                            onDrawBehind {
                                drawRect(
                                    brush = radialBrush,
                                    topLeft = centerOffset,
                                    size = glowSize
                                )
                            }
                        }
                } else {
                    Modifier
                }
            )
    ) {

        // The ring is added before the image box, so it sits beneath the vehicle in the Box's
        // drawing order, pinned to the bottom edge.
        if (hasRing) {
            // ringScale shrinks both the width fraction and the oval height, so the ring keeps its
            // proportions.
            CarDisplayOvalShape(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth(ringScale),
                ovalHeight = ovalHeightVal * ringScale,
                color = ( ringColor ?: 0xFF626262).toColor()
            )
        }

        Box(
            modifier = Modifier
                .wrapContentSize()
                .align(Alignment.TopCenter)
                .padding(imagePadding)
        ) {
            val shouldUseCoveredImage = imageError.value || vehicleImageSrc.isNullOrBlank()
            if (shouldUseCoveredImage) {
                // A null carModel shows the REVUELTO artwork. Only the covered offset table moves
                // this image; imageScale is not applied.
                CoveredCarImage(
                    modifier = Modifier.offset(y = coveredVehicleImageOffset),
                    carModel = carModel ?: CarModel.REVUELTO,
                    vehicleOrientation = vehicleOrientation
                )
            } else {
                // The offset is applied before scale, so scaling does not change the shift. For
                // example, a frontal Temerario without glow and imageOffsetY 0 sits at 6 - 9 =
                // -3dp, slightly raised.
                val finalModifier = Modifier
                    .offset(y = realImageOffset + imageOffsetY - 9.dp)
                    .fillMaxWidth()
                    .wrapContentSize()
                    .scale(imageScale)
                
                AsyncImage(
                    model = vehicleImageSrc,
                    contentDescription = null,
                    modifier = finalModifier,
                    contentScale = ContentScale.FillWidth,
                    onState = {
                        if (it is AsyncImagePainter.State.Error) {
                            // Setting the flag recomposes into the CoveredCarImage branch and
                            // turns off the glow. It stays true until vehicleImageSrc changes.
                            imageError.value = true
                        }
                    }
                )
            }
        }
    }
}

/**
 * Calculates the vertical offset for the vehicle image based on car model and orientation.
 * 
 * Positive = Better For Lower
 * Negative = Better For Higher
 */
private fun calculateRealImageOffset(
    vehicleOrientation: VehicleOrientation,
    carModel: CarModel?
): Dp {
    // A null carModel matches no branch and takes each orientation's else value. TEMERARIO only
    // has its own value in the frontal case.
    return when (vehicleOrientation) {
        VehicleOrientation.FRONTAL -> when (carModel) {
            CarModel.URUS,
            CarModel.URUS_MY25,
            CarModel.URUS_2024 -> 4.dp

            CarModel.TEMERARIO -> 6.dp

            else -> 2.dp
        }

        VehicleOrientation.THREE_QUARTERS_POINTING_LEFT,
        VehicleOrientation.THREE_QUARTERS_POINTING_RIGHT -> when (carModel) {
            // SUV exceptions
            CarModel.URUS,
            CarModel.URUS_MY25,
            CarModel.URUS_2024 -> 4.dp

            else -> 12.dp
        }

        VehicleOrientation.LATERAL_POINTING_LEFT,
        VehicleOrientation.LATERAL_POINTING_RIGHT -> when (carModel) {
            // Lateral-specific SUV framing exception
            CarModel.URUS,
            CarModel.URUS_MY25,
            CarModel.URUS_2024 -> 10.dp
            // Temerario and other unknown variants
            else -> 24.dp
        }
    }
}

/**
 * Calculates the vertical offset for the covered vehicle image based on car model and orientation.
 * Centralized logic for the background image when the API image fails to load.
 * 
 * Positive = Better For Lower
 * Negative = Better For Higher
 */
private fun calculateCoveredVehicleImageOffset(
    vehicleOrientation: VehicleOrientation,
    carModel: CarModel?
): Dp {
    // This table is separate from the real-image one because the fallback artwork needs its own
    // framing. In three-quarters view the listed non-SUV models share the Urus 2dp, and only
    // unlisted models get 14dp.
    return when (vehicleOrientation) {
        VehicleOrientation.FRONTAL -> when (carModel) {
            // SUV exceptions
            CarModel.URUS,
            CarModel.URUS_MY25,
            CarModel.URUS_2024 -> 0.dp
            CarModel.TEMERARIO -> 2.dp
            else -> (-6).dp
        }
        VehicleOrientation.THREE_QUARTERS_POINTING_LEFT,
        VehicleOrientation.THREE_QUARTERS_POINTING_RIGHT -> when (carModel) {
            // SUV exceptions
            CarModel.URUS,
            CarModel.URUS_MY25,
            CarModel.URUS_2024,
            CarModel.HURACAN,
            CarModel.REVUELTO,
            CarModel.COUNTACH,
            CarModel.UNKNOWN -> 2.dp

            CarModel.TEMERARIO -> 6.dp
            else -> 14.dp
        }
        VehicleOrientation.LATERAL_POINTING_LEFT,
        VehicleOrientation.LATERAL_POINTING_RIGHT -> when (carModel) {
            // SUV exceptions
            CarModel.URUS,
            CarModel.URUS_MY25,
            CarModel.URUS_2024 -> 14.dp

            CarModel.TEMERARIO -> 25.dp

            CarModel.HURACAN,
            CarModel.REVUELTO,
            CarModel.COUNTACH,
            CarModel.UNKNOWN -> 15.dp

            else -> 24.dp
        }
    }
}

/**
 * The default ring flattens as the car turns sideways: frontal 150dp, three-quarters 100dp,
 * lateral 40dp.
 */
private fun calculateRingHeight(vehicleOrientation: VehicleOrientation): Dp {
    return when (vehicleOrientation) {
        VehicleOrientation.FRONTAL -> 150.dp
        VehicleOrientation.THREE_QUARTERS_POINTING_LEFT,
        VehicleOrientation.THREE_QUARTERS_POINTING_RIGHT -> 100.dp
        VehicleOrientation.LATERAL_POINTING_LEFT,
        VehicleOrientation.LATERAL_POINTING_RIGHT -> 40.dp
    }
}


/**
 * OvalShape composable for the vehicle ring
 */
@Composable
private fun CarDisplayOvalShape(
    modifier: Modifier = Modifier,
    ovalHeight: Dp,
    color: Color
) {
    // The 8dp padding insets the canvas inside whatever width fraction the caller set.
    Box(
        modifier = modifier.padding(8.dp),
    ) {
        Canvas(
            modifier = Modifier
                .height(ovalHeight)
                .fillMaxWidth()
                .padding(bottom = 2.dp)
        ) {
            // strokeWidth is shared by the glow paint and the main ring, and glowWidth is the blur
            // radius.
            val strokeWidth = 4.dp.toPx()
            val glowWidth = 5.dp.toPx()
            
            // Draw the glow layer (outer glow)
            drawContext.canvas.apply {
                // Create a paint object for the glow effect
                val glowPaint = Paint().apply {
                    // The glow uses the ring colour at 30% alpha, under the full-strength gradient
                    // stroke.
                    this.color = color.copy(alpha = 0.3f)
                    this.style = PaintingStyle.Stroke
                    this.strokeWidth = strokeWidth
                    this.asFrameworkPaint().maskFilter = BlurMaskFilter(
                        glowWidth,
                        BlurMaskFilter.Blur.NORMAL
                    )
                }
                // Draw the glow oval
                val rect = RectF(
                    0f,
                    0f,
                    size.width,
                    size.height * 1.042f
                )
                drawContext.canvas.nativeCanvas.drawOval(
                    rect, 
                    glowPaint.asFrameworkPaint()
                )
            }
            // Draw the main ring with gradient from transparent to the actual color
            val gradientBrush = Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    color
                ),
                startY = 0f,
                endY = size.height / 0.55f
            )
            // Draw the main ring on top
            drawOval(
                brush = gradientBrush,
                topLeft = Offset.Zero,
                size = size,
                style = Stroke(width = strokeWidth)
            )
        }
    }
}

/**
 * The null source makes the preview show the fallback path: an UNKNOWN three-quarters covered
 * image at 2dp. No glow is drawn despite hasBackgroundGlow, because the glow needs a non-blank
 * source.
 */
@Preview(device = Devices.AUTOMOTIVE_1024p)
@Composable
fun VehicleWithRingDisplayPreview() {
    VehicleWithRingDisplay(
        vehicleImageSrc = null,
        ringColor = 0xFF626262,
        carModel = CarModel.UNKNOWN,
        hasBackgroundGlow = true,
        vehicleOrientation = VehicleOrientation.THREE_QUARTERS_POINTING_LEFT
    )
}
