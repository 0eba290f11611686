package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import java.time.LocalDate

/** Room at the end of the chart for the reference lines' labels. */
private val labelsWidth = 32.dp

/**
 * The chart of the last trips, one bar per entry: the unit of [currentSelected] above, reference
 * lines at 0, half and 90% of the highest value, and each bar split into its [activeColor] and
 * [unselectedColor] shares. With [onSingleDateSelected] a bar can be tapped; [onBarSelected]
 * marks the bar of that date.
 */
@Composable
fun WeeklyBarChart(
    entries: List<RTSElement>,
    currentSelected: RtsSelectedInfo,
    measurementSystem: MeasurementSystem,
    onSingleDateSelected: ((RTSElement) -> Unit)? = null,
    activeColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green,
    unselectedColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue,
    onBarSelected: LocalDate? = null,
) {
    val maxValue = entries.maxOfOrNull { it.mainValue } ?: 0f
    // The lines end where the bars stand, above the day labels.
    var barsBase by remember { mutableFloatStateOf(0f) }
    val density = LocalDensity.current
    Column {
        UnitMeasure(
            measurementSystem = measurementSystem,
            selectedInfo = currentSelected,
            useMinutesForTime = currentSelected == RtsSelectedInfo.TRAVEL_TIME && maxValue < 66.66667f
        )
        Box(modifier = Modifier.fillMaxWidth().height(160.dp)) {
            BarBackground(
                rightPadding = labelsWidth,
                entries = entries,
                onBarSelected = onBarSelected,
                onBarClick = onSingleDateSelected
            )
            ReferenceLinesCanvas(
                modifier = Modifier.fillMaxWidth().height(with(density) { barsBase.toDp() }),
                maxValue = maxValue,
                selectedInfo = currentSelected
            )
            Bars(
                rightPadding = labelsWidth,
                topPadding = 0.dp,
                entries = entries,
                upperColor = activeColor,
                lowerColor = unselectedColor,
                boxHeight = {},
                barOffset = { barsBase = it.y }
            )
        }
    }
}
