/*
 * Renders the short-term trip statistics screen as one Compose column: a weekly distance chart
 * card, a header with the date range, four read-only metric fields, an optional per-metric chart,
 * a consumption card and a reset button. ShortTermTripStatistics narrows the trips to
 * uiState.singleDateFilter when one is set. It passes that filtered list to every section except
 * the top chart and the reset button, which keep the full list. Every user action goes upward as a
 * TripStatisticsAction.Interaction through onInteraction, so the caller holds the state for the
 * date filter, the selected metric and focus. While rtsState.isLoading is true, the top card shows
 * a shimmer and the fields and reset button are disabled.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.roundTo
import com.dorrabex.qualaza.home_page.cards.LamboInfoKpiType
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageFuelConsumption
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageElectricConsumption
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageSpeed
import com.dorrabex.qualaza.home_page.rts.data.mapper.dateRangeFormatted
import com.dorrabex.qualaza.home_page.rts.data.mapper.maxSpeed
import com.dorrabex.qualaza.home_page.rts.data.mapper.range
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDurationString
import com.dorrabex.qualaza.home_page.rts.data.mapper.totalTravelTime
import com.dorrabex.qualaza.home_page.rts.data.mapper.toAverageSpeedRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDistanceRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.toTravelTimeRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.demoValues
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.qualaza.home_page.rts.domain.models.Trip
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsAction
import com.dorrabex.qualaza.home_page.rts.presentation.trip_statistics.TripStatisticsState
import com.dorrabex.qualaza.home_page.rts.presentation.widgets.WeeklyBarChart
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonGhost
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.common.Spacer40
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.components.widgets.util_components.InfoKpiBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.time.LocalDate
import technology.cariad.cat.mbb.remotetripstatistics.TripType

/**
 * Entry point for the short-term tab. entries is the full trip list, and uiState.singleDateFilter,
 * set after a bar tap, picks which trips the lower sections show. The top chart always gets all
 * entries, so the user can still see and change the selection.
 */
@Composable
fun ShortTermTripStatistics(
    rtsState: RtsServiceState,
    onInteraction: (TripStatisticsAction.Interaction) -> Unit,
    entries: List<Trip>,
    uiState: TripStatisticsState,
    unitMeasure: MeasurementSystem,
) {
    // Keeps only trips whose date equals the selected day, and uses the full list when the filter
    // is null. For example, a filter on a day with two trips yields a two-item list, which also
    // makes the detail graph appear. A filter day with no trips yields an empty list, so the
    // metric fields show the not-available text.
    val filteredEntries = uiState.singleDateFilter?.let { date -> entries.filter { it.date == date } } ?: entries

    Column {
        // The chart gets the unfiltered trips converted to distance elements. The current filter
        // date is passed as onBarSelected so the chart can mark the chosen bar. Bar taps and
        // calendar picks are reported as two different interactions.
        LastTripCard(
            entries = entries.toDistanceRTS(),
            onBarSelected = uiState.singleDateFilter,
            isLoading = rtsState.isLoading,
            measurementSystem = unitMeasure,
            onSingleDateSelected = {
                onInteraction(TripStatisticsAction.Interaction.OnSingleDateSelected(it))
            },
            onIntervalDateSelected = {
                onInteraction(TripStatisticsAction.Interaction.OnIntervalDateSelected(it))
            },
        )

        SpacerP6()

        // The header's date range follows the filtered list, so it narrows to the chosen day when
        // a bar is selected.
        TripHeder(filteredEntries)

        SpacerP3()

        TripSelector(onInteraction, filteredEntries, unitMeasure, uiState, rtsState.isLoading)

        // The per-metric graph needs two or more trips. With zero or one trip, both the graph and
        // its leading spacer are skipped.
        if (filteredEntries.size > 1) {
            SpacerP3()
            TripDetailGraph(filteredEntries, uiState, unitMeasure)
        }

        SpacerP5()
        ConsumptionCard(filteredEntries, unitMeasure)

        SpacerP4()
        // Reset is enabled only when not loading and the unfiltered list has trips. It always asks
        // to reset the short-term trip type, whatever the current date filter is.
        ButtonSecondary(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("reset_data").uppercase(),
            enabled = !rtsState.isLoading && entries.isNotEmpty(),
            onClick = { onInteraction(TripStatisticsAction.Interaction.OnResetTripSelected(TripType.SHORT_TERM)) },
        )

        SpacerP4()
    }
}

@Composable
private fun ColumnScope.TripHeder(entries: List<Trip>) {
    Row {
        Text(
            text = TranslationProvider.translateString("rts_your_data_section_title").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )

        SpacerMax()

        Text(
            text = entries.dateRangeFormatted(true) ?: "",
            style = Tokens.typography.body3.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
        )
    }

    SpacerP2()

    Text(
        text = TranslationProvider.translateString("rts_your_data_section_desc"),
        style = Tokens.typography.body3.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
    )
}

@Composable
private fun ColumnScope.TripSelector(
    onInteraction: (TripStatisticsAction.Interaction) -> Unit,
    entries: List<Trip>,
    unitMeasure: MeasurementSystem,
    uiState: TripStatisticsState,
    isLoading: Boolean,
) {
    // Fetched once per composition and reused as the value of all four fields when there are no
    // trips.
    val notAvailable = TranslationProvider.translateString("not_available")
    val isEmpty = entries.isEmpty()

    Row {
        // Each field is read-only and acts as a tab. Tapping sends OnInfoSelected with its metric,
        // and the field shows as focused when that metric equals uiState.selectedInfo, which also
        // drives TripDetailGraph. Distance is rounded to whole units.
        LamboTextField(
            modifier = Modifier.weight(1f),
            value = if (isEmpty) notAvailable else "${entries.range().roundTo(0)} ${unitMeasure.units().distance}",
            label = TranslationProvider.translateString("rts_travel_distance"),
            enabled = !isLoading,
            readOnly = true,
            focused = uiState.selectedInfo == RtsSelectedInfo.TRAVEL_DISTANCE,
            onClick = { onInteraction(TripStatisticsAction.Interaction.OnInfoSelected(RtsSelectedInfo.TRAVEL_DISTANCE)) },
        )

        SpacerP1()

        LamboTextField(
            modifier = Modifier.weight(1f),
            value = if (isEmpty) notAvailable else entries.totalTravelTime().toDurationString(),
            label = TranslationProvider.translateString("rts_travel_time"),
            enabled = !isLoading,
            readOnly = true,
            focused = uiState.selectedInfo == RtsSelectedInfo.TRAVEL_TIME,
            onClick = { onInteraction(TripStatisticsAction.Interaction.OnInfoSelected(RtsSelectedInfo.TRAVEL_TIME)) },
        )
    }

    SpacerP1()

    Row {
        // The average is computed even for an empty list, but its text is then replaced by the
        // not-available string. Values below 10 are rounded to one fraction digit and larger ones
        // to none, so 7.46 keeps one decimal while 42.7 keeps none.
        val avgSpeed = entries.averageSpeed()
        val avgSpeedFormatted = avgSpeed.roundTo(numFractionDigits = if (avgSpeed < 10) 1 else 0)

        LamboTextField(
            modifier = Modifier.weight(1f),
            value = if (isEmpty) notAvailable else "$avgSpeedFormatted ${unitMeasure.units().speed}",
            label = TranslationProvider.translateString("rts_average_speed"),
            enabled = !isLoading,
            readOnly = true,
            focused = uiState.selectedInfo == RtsSelectedInfo.AVERAGE_SPEED,
            onClick = { onInteraction(TripStatisticsAction.Interaction.OnInfoSelected(RtsSelectedInfo.AVERAGE_SPEED)) },
        )

        SpacerP1()

        // Uses the same rounding rule as the average speed: one fraction digit below 10, none from
        // 10 up.
        val maxSpeed = entries.maxSpeed()
        val maxSpeedFormatted = maxSpeed.roundTo(numFractionDigits = if (maxSpeed < 10) 1 else 0)

        LamboTextField(
            modifier = Modifier.weight(1f),
            value = if (isEmpty) notAvailable else "$maxSpeedFormatted ${unitMeasure.units().speed}",
            label = TranslationProvider.translateString("rts_max_speed"),
            enabled = !isLoading,
            readOnly = true,
            focused = uiState.selectedInfo == RtsSelectedInfo.MAX_SPEED,
            onClick = { onInteraction(TripStatisticsAction.Interaction.OnInfoSelected(RtsSelectedInfo.MAX_SPEED)) },
        )
    }
}

@Composable
private fun ConsumptionCard(entries: List<Trip>, unitMeasure: MeasurementSystem) {
    val averageFuel = entries.averageFuelConsumption()
    val averageElectric = entries.averageElectricConsumption()

    // Sums the non-null averages and keeps the result only when it is finite and positive.
    // Otherwise it is null, which makes every bar's progress 0. For example, fuel 12.0 and
    // electric 18.0 give 30.0, so the bars fill 0.4 and 0.6. With a single average, the sum equals
    // it and its bar is full.
    val totalConsumption = listOfNotNull(averageFuel, averageElectric)
        .sum()
        .takeIf { it.isFinite() && it > 0 }

    // Returning before the Column is emitted means no empty card background is left when neither
    // average exists.
    if (averageFuel == null && averageElectric == null) return

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.paddings.p0))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
    ) {
        Text(
            text = TranslationProvider.translateString("rts_consumptions_card_title").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
        )

        // The shown number is rounded to one decimal, but the bar's progress uses the unrounded
        // average.
        if (averageFuel != null) {
            SpacerP1()
            ConsumptionBar(
                engineType = LamboInfoKpiType.FUEL,
                consumption = averageFuel.roundTo(numFractionDigits = 1),
                unitMeasure = unitMeasure,
                progress = averageFuel.toProgressRatio(totalConsumption),
            )
        }
        if (averageElectric != null) {
            SpacerP2()
            ConsumptionBar(
                engineType = LamboInfoKpiType.HYBRID,
                consumption = averageElectric.roundTo(numFractionDigits = 1),
                unitMeasure = unitMeasure,
                progress = averageElectric.toProgressRatio(totalConsumption),
            )
        }

        SpacerP2()
    }
}

@Composable
private fun ColumnScope.ConsumptionBar(
    engineType: LamboInfoKpiType,
    consumption: String,
    unitMeasure: MeasurementSystem,
    progress: Float,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(
            text = when (engineType) {
                LamboInfoKpiType.FUEL -> TranslationProvider.translateString("rts_consumptions_card_fuel")
                LamboInfoKpiType.HYBRID -> TranslationProvider.translateString("rts_consumptions_card_electric")
            },
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
        )
        SpacerMax()
        Text(
            text = consumption,
            style = Tokens.typography.body3.bold,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )
        SpacerP0()
        Text(
            text = when (engineType) {
                LamboInfoKpiType.FUEL -> unitMeasure.units().fuelConsumption
                LamboInfoKpiType.HYBRID -> unitMeasure.units().electricConsumption
            },
            style = Tokens.typography.label3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
        )
    }
    SpacerP1()
    // progress is passed as a lambda and clamped again by safeProgress, so any caller's
    // out-of-range or NaN value still draws within 0..1.
    InfoKpiBar(
        progress = { progress.safeProgress() },
        color = when (engineType) {
            LamboInfoKpiType.FUEL -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue
            LamboInfoKpiType.HYBRID -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green
        },
    )
}

/**
 * Turns this average into its share of total. A non-finite value, or a null total (no positive
 * finite sum), yields 0. Otherwise the quotient is clamped, so 18.0 over 30.0 gives 0.6 and a
 * negative average gives a negative quotient clamped to 0.
 */
private fun Double.toProgressRatio(total: Double?): Float {
    if (!isFinite() || total == null) return 0f
    return (this / total).toFloat().safeProgress()
}

/**
 * Maps NaN and infinities to 0 and clamps every other value into 0..1, so 1.3 becomes 1 and -0.2
 * becomes 0.
 */
private fun Float.safeProgress(): Float {
    if (!isFinite()) return 0f
    return coerceIn(0f, 1f)
}

@Composable
private fun LastTripCard(
    entries: List<RTSElement>,
    onBarSelected: LocalDate?,
    isLoading: Boolean = false,
    measurementSystem: MeasurementSystem,
    onSingleDateSelected: (LocalDate) -> Unit,
    onIntervalDateSelected: (LocalDate) -> Unit,
) {
    if (isLoading) {
        LamboShimmerBig()
        return
    }

    // The calendar button calls selectDateBottomSheet on this remembered scope, which is cancelled
    // when the card leaves composition.
    val scope = rememberCoroutineScope()

    val activeColor = if (entries.isEmpty()) {
        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base6
    } else {
        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green
    }
    val unselectedColor = if (entries.isEmpty()) {
        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7
    } else {
        Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue
    }

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.paddings.p0))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = TranslationProvider.translateString("last_trips_chart_title").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            )

            SpacerP1()

            // The picked date is forwarded as an interval selection, and then the sheet's close
            // callback is invoked with false and null.
            ButtonGhost(
                leadingIcon = R.drawable.ic_calendar,
                onClick = {
                    scope.selectDateBottomSheet(
                        onButtonClick = { closeCallback, dateSelected ->
                            onIntervalDateSelected(dateSelected)
                            closeCallback(false, null)
                        },
                    )
                },
            )
        }

        Spacer40()

        if (entries.isEmpty()) {
            Text(
                text = TranslationProvider.translateString("last_trips_chart_no_data_desc"),
                style = Tokens.typography.body3.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
            )
            SpacerP1()
        }

        // Without data the chart shows demo bars
        val values = if (entries.isEmpty()) demoValues() else entries

        // currentSelected is fixed to travel distance, which matches the distance elements passed
        // in. Tapping a bar reports that element's date as a single-date selection.
        WeeklyBarChart(
            entries = values,
            currentSelected = RtsSelectedInfo.TRAVEL_DISTANCE,
            measurementSystem = measurementSystem,
            onSingleDateSelected = { onSingleDateSelected(it.date) },
            activeColor = activeColor,
            unselectedColor = unselectedColor,
            onBarSelected = onBarSelected,
        )
    }
}

@Composable
private fun TripDetailGraph(
    entries: List<Trip>,
    uiState: TripStatisticsState,
    unitMeasure: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
) {
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.paddings.p0))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                modifier = Modifier.weight(1f),
                text = if (uiState.selectedInfo.title != "rts_travel_distance") {
                    when (uiState.selectedInfo) {
                        RtsSelectedInfo.TRAVEL_DISTANCE -> TranslationProvider.translateString("distance_chart_title")
                        RtsSelectedInfo.TRAVEL_TIME -> TranslationProvider.translateString("time_chart_title")
                        RtsSelectedInfo.AVERAGE_SPEED -> TranslationProvider.translateString("average_speed_chart_title")
                        RtsSelectedInfo.MAX_SPEED -> TranslationProvider.translateString("rts_max_speed")
                    }
                } else {
                    TranslationProvider.translateString(uiState.selectedInfo.title)
                }.uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            )

            // Value shown beside the title. Unlike the metric fields, both speeds here are always
            // rounded to whole units.
            Text(
                text = when (uiState.selectedInfo) {
                    RtsSelectedInfo.TRAVEL_DISTANCE -> "${entries.range().roundTo(numFractionDigits = 0)} ${unitMeasure.units().distance}"
                    RtsSelectedInfo.TRAVEL_TIME -> entries.totalTravelTime().toDurationString()
                    RtsSelectedInfo.AVERAGE_SPEED -> "${entries.averageSpeed().roundTo(numFractionDigits = 0)} ${unitMeasure.units().speed}"
                    RtsSelectedInfo.MAX_SPEED -> "${entries.maxSpeed().roundTo(numFractionDigits = 0)} ${unitMeasure.units().speed}"
                },
                style = Tokens.typography.label1.bold,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            )
        }

        Spacer40()

        // Entries are converted to the elements for the selected metric. This chart gets no
        // selection callbacks, so it only displays data.
        WeeklyBarChart(
            entries = when (uiState.selectedInfo) {
                RtsSelectedInfo.TRAVEL_DISTANCE -> entries.toDistanceRTS()
                RtsSelectedInfo.TRAVEL_TIME -> entries.toTravelTimeRTS()
                RtsSelectedInfo.AVERAGE_SPEED -> entries.toAverageSpeedRTS()
                RtsSelectedInfo.MAX_SPEED -> entries.toAverageSpeedRTS()
            },
            currentSelected = uiState.selectedInfo,
            measurementSystem = unitMeasure,
        )
    }
}
