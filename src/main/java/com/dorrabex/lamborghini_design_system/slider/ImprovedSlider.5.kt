package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import okhttp3.internal.Util

/**
 * Draws the formatted slider value above the thumb.
 * @param value - The slider value
 */
@Composable
private fun ThumbLabel(
    modifier: Modifier = Modifier,
    label: DynamicLabel,
    raised: Boolean,
    value: Float,
    position: Float
) {
    val density = LocalDensity.current

    val textMeasurer = rememberTextMeasurer()

    // The box is as tall as the label's font size converted to dp, so the text's y offset scales
    // with the font size.
    val height = with(density) { label.size.toDp() }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(height),
        contentAlignment = Alignment.TopStart,
    ) {
        // Draw lambda for the thumb text
        val drawThumbText: DrawScope.() -> Unit = remember(
            label, value, textMeasurer, raised, position, height
        ) {
            {
                // Text is centred on position, shifted 24dp right when raised, and lifted a fifth
                // of the box height above its top. For example, with position 100px, text width
                // 40px and not raised, x = 80px.
                val format = label.stringFormat
                val labelFormat = label.labelFormat

                // Process value based on its format
                val textVal = when (labelFormat) {
                    LabelFormat.SEXAGESIMAL -> value.toSexagesimalFormat()
                    else -> {
                        val fix =
                            label.roundToPrecision
                        // Rounds to roundToPrecision decimals using the default locale. For
                        // example, precision 2 and value 3.14159 give "3.14".
                        String.format("%.${fix}f", value)
                    }
                }

                // Places the formatted number into the label's stringFormat pattern.
                val text = Util.format(format, textVal)

                // Measure text
                val textLayoutResult = textMeasurer.measure(AnnotatedString(text))

                // Draw text at correct position

                drawText(
                    textMeasurer = textMeasurer,
                    text = text,
                    topLeft = Offset(
                        x = (if (raised) 24.dp.toPx() else 0f) + position - textLayoutResult.size.width / 2f,
                        y = -height.toPx()/5f
                    ),
                    style = TextStyle(
                        color = label.color,
                        fontSize = label.size,
                        fontWeight = label.weight,
                        fontFamily = FontFamily(Font(label.font, label.weight))
                    ),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        // The canvas fills the box and is not clipped, so text drawn at a negative y still shows
        // above the box.
        Canvas(modifier = Modifier.fillMaxSize(), onDraw = drawThumbText)
    }
}

@Composable
fun HexagonalThumb(
    modifier: Modifier = Modifier,
    fillColor: Color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
    borderColor: Color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
    borderWidth: Dp = 1.dp,
    size: Dp = 24.dp,  // Default size for thumb
    elevation: Dp = 0.dp,  // Default shadow (0 means no shadow)
) {
    // The default colours always come from the light theme, whatever theme is current.
    DefaultThumb(
        modifier = modifier,
        fillColor = fillColor,
        borderColor = borderColor,
        borderWidth = borderWidth,
        size = size,
        elevation = elevation,
        shape = HexagonShape()
    )
}

/**
 * The border is applied outside the clip, so it draws over the background. The background comes
 * after the clip, so its fill follows the shape.
 */
@Composable
fun DefaultThumb(
    modifier: Modifier = Modifier,
    fillColor: Color = Color.White,
    borderColor: Color = Color(0xFFF0F0F0),
    borderWidth: Dp = 1.dp,
    size: Dp = 24.dp,  // Default size for thumb
    elevation: Dp = 0.dp,  // Default shadow (0 means no shadow)
    shape: Shape = CircleShape
) {
    // Thumb composable with customizable styles
    Box(
        modifier = modifier
            .size(size)  // Thumb size
            .shadow(elevation, shape)  // Apply shadow to the shape
            .border(width = borderWidth, color = borderColor, shape = shape)  // Border styling
            .clip(shape)  // Clip the Box to the shape
            .background(fillColor),
    )
}
