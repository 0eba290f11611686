/*
 * Draws a vehicle card with a brand logo, then either a "previous" ownership tag or a row of
 * status badges, and a car image standing on a lit oval base, all over a stretched radial glow.
 * When animateCarData is true, a one-shot effect flips two state flags after a delay. Those flags
 * drive the car image's scale and blur and the logo's fade and slide, each through its own tween.
 * The card's total height and the glow geometry depend on isPastOwnership and badgeIcons. OvalBase
 * draws the front rim of the base, and the preview renders the past-ownership variant.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.cards

import android.graphics.BlurMaskFilter
import android.graphics.RectF
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.navigation.carSharedElement
import com.dorrabex.qualaza.core.presentation.components.getCoveredCarPlaceholderResource
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticDefaults
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.components.tags.defaults.LamboTagDefaults
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.delay

/**
 * A null or "" carImage falls back to a placeholder chosen from carModel and orientation. The logo
 * row appears only when logoImage or defaultLogoImage is non-null. A null badgeVersion is shown as
 * Neutral.
 */
@Composable
fun VehicleInfoCard(
    modifier: Modifier = Modifier,
    logoImage: Any? = null,
    carImage: Any?,
    carModel: CarModel?,
    defaultLogoImage: Int? = null,
    ovalHeight: Dp = 150.dp,
    badgeIcons: List<Int>? = null,
    badgeVersion: BadgeSemanticStatus? = BadgeSemanticStatus.Warning,
    animateCarData: Boolean = false,
    hexColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7,
    isPastOwnership: Boolean = false,
    ownershipStartYear: String? = null,
    ownershipEndYear: String? = null,
    carImageOffset: Dp = 0.dp,
    isSharedElement: Boolean = false
) {
    // Both flags start false and are set true together by the LaunchedEffect below. Nothing sets
    // them back, so each animation runs forward once.
    val animateScale = remember { mutableStateOf(false) }
    val isLogoVisible = remember { mutableStateOf(false) }
    // Animates the car image scale from 0.5 up to 1 over 600 ms once animateScale is set.
    val scale by animateFloatAsState(
        targetValue = if (animateScale.value) 1f else 0.5f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 0,
            easing = FastOutSlowInEasing
        ), label = "scale"
    )
    // Recomputed whenever scale changes as (1 - scale) * 10 dp. For example, scale 0.5 gives 5.dp
    // of blur, 0.8 gives 2.dp, and 1 gives 0.dp, so the image sharpens as it grows.
    val blurRadius by remember(scale) {
        mutableStateOf(((1f - scale) * 10f).dp)
    }

    // The 500 ms delay makes the logo start fading in half a second after the car starts scaling,
    // even though both flags flip at the same moment.
    val alphaLogo by animateFloatAsState(
        targetValue = if (isLogoVisible.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 500, // Delay for the logo
            easing = LinearOutSlowInEasing
        ), label = "logoAlpha"
    )
    // Slides the logo up from 40.dp below its resting position to 0, in step with its fade.
    val offsetY by animateDpAsState(
        targetValue = if (isLogoVisible.value) 0.dp else 40.dp,
        animationSpec = tween(
            durationMillis = 600,
            delayMillis = 500, // Delay for the logo
            easing = LinearOutSlowInEasing
        ), label = "logoOffset"
    )

    // Keyed on Unit, so this runs once when the card enters composition. Later changes to
    // animateCarData do not restart it. Without animateCarData the flags stay false, but every
    // animated value is then bypassed in the modifiers below.
    LaunchedEffect(Unit) {
        if (animateCarData) {
            delay(1000)
            isLogoVisible.value = true
            animateScale.value = true
        }
    }

    // Height rules: with badges and no past ownership the card is 437.dp; past ownership is always
    // 307.dp, even with badges; otherwise it is 347.dp.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .carSharedElement(isSharedElement)
            .height(
                if (badgeIcons != null && !isPastOwnership) 437.dp
                else if (isPastOwnership) 307.dp
                else 347.dp
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Content Box for Logo, Car Image, and Oval Base
        Box(
            modifier = Modifier
                .fillMaxSize()
                .drawWithCache {
                    // The gradient is centred horizontally and at 60% of the height for past
                    // ownership, or 52% otherwise, with a radius of 0.477 of the larger side. For
                    // example, a 400 x 437 px box gives a radius of about 208 px and a centre at y
                    // ≈ 227 px.
                    val brush = Brush.radialGradient(
                        colors = listOf(
                            hexColor.copy(0.5f),
                            Color.Black
                        ),
                        center = Offset(
                            size.width / 2f,
                            if (isPastOwnership) size.height * 0.6f else size.height * 0.52f
                        ),
                        radius = size.maxDimension * 0.477f
                    )
                    // Scaling the drawing stretches the circular gradient into a wide ellipse: 1.3
                    // x 0.92 pivoted at mid-height, or 1.2 x 0.75 pivoted at 60% height for past
                    // ownership, which matches that variant's gradient centre.
                    onDrawBehind {
                        withTransform({
                            scale(
                                if (isPastOwnership) 1.2f else 1.3f,
                                if (isPastOwnership) 0.75f else 0.92f,
                                if (isPastOwnership) Offset(
                                    size.width / 2f,
                                    size.height * 0.6f
                                ) else Offset(
                                    size.width / 2f,
                                    size.height * 0.5f
                                )
                            )
                        }) {
                            // Fills the whole box with the gradient, under the transform, so the
                            // fade to black reaches the edges.
                            drawRect(brush)
                        }
                    }
                },
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Top Container: Logo + Info/Badges
                if (logoImage != null || defaultLogoImage != null) {
                    // An async painter is used when logoImage is present. Otherwise the enclosing
                    // if guarantees defaultLogoImage is non-null, so the !! cannot fail here.
                    val logoPainter = logoImage?.let {
                        rememberAsyncImagePainter(it)
                    } ?: painterResource(defaultLogoImage!!)
                    // The slide and fade values apply only when animateCarData is true; otherwise
                    // the logo sits fully opaque at its resting position.
                    Image(
                        painter = logoPainter,
                        contentDescription = "Car logo",
                        modifier = Modifier
                            .padding(top = Tokens.paddings.p3 + 12.dp)
                            .height(63.dp)
                            .fillMaxWidth(0.845f)
                            .offset(x = 0.dp, y = if (animateCarData) offsetY else 0.dp)
                            .alpha(if (animateCarData) alphaLogo else 1f)
                    )
                    // A small gap after the logo, or a fixed 40 spacer when there is no logo,
                    // keeps the content below from starting at the very top.
                    SpacerP2()
                } else
                    Spacer40()

                // Past ownership replaces the badge row entirely, so badgeIcons only changes the
                // card height in that branch.
                if (isPastOwnership) {
                    Row(
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(top = Tokens.paddings.p2),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        LamboTagSmall(
                            text = TranslationProvider
                                .translateString("previous").capitalize(),
                            colors = LamboTagDefaults(ComponentTheme.DARK).greyTag()
                        )
                        // The year range appears only when both years are given. It is built from
                        // the translated "from" and "to" words, lowercased, so the years 2018 and
                        // 2024 read as those two words around "2018" and "2024".
                        if (ownershipStartYear != null && ownershipEndYear != null) {
                            SpacerP2()
                            Text(
                                text = "${
                                    TranslationProvider.translateString("from")
                                        .lowercase()
                                } $ownershipStartYear ${
                                    TranslationProvider.translateString("to")
                                        .lowercase()
                                } $ownershipEndYear",
                                color = Tokens
                                    .colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                                style = Tokens.typography.body3.regular
                            )
                        }
                    }
                } else {
                    // A null badgeIcons skips the row and its spacers. An empty list still adds
                    // the spacers and an empty row.
                    if (badgeIcons != null) {
                        Spacer8()
                        Spacer4()
                        LazyRow(
                            modifier = Modifier.animateContentSize(),
                            horizontalArrangement = Arrangement
                                .spacedBy(
                                    Tokens.paddings.p1,
                                ),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Each icon resource id is used as its own item key, and LazyRow keys
                            // must be unique, so the list must not contain the same icon twice.
                            // The key also lets animateItem animate insertions and removals.
                            items(badgeIcons, key = { it }) { badge ->
                                LamboBadgeSemantic(
                                    modifier = Modifier.animateItem(),
                                    icon = badge,
                                    theme = ComponentTheme.DARK,
                                    status = badgeVersion ?: BadgeSemanticStatus.Neutral,
                                    defaults = BadgeSemanticDefaults.Large
                                )
                            }
                        }
                        // Adds the fixed gap between the badge row and the oval/car area, which
                        // takes the remaining weighted height.
                        Spacer32()
                    }
                }
                // Bottom Container: Oval Base + Car Image
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .weight(1f),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    // Background oval shadow
                    Canvas(
                        modifier = Modifier
                            .height(ovalHeight)
                            .fillMaxWidth()
                            .padding(bottom = 2.dp)
                    ) {
                        // A solid black oval with the same height, width and bottom padding as
                        // OvalBase. It sits directly beneath the rim so the base reads as a filled
                        // disc.
                        drawOval(color = Color.Black)
                    }
                    // Front oval base
                    OvalBase(height = ovalHeight, color = hexColor)

                    // Car image
                    val painter =
                        if (carImage == null || carImage == "")
                            // The placeholder faces front for current cars and points left for
                            // past-ownership cards.
                            painterResource(
                                getCoveredCarPlaceholderResource(
                                    carModel,
                                    if (!isPastOwnership)
                                        VehicleOrientation.FRONTAL
                                    else
                                        VehicleOrientation.LATERAL_POINTING_LEFT
                                )
                            )
                        else rememberAsyncImagePainter(carImage)
                    // The image fills the weighted box and is fitted without cropping. Blur and
                    // scale are animated only when animateCarData is true, and carImageOffset then
                    // shifts it vertically, for example to sit lower on the oval.
                    Image(
                        painter = painter,
                        contentDescription = "Car image",
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(horizontal = 0.dp)
                            .blur(if (animateCarData) blurRadius else 0.dp)
                            .scale(if (animateCarData) scale else 1f)
                            .offset(x = 0.dp, y = carImageOffset),
                        contentScale = ContentScale.Fit
                    )
                }
            }
        }
    }
}

/**
 * Draws the rim in two passes: a blurred, 30%-alpha stroke acting as a glow, then a sharp 4.dp
 * stroke filled with a vertical black-to-colour gradient. The gradient ends at height / 0.55,
 * beyond the oval. For a 300 px oval it ends near 545 px, so the bottom edge reaches only about
 * 55% of the way to the full colour.
 */
@Composable
private fun OvalBase(height: Dp, color: Color) {
    Canvas(
        modifier = Modifier
            .height(height)
            .fillMaxWidth()
            .padding(bottom = 2.dp)
    ) {
        // Both widths are converted from dp to pixels with the current density, so the rim looks
        // the same across screens.
        val strokeW = 4.dp.toPx()
        val glowRad = 5.dp.toPx()

        // Glow layer with stroke and blur
        drawIntoCanvas {
            // The blur comes from an android.graphics BlurMaskFilter set on the framework paint,
            // because Compose's Paint has no mask filter. That is why the glow is drawn on the
            // native canvas.
            val paint = Paint().apply {
                this.color = color.copy(0.3f)
                style = PaintingStyle.Stroke
                strokeWidth = strokeW
                asFrameworkPaint().maskFilter =
                    BlurMaskFilter(glowRad, BlurMaskFilter.Blur.NORMAL)
            }
            // The glow oval is 3.4% taller than the canvas, so its lower edge spreads just below
            // the sharp stroke. For example, a 300 px canvas gives a 310.2 px glow oval.
            it.nativeCanvas
                .drawOval(
                    RectF(
                        0f,
                        0f,
                        size.width,
                        size.height * 1.034f
                    ),
                    paint.asFrameworkPaint()
                )
        }

        // Main oval stroke with vertical gradient
        drawOval(
            brush = Brush.verticalGradient(
                colors = listOf(
                    Color.Black, color
                ),
                startY = 0f,
                endY = size.height / 0.55f
            ),
            topLeft = Offset.Zero,
            size = size,
            style = Stroke(width = strokeW)
        )
    }
}

/**
 * Renders the past-ownership layout: a 307.dp card with the lateral placeholder car, since
 * carImage is null. It also shows the "previous" tag with the 2018 to 2024 range. The empty badge
 * list is unused on this path.
 */
@Composable
@Preview(showBackground = true)
fun PreviewVehicleInfoCard() {
    // The black backdrop matches the gradient's outer colour, so the card edges blend in the
    // preview.
    Box(modifier = Modifier.background(Color.Black), contentAlignment = Alignment.TopStart) {
        VehicleInfoCard(
            modifier = Modifier
                .align(Alignment.TopCenter),
            carImage = null,
            carModel = CarModel.URUS,
            badgeIcons = listOf(),
            isPastOwnership = true,
            ownershipStartYear = "2018",
            ownershipEndYear = "2024"
        )
    }
}
