package com.dorrabex.lamborghini_design_system.slider

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import okhttp3.internal.format
import kotlin.ranges.ClosedFloatingPointRange

@Composable
private fun Labels(
    modifier: Modifier = Modifier,
    list: List<LabelWithPosition>,
    isRange: Boolean,
    referenceValue: Float? = null,
    range: ClosedFloatingPointRange<Float>? = null
) {
    // An empty list draws nothing and takes no height.
    if (list.isNotEmpty()) {
        val density = LocalDensity.current
        // The tallest label's font size sets the row height, so every label fits.
        val labelHeight = list.maxOf { with(density) { it.label.size.toDp() } }
        Box(
            modifier = modifier
                .fillMaxWidth()
                .height(labelHeight),
            contentAlignment = Alignment.TopStart
        ) {
            val textMeasurer = androidx.compose.ui.text.rememberTextMeasurer()

            Canvas(modifier = Modifier.fillMaxSize()) {
                list.forEachIndexed { index, labelWithPosition ->
                    val label = labelWithPosition.label
                    // Any other label type draws an empty string.
                    val text = when (label) {
                        is MarkerLabel -> label.text
                        is DynamicLabel -> {
                            // An explicit referenceValue wins; without one, range must be non-null
                            // for a DynamicLabel, or the `!!` throws.
                            val value = referenceValue ?: if (
                                label.referenceThumb == ReferenceThumb.FIRST
                            ) range!!.start else range!!.endInclusive
                            val formattedValue = when (label.labelFormat) {
                                LabelFormat.SEXAGESIMAL -> value.toSexagesimalFormat()
                                else -> String.format("%.${label.roundToPrecision}f", value)
                            }
                            format(label.stringFormat, formattedValue)
                        }
                        else -> ""
                    }

                    val layoutResult = textMeasurer.measure(AnnotatedString(text))
                    val labelWidth = layoutResult.size.width

                    val thumbRadius = if (isRange) 24.dp.toPx() else 0f
                    // In range mode 48dp is removed so positions run between the thumbs' centres.
                    // With a 400px canvas at density 2, availableWidth is 400 - 96 = 304px, and
                    // position 0.5 gives x = 152px.
                    val availableWidth = size.width - (thumbRadius * 2) // Account for both thumbs
                    val xPosition = availableWidth * labelWithPosition.position

                    // Dynamic offset adjustment
                    val offsetX = when {
                        // The first label is left-aligned and the last right-aligned, so the end
                        // labels stay inside the canvas. A single label takes the index-0 branch.
                        !isRange -> when (index) {
                            0 -> 0f // First label starts at left edge
                            list.size - 1 -> -labelWidth.toFloat() // Last label ends at right edge
                            else -> -labelWidth / 2f // Center other labels
                        }

                        else -> 24.dp.toPx() - labelWidth / 2f
                    }

                    val adjustedXPosition = xPosition + offsetX

                    val textStyle = TextStyle(
                        color = label.color,
                        fontSize = label.size,
                        fontWeight = label.weight
                    )

                    val fontFamily = FontFamily(
                        Font(
                            resId = label.font,
                            weight = label.weight
                        )
                    )

                    // The text is lifted by a fifth of the tallest label's height. For 20sp at
                    // density 2 that is 40px, so it is drawn at y = -8px.
                    val yOffset = -labelHeight.toPx() / 5f

                    drawText(
                        textMeasurer = textMeasurer,
                        text = text,
                        topLeft = Offset(adjustedXPosition, yOffset),
                        style = textStyle,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                }
            }
        }
    }
}

@Composable
private fun ThumbWithIcon(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    thumbConfig: ThumbConfig
) {
    Box(
        modifier = modifier
            .size(thumbConfig.size)
            .background(color = thumbConfig.backgroundColor, shape = thumbConfig.shape)
            .then(
                thumbConfig.borderConfig?.let { borderConfig ->
                    Modifier.border(
                        width = borderConfig.borderWidth,
                        color = borderConfig.borderColor,
                        shape = borderConfig.shape
                    )
                } ?: Modifier
            ),
        contentAlignment = Alignment.Center
    ) {
        if (thumbConfig.icon != null) {
            Image(
                painter = painterResource(id = thumbConfig.icon),
                contentDescription = null,
                modifier = Modifier
                    .let { mod ->
                        thumbConfig.iconWidth?.let { width ->
                            mod.width(width)
                        } ?: mod
                    }
                    .let { mod ->
                        thumbConfig.iconHeight?.let { height ->
                            mod.height(height)
                        } ?: mod
                    }
            )
        }
    }
}
