package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.res.ResourcesCompat
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDistanceRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.toTrips
import com.dorrabex.qualaza.home_page.rts.data.tripDtos
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

fun DrawScope.drawLineAndText(
    lineColor: Color,
    y: Float,
    paddingEnd: Dp,
    text: String,
    textSize: Float,
    textPaint: Paint,
) {
    drawLine(
        color = lineColor,
        start = Offset(0f, y),
        end = Offset(size.width - paddingEnd.toPx(), y),
        strokeWidth = 1.dp.toPx(),
    )
    // The text is right-aligned to the canvas edge because textSize is the measured text width.
    // The 10f baseline shift is in raw pixels, not dp.
    drawContext.canvas.nativeCanvas.drawText(
        text,
        size.width - textSize,
        y + 10f,
        textPaint
    )
}

@Composable
fun ReferenceLinesCanvas(
    modifier: Modifier = Modifier,
    maxValue: Float,
    selectedInfo: RtsSelectedInfo,
    paddingEnd: Dp = 0.dp,
) {
    // Read during composition, since CompositionLocals cannot be read inside the draw lambda.
    val context = LocalContext.current
    // Short travel times are labelled in minutes, longer ones in hours
    val valueIsInMinutes = selectedInfo == RtsSelectedInfo.TRAVEL_TIME && maxValue < 66.66667f
    var value = maxValue
    when (selectedInfo) {
        RtsSelectedInfo.TRAVEL_TIME -> if (!valueIsInMinutes) {
            // Converts to hours, e.g. a 120 min maximum gives 2 h and a top label of "1.8".
            value = maxValue / 60f
        }
        else -> {}
    }
    // The top reference line sits at 10% of the height, i.e. at 90% of the maximum value
    val topValue = value * 0.9f
    val lineColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke2
    val textColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4.toArgb()
    val fontRes = com.dorrabex.lamborghini_design_system.R.font.lambotype_regular
    val fontSize = Tokens.typography.label3.regular.fontSize

    Canvas(modifier = modifier) {
        // Built inside the draw block because toPx needs the DrawScope density.
        val textPaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            textSize = fontSize.toPx()
            color = textColor
            typeface = ResourcesCompat.getFont(context, fontRes)
        }
        val height = size.height
        val topY = size.height * 0.1f

        val topText = roundAccordingToPrecision(topValue, valueIsInMinutes)
        drawLineAndText(lineColor, topY, paddingEnd, topText, textPaint.measureText(topText), textPaint)

        val middleText = roundAccordingToPrecision(topValue / 2f, valueIsInMinutes)
        // The middle line lies halfway between topY and the bottom, and its label is half the top
        // value, because the bottom line is 0. With a height of 200, topY is 20 and the middle
        // line is at 110.
        drawLineAndText(
            lineColor,
            (height - topY) / 2 + topY,
            paddingEnd,
            middleText,
            textPaint.measureText(middleText),
            textPaint
        )

        drawLineAndText(lineColor, height, paddingEnd, "0", textPaint.measureText("0"), textPaint)
    }
}

private fun roundAccordingToPrecision(value: Float, valueIsInMinutes: Boolean): String {
    if (valueIsInMinutes) {
        // toInt truncates rather than rounds, so 53.9 shows as "53".
        return value.toInt().toString()
    }
    if (value < 10f) {
        // One decimal only below 10; the separator follows the default locale, so it may be a
        // comma.
        return String.format("%.1f", value)
    }
    return value.toInt().toString()
}

@Composable
fun RTSPreviewL() {
    LamboRtsWidget(
        size = WidgetSize.L,
        list = tripDtos.toTrips().toDistanceRTS(5),
        numberOfTrips = 434L,
        currentValue = "200",
        previousValue = "15.3",
        system = MeasurementSystem.INTERNATIONAL,
        averageValueLabel = TranslationProvider.translateString("trip_statistics_title"),
        averageValueMetaData = TranslationProvider.translateString("trip_experience_description"),
    )
}

@Composable
fun RTSPreviewM() {
    LamboRtsWidget(
        size = WidgetSize.M,
        list = tripDtos.toTrips().toDistanceRTS(5),
        numberOfTrips = 434L,
        currentValue = "200",
        previousValue = "15.3",
        system = MeasurementSystem.INTERNATIONAL,
        averageValueLabel = TranslationProvider.translateString("trip_statistics_title"),
        averageValueMetaData = TranslationProvider.translateString("trip_experience_description"),
    )
}

@Composable
fun RTSPreviewS() {
    LamboRtsWidget(
        size = WidgetSize.S,
        list = tripDtos.toTrips().toDistanceRTS(5),
        numberOfTrips = 434L,
        currentValue = "200",
        previousValue = "15.3",
        system = MeasurementSystem.INTERNATIONAL,
        averageValueLabel = TranslationProvider.translateString("trip_statistics_title"),
        averageValueMetaData = TranslationProvider.translateString("trip_experience_description"),
    )
}
