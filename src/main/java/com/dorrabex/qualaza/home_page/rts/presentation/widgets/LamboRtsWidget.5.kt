package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

// Shows a header and a duration given in minutes, split into hours and minutes.
@Composable
fun BottomChartTimeText(headerText: String, durationMinutes: Long) {
    val unitStyle = Tokens.typography.h7.copy(
        fontFamily = FontFamily(Font(com.dorrabex.lamborghini_design_system.R.font.lambotype_cnd_bold))
    )
    val valueStyle = Tokens.typography.h5
    val valueColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    // Negative durations are clamped to zero, so the row shows "0 min" instead of negative hours
    // or minutes.
    val safeMinutes = durationMinutes.coerceAtLeast(0L)
    // For example, 135 minutes gives 2 h 15 min, and 120 minutes gives 2 h with the minutes part
    // hidden.
    val hours = safeMinutes / 60
    val minutes = safeMinutes % 60
    Column {
        Text(
            text = headerText,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
            style = Tokens.typography.label3.regular
        )
        Spacer(Tokens.paddings.p1)
        // Bottom alignment lines up the smaller unit labels with the larger value text; their
        // bottom padding raises them slightly.
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            // Durations under one hour, including zero, take the else branch and always show a
            // minutes value.
            if (hours > 0L) {
                Text(
                    text = hours.toString(),
                    color = valueColor,
                    style = valueStyle
                )
                SpacerP0()
                Text(
                    text = "h",
                    modifier = Modifier.padding(bottom = Tokens.paddings.p0),
                    color = valueColor,
                    style = unitStyle
                )
                // Whole hours show only the hour part.
                if (minutes > 0L) {
                    Spacer(4.dp)
                    Text(
                        text = minutes.toString(),
                        color = valueColor,
                        style = valueStyle
                    )
                    SpacerP0()
                    Text(
                        text = TranslationProvider.translateString("min"),
                        modifier = Modifier.padding(bottom = Tokens.paddings.p0),
                        color = valueColor,
                        style = unitStyle
                    )
                }
            } else {
                Text(
                    text = minutes.toString(),
                    color = valueColor,
                    style = valueStyle
                )
                Spacer(1.dp)
                Text(
                    text = TranslationProvider.translateString("min"),
                    modifier = Modifier.padding(bottom = Tokens.paddings.p0),
                    color = valueColor,
                    style = unitStyle
                )
            }
        }
    }
}

// Shows the translated unit of the selected RTS value, aligned to the end.
@Composable
fun UnitMeasure(
    measurementSystem: MeasurementSystem,
    selectedInfo: RtsSelectedInfo,
    useMinutesForTime: Boolean
) {
    // The precision only affects the travel-time unit; the other units use the default.
    val precision = if (useMinutesForTime) Precision.HIGH else Precision.MEDIUM
    // This `when` is used as a value, so it must cover every RtsSelectedInfo entry. A new entry
    // needs its own branch here.
    val unitKey = when (selectedInfo) {
        RtsSelectedInfo.TRAVEL_DISTANCE -> measurementSystem.units().distance
        RtsSelectedInfo.TRAVEL_TIME -> measurementSystem.units(precision).time
        RtsSelectedInfo.AVERAGE_SPEED -> measurementSystem.units().speed
        RtsSelectedInfo.MAX_SPEED -> measurementSystem.units().speed
    }
    Text(
        text = TranslationProvider.translateString(unitKey),
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = 2.dp),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
        textAlign = TextAlign.End,
        style = Tokens.typography.label3.regular
    )
}
