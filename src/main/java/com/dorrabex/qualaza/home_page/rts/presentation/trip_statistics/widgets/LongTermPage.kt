/*
 * Draws the long-term trip statistics section: an uppercase title, a description, the date range
 * covered by the trips, a grid of summary figures and a reset button. LongTermTripStatistics lays
 * out the column and hands the trip list and measurement system to LongTripInfo. LongTripInfo
 * turns the list into display strings through the mapper extensions, or shows the translated "not
 * available" text for every figure when the list is empty. The reset button reports an
 * OnResetTripSelected interaction tagged LONG_TERM through onInteraction. A preview renders the
 * section with one sample trip.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.utils.roundTo
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageElectricConsumption
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageFuelConsumption
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageSpeed
import com.dorrabex.qualaza.home_page.rts.data.mapper.dateRangeFormatted
import com.dorrabex.qualaza.home_page.rts.data.mapper.range
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDurationString
import com.dorrabex.qualaza.home_page.rts.data.mapper.totalTravelTime
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.models.Average
import com.dorrabex.qualaza.home_page.rts.domain.models.Distance
import com.dorrabex.qualaza.home_page.rts.domain.models.Trip
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsAction
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsState
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.time.LocalDate

import technology.cariad.cat.mbb.remotetripstatistics.TripType

/**
 * Section entry point; all texts come from TranslationProvider keys and use the dark component
 * theme colours.
 */
@Composable
internal fun LongTermTripStatistics(
    rtsState: RtsServiceState,
    onInteraction: (TripStatisticsAction.Interaction) -> Unit,
    entries: List<Trip>,
    uiState: TripStatisticsState,
    unitMeasure: MeasurementSystem
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = TranslationProvider.translateString("rts_long_term_title").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        SpacerP2()
        Text(
            text = TranslationProvider.translateString("rts_long_term_desc"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )
        SpacerP5()
        // dateRangeFormatted can yield null, so the empty string keeps the Text in place with
        // nothing shown.
        Text(
            text = entries.dateRangeFormatted() ?: "",
            style = Tokens.typography.body3.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
        )
        Spacer24()
        LongTripInfo(
            entries = entries,
            unitMeasure = unitMeasure,
            isLoading = rtsState.isLoading
        )
        SpacerP4()
        // The button is disabled while the service reports loading or when there are no entries,
        // so a reset is only offered when there is data to clear.
        ButtonSecondary(
            text = TranslationProvider.translateString("reset_data").uppercase(),
            modifier = Modifier.fillMaxWidth(),
            enabled = !rtsState.isLoading && entries.isNotEmpty(),
            onClick = remember(onInteraction) {
                {
                    onInteraction(
                        TripStatisticsAction.Interaction.OnResetTripSelected(
                            tripType = TripType.LONG_TERM
                        )
                    )
                }
            }
        )
        SpacerP4()
    }
}

/**
 * Declared on ColumnScope so it can only be placed inside a Column, as LongTermTripStatistics
 * does; each Row inside uses weights to split its width.
 */
@Composable
private fun ColumnScope.LongTripInfo(
    entries: List<Trip>,
    unitMeasure: MeasurementSystem,
    isLoading: Boolean
) {
    // Translated once and reused as the fallback for all five figures.
    val noInformationAvailable = TranslationProvider.translateString("not_available")
    // This single check picks, for every item, between the fallback text and a computed value;
    // none of the mapper functions run on an empty list.
    val empty = entries.isEmpty()
    // Distance and average speed are rounded to zero decimals and followed by a space and the unit
    // label for the chosen measurement system.
    Row() {
        // Distance
        ListItemText(
            title = TranslationProvider.translateString(RtsSelectedInfo.TRAVEL_DISTANCE.title),
            value =
                if (empty) noInformationAvailable
                else entries.range().toDouble().roundTo(0).toString() +
                        " " + unitMeasure.units().distance,
            modifier = Modifier.weight(1f)
        )
        SpacerP1()
        // Average Speed
        ListItemText(
            title = TranslationProvider.translateString(RtsSelectedInfo.AVERAGE_SPEED.title),
            value =
                if (empty) noInformationAvailable else
                    entries.averageSpeed().toDouble().roundTo(0).toString() +
                            " " + unitMeasure.units().speed,
            modifier = Modifier.weight(1f)
        )
    }
    // Same small gap between each row of figures as between items within a row.
    SpacerP1()
    Row {
        // Travel Time
        ListItemText(
            title = TranslationProvider.translateString(RtsSelectedInfo.TRAVEL_TIME.title),
            value =
                if (empty) noInformationAvailable
                else entries.totalTravelTime().toDurationString(),
            modifier = Modifier.weight(1f)
        )
        // Consumption figures keep one decimal; ifEmpty replaces an empty rounded text with "-",
        // so an empty result reads as "-" followed by a space and the unit.
        SpacerP1()
        // Avg Fuel Consumption
        ListItemText(
            title = TranslationProvider.translateString("rts_fuel_consumption"),
            value =
                if (empty) noInformationAvailable
                else
                    entries.averageFuelConsumption().roundTo(1)
                        .ifEmpty { "-" } + " " +
                            unitMeasure.units().fuelConsumption,
            modifier = Modifier.weight(1f)
        )
    }
    // The third row holds the electric consumption figure.
    SpacerP1()
    Row {
        // Formatted the same way as fuel consumption, with one decimal, the "-" fallback and the
        // electric consumption unit.
        ListItemText(
            title = TranslationProvider.translateString("rts_electric_consumption"),
            value =
                if (empty) noInformationAvailable
                else
                    entries.averageElectricConsumption().roundTo(1)
                        .ifEmpty { "-" } + " " +
                            unitMeasure.units().electricConsumption,
            modifier = Modifier.weight(1f)
        )
        // The gap plus a weighted empty Spacer mirror the two-item rows above, so the single item
        // takes the same left-half width: both weights are 1f and split the space left after
        // SpacerP1 equally.
        SpacerP1()
        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * The preview shows the non-empty, non-loading case.
 */
@Preview
@Composable
internal fun LongTermTripStatisticsPreview() {
    // One trip with isLoading false means every figure goes through its formatting branch and the
    // reset button is enabled; a fresh TripStatisticsState and the international system are used.
    LongTermTripStatistics(
        rtsState =
            RtsServiceState(isLoading = false),
        onInteraction = {},
        entries =
        listOf(
                Trip(
                    date = LocalDate.now(),
                    travelTime = 3600L,
                    average = Average(
                        fuelConsumption = 80.0,
                        electricConsumption = 8.5,
                        speed = 15.0,
                        auxConsumption = null,
                        recuperation = null
                    ),
                    distance = Distance(
                        mileage = 100.0,
                        rangeGain = null,
                        zeroEmission = null
                    )
                )
            ),
        uiState = TripStatisticsState(),
        unitMeasure = MeasurementSystem.INTERNATIONAL
    )
}
