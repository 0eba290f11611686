package com.dorrabex.lamborghini_design_system.components.cards.idp

import android.graphics.BitmapFactory
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.BlurredEdgeTreatment
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.palette.graphics.Palette
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.cards.idp.sub_components.LamboProgressLineNew
import com.dorrabex.lamborghini_design_system.components.cards.idp.sub_components.MilestonesProgress
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.delay

/**
 * IDP card component with dynamic dominant color detection.
 * 
 * The car shape color can be set in two ways:
 * 1. **Explicit color**: Provide the carColor parameter directly
 * 2. **Automatic color**: Omit carColor to use the dominant color of the car image
 * 
 * @param modifier Modifier for the card container
 * @param painter Optional painter override for top image
 * @param progressPainter Optional painter override for progress line
 * @param imageRes Drawable resource ID for the car image (default: R.drawable.car_big_asset)
 * @param smallImageRes Drawable resource ID for the small car image (default: R.drawable.car_asset)
 * @param lineColor Optional progress line color
 * @param trackColor Optional progress track color
 * @param carColor Optional explicit car shape color (if null, extracts dominant color from image)
 * @param tagText Text content for the tag badge
 * @param titleText Text content for the title
 * @param bodyText Text content for the body text
 * @param progress Progress value
 */
@Composable
fun LamboCardIdp(
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    progressPainter: Painter? = null,
    imageRes: Int = R.drawable.car_big_asset,
    smallImageRes: Int = R.drawable.car_asset,
    lineColor: Color? = null,
    trackColor: Color? = null,
    carColor: Color? = null,
    tagText: String,
    titleText: String,
    bodyText: String,
    progress: Float,
) {
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
            .fillMaxWidth()
    ) {
        // The extraction runs even when carColor is given, so the image is always decoded and its
        // palette computed; the result is simply ignored in that case.
        val dominantColor = rememberDominantColor(imgRes = imageRes)
        
        // Use explicit carColor if provided, otherwise use extracted dominant color
        val effectiveCarColor = carColor ?: dominantColor
        
        // Box draws children in order, so the glow and header line sit beneath the car image and
        // the body.
        CarShape(color = effectiveCarColor)
        CardHeaderLine()
        
        // Use provided painter if present, otherwise painterResource(imageRes)
        val top = painter ?: painterResource(imageRes)
        Image(
            painter = top,
            contentDescription = "car_big",
            modifier = Modifier
                .size(width = 236.dp, height = 131.dp)
                .align(Alignment.TopEnd)
                .offset(x = 84.59.dp, y = -25.dp)
        )
        CardBody(
            tagText = tagText,
            progressPainter = progressPainter,
            lineColor = lineColor,
            trackColor = trackColor,
            titleText = titleText,
            bodyText = bodyText,
            progress = progress,
        )
    }
}

/**
 * Car shape component: a blurred radial glow in the given color.
 *
 * @param modifier The modifier to be applied to the CarShape
 * @param color The color to apply to the car shape
 * @param carSize The size of the car shape as a Pair of Dp values (width, height)
 * @param carOffset The offset position of the car shape as a Pair of Dp values (x, y)
 * @param alignment The alignment of the car shape within its container
 */
@Composable
fun BoxScope.CarShape(
    modifier: Modifier = Modifier,
    color: Color,
    carSize: Pair<Dp, Dp> = Pair(450.dp, 220.dp),
    carOffset: Pair<Dp, Dp> = Pair(20.dp, -30.dp),
    alignment: Alignment = Alignment.TopEnd,
) {
    val canvasModifier = modifier
        .width(carSize.first)
        .height(carSize.second)
        .align(alignment)
        .offset(carOffset.first, carOffset.second)
        .blur(radius = 55.dp, edgeTreatment = BlurredEdgeTreatment.Unbounded)

    Canvas(modifier = canvasModifier) {
        // With the default 450x220dp size, the radius is about 236dp and the center sits at
        // (324dp, 66dp).
        val radius = size.width * 0.525f
        val center = Offset(x = size.width * 0.72f, y = size.height * 0.30f)

        // Squashing vertically around the center turns the circle into an ellipse about 130dp tall
        // in radius before blurring.
        withTransform(
            transformBlock = { scale(scaleX = 1f, scaleY = 0.55f, pivot = center) }
        ) {
            // The gradient radius matches the circle radius, so alpha fades from 0.32 to fully
            // transparent exactly at the rim; the color's own alpha is replaced.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(color.copy(alpha = 0.32f), Color.Transparent),
                    center = center,
                    radius = radius
                ),
                radius = radius,
                center = center
            )
        }
    }
}

@Composable
fun CardHeaderLine(
    modifier: Modifier = Modifier,
    color: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.accent
) {
    // The empty Column only acts as a solid bar whose thickness is Tokens.paddings.p1.
    Column(
        modifier
            .background(color)
            .height(Tokens.paddings.p1)
            .fillMaxWidth()
    ) {}
}

@Composable
fun CardBody(
    tagText: String,
    progressPainter: Painter?,
    lineColor: Color?,
    trackColor: Color?,
    titleText: String,
    bodyText: String,
    progress: Float
) {
    Column(
        Modifier.padding(Tokens.paddings.p2, vertical = Tokens.paddings.p3)
    ) {
        LamboTagBig(
            text = tagText,
            theme = ComponentTheme.LIGHT
        )
        Spacer(Tokens.paddings.p5)
        Text(
            text = titleText.uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h6
        )
        Spacer(Tokens.paddings.p1)
        Text(
            text = bodyText,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.body3.regular
        )
        Spacer(Tokens.paddings.p3)
        LamboProgressLineNew(
            progress = progress,
            barProgressColor = lineColor,
            barColor = trackColor,
            painter = progressPainter
        )
    }
}

//for extract main color of the car asset to recolor the shape
@Composable
private fun rememberDominantColor(imgRes: Int): Color {
    val context = LocalContext.current
    // Starts as black, so the glow is drawn black until the palette finishes, and stays black if
    // extraction yields nothing.
    var dominantColor by remember { mutableStateOf(Color.Black) }
    
    // Recompute the palette whenever imgRes changes
    LaunchedEffect(imgRes) {
        // Runs inside the composition's coroutine, so decoding and palette generation happen on
        // that context rather than on a background dispatcher.
        val bitmap = BitmapFactory.decodeResource(context.resources, imgRes)
        val palette = Palette.from(bitmap).generate()
        
        val dominantSwatch = palette.dominantSwatch
        // An image with no dominant swatch falls back to black.
        dominantColor = dominantSwatch?.let { Color(it.rgb) } ?: Color.Black
    }
    
    return dominantColor
}

@Preview
@Composable
private fun LamboCardIdpPreview() {
    val progress = remember { mutableStateOf(MilestonesProgress.firstMilestone) }
    
    // Jumps from the first to the fourth milestone after two seconds, so the preview shows a
    // progress change.
    LaunchedEffect(Unit) {
        delay(2000L)
        progress.value = MilestonesProgress.fourthMilestone
    }
    
    LamboCardIdp(
        progressPainter = painterResource(R.drawable.car_asset),
        tagText = "What's Next?",
        titleText = "Final stage of production",
        bodyText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus id egestas arcu, vitae venenatis lectus. Cras convallis nunc ex. Duis ac nibh felis",
        progress = progress.value
    )
}
