/*
 * Draws a clickable dark card with a title row, an optional car image over an oval glow, and two
 * side-by-side info cells. While loading, one of two shimmer placeholders replaces the whole card,
 * picked by whether an image was given. Both the glow and the image appear only when lightColor is
 * non-null, so a carImage with no lightColor is never shown. The glow is painted on a Canvas in a
 * BoxWithConstraints, and the Image drawn after it in that box sits on top of it.
 */
package com.dorrabex.lamborghini_design_system.components.cards

import android.graphics.BlurMaskFilter
import android.graphics.RectF
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun CardStartTime(
    title: String,
    @DrawableRes titleIcon: Int? = null,
    @DrawableRes icon: Int? = R.drawable.ic_arrow_right,
    carImage: Any? = null,
    isLoading: Boolean = false,
    lightColor: Color? = null,
    info1Title: String,
    info1Value: String? = null,
    info2Title: String,
    info2Value: String? = null,
    onCardClick: () -> Unit
) {

    // Return early so no card content is built while loading; the placeholder size tracks whether
    // the loaded card would show an image.
    if (isLoading && carImage == null) {
        LamboShimmerMedium()
        return
    }

    if (isLoading && carImage != null){
        LamboShimmerBig()
        return
    }

    // clickableOpacityEffect comes last, after the padding, so the padded area is also part of the
    // tap target.
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3)
            .clickableOpacityEffect { onCardClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        //# ---------------------------------------------------------------------------------------------------------
        // [1/3] Top with icon

        LamboCardElementTitle(
            leadingIcon = titleIcon,
            title = title,
            trailingIcon = icon
        )

        //# ---------------------------------------------------------------------------------------------------------
        // [2/3] Image

        Spacer16()

        // Glow and image are both inside this block, so a null lightColor skips the image and its
        // trailing Spacer16 together.
        lightColor?.let {
            BoxWithConstraints(){

                // aspectRatio(9f) makes the canvas one ninth as tall as it is wide, so a 360px
                // width gives a 40px height; the 103.dp top padding lowers the glow behind the
                // lower part of the image.
                Canvas(modifier = Modifier
                    .padding(top = 103.dp)
                    .fillMaxWidth()
                    .aspectRatio(9f)
                ) {

                    val strokeWidthPx = 3.dp.toPx()
                    val blurRadiusPx = 6.dp.toPx()
        
                    // Compose Paint has no blur, so the blur mask filter is set on the underlying
                    // framework Paint and the oval is drawn on the native canvas.
                    drawIntoCanvas { canvas ->
                        val paint = Paint().apply {
                            color = lightColor.copy(alpha = 0.3f)
                            style = PaintingStyle.Stroke
                            strokeWidth = strokeWidthPx
                            asFrameworkPaint().maskFilter =
                                BlurMaskFilter(blurRadiusPx, BlurMaskFilter.Blur.NORMAL)
                        }
        
                        // The rect reaches one stroke width past each side and its bottom lies
                        // below the canvas: with a 40px height it ends at 40 / 0.9 ≈ 44.4px, so
                        // the lower curve of the soft halo falls outside the canvas.
                        canvas.nativeCanvas.drawOval(
                            RectF(
                                -strokeWidthPx,
                                size.height * 0.01f - strokeWidthPx,
                                size.width + strokeWidthPx,
                                size.height / 0.9f
                            ),
                            paint.asFrameworkPaint()
                        )
                    }
        
                    // The gradient starts at 60% of the height and ends past it (40px height: 24px
                    // to about 66.7px), so only the lower arc of the crisp oval picks up part of
                    // lightColor and the top stays transparent.
                    val brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            lightColor
                        ),
                        startY = size.height * 0.6f,
                        endY = size.height / 0.6f,
                    )
        
                    drawOval(
                        brush = brush,
                        size = size,
                        style = Stroke(
                            width = strokeWidthPx
                        )
                    )
        
                }

                // Height is 49% of the box's max width, e.g. 360dp gives 176.4dp, so the image
                // scales with the card's width.
                Image(
                    painter = rememberAsyncImagePainter(carImage),
                    contentDescription = "Car image",
                    modifier = Modifier.height(this.maxWidth * 0.49f).fillMaxWidth().padding(bottom = 8.dp)
                )
            }
            Spacer16()
        }

        //# ---------------------------------------------------------------------------------------------------------
        // [3/3] Bottom parts

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Each cell gets weight 1f, so the two share the row width equally after Spacer8; a
            // null value shows "-".
            ListItemText(
                modifier = Modifier.weight(1f),
                title = info1Title,
                value = info1Value ?: "-"
            )

            Spacer8()

            ListItemText(
                modifier = Modifier.weight(1f),
                title = info2Title,
                value = info2Value ?: "-"
            )
        }
    }
}


//#############################################################################
//    Preview__________________________________________________________________
//#############################################################################

@Preview
@Composable
private fun CardStartTimePreview() {

    LamborghiniTheme(true) {

        // The preview passes both carImage and lightColor, so it shows the image and glow path.
        CardStartTime(
            title = "Start time",
            carImage = "https://cars.example/virtual-car.png",
            lightColor = Color(0xFFc97802),
            info1Title = "Estimated start:",
            info1Value = "2023-09-07 18:41:00 PM",
            info2Title = "Estimated end:",
            info2Value = "2023-09-09 21:52:00 PM",
            onCardClick = { }
        )
    }
}
