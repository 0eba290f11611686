/*
 * Renders a dark-styled trip-statistics card and the chart pieces it is built from. LamboRtsWidget
 * shows a shimmer while loading; otherwise it draws a title, an optional subtitle and, by
 * WidgetSize, nothing more (S), a one-line distance and consumption summary (M), or a weekly bar
 * chart with driving-time and range figures (L). The chart parts are public composables:
 * BarBackground, Bars with BarWithLabel and BarElement, LowerDays and ReferenceLinesCanvas. Bars
 * hands its measured height and each bar's position back to the caller through callbacks, and
 * ReferenceLinesCanvas scales its labels from a maximum value. Text colours come from
 * ComponentTheme.DARK throughout, whatever theme is passed.
 */
package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.components.CardElementTitle
import com.dorrabex.qualaza.home_page.domain.models.LamboShimmer
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.remember
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import androidx.compose.ui.text.style.TextAlign
import com.dorrabex.lamborghini_design_system.components.common.SpacerP0
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.unit.Dp
import java.time.LocalDate
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.ui.layout.LayoutCoordinates
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.res.ResourcesCompat
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDistanceRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.toTrips
import com.dorrabex.qualaza.home_page.rts.data.tripDtos

// Draws a shimmer while loading, otherwise a titled card whose content depends on the widget size.
@Composable
fun LamboRtsWidget(
    modifier: Modifier = Modifier,
    size: WidgetSize = WidgetSize.S,
    entries: List<RTSElement>,
    isLoading: Boolean = false,
    drivingTime: Long,
    drivingDistance: String,
    fuelConsumption: String? = null,
    theme: ComponentTheme = ComponentTheme.DARK,
    measurementSystem: MeasurementSystem,
    title: String,
    subtitle: String? = null,
    rangeLabel: String = TranslationProvider.translateString("range"),
    upperColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green,
    lowerColor: Color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue,
    exploreTrips: (() -> Unit)? = null,
    onClick: (() -> Unit)? = null,
) {
    // Loading wins over everything else, so while isLoading is true no content, click handling or
    // size-specific layout is built.
    if (isLoading) {
        LamboShimmer(
            size = size,
        )
    } else {
        // A ripple and click handler are added only when onClick is given; with null the card is
        // plain and not clickable.
        val onClickModifier =
            if (onClick != null) {
                Modifier.clickableRippleEffects { onClick() }
            } else {
                Modifier
            }
        // The theme parameter is used only for this background colour; the title, subtitle and
        // size-specific content always use DARK colours.
        val backgroundColor = Tokens.colorSchemeThemed(theme).onSurface.base10
        // The caller's modifier is applied first, so its size and outer padding wrap the click
        // area, the rounded clip and the background.
        Column(
            modifier =
            modifier
                .then(onClickModifier)
                .clip(RoundedCornerShape(Tokens.borders.radius2))
                .background(backgroundColor)
                .padding(
                    horizontal = Tokens.paddings.p2,
                    vertical = Tokens.paddings.p3,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            // The title always carries a right-arrow icon, even when onClick is null.
            CardElementTitle(
                text = title,
                theme = ComponentTheme.DARK,
                rightIcon = R.drawable.ic_arrow_right,
            )

            if (subtitle != null) {
                SpacerP2()

                Text(
                    text = subtitle,
                    style = Tokens.typography.body3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                )
            }

            // Only M and L get the large gap below the header, because S shows nothing under it.
            if (size != WidgetSize.S) {
                Spacer(height = Tokens.paddings.p5)
            }

            // The M and L branches are separate ifs on one size value, so at most one of them
            // renders, and S renders neither.
            if (size == WidgetSize.M) {
                RtsMediumContent(
                    drivingDistance = drivingDistance,
                    fuelConsumption = fuelConsumption.orEmpty(),
                    measurementSystem = measurementSystem,
                )
            }

            // Only this branch uses entries, drivingTime, rangeLabel and the two colours; in S and
            // M they are ignored.
            if (size == WidgetSize.L) {
                RtsLargeContent(
                    entries = entries,
                    measurementSystem = measurementSystem,
                    upperColor = upperColor,
                    lowerColor = lowerColor,
                    drivingTime = drivingTime,
                    drivingDistance = drivingDistance,
                    rangeLabel = rangeLabel,
                    exploreTrips = exploreTrips,
                )
            }
        }
    }
}

@Preview
@Composable
fun MultiRtsWidgetPreview() {
    // Stacks several widget states in a fixed-height dark box: two header-only S cards, then four
    // M cards that alternate INTERNATIONAL and IMPERIAL units.
    LamborghiniTheme(darkTheme = true) {
        Box(
            modifier = Modifier
                .background(Tokens.colorSchemeSystem.onSurface.base11)
                .padding(Tokens.paddings.p3)
                .height(834.dp)
        ) {

            val waitingTitle = TranslationProvider.translateString("calculating")
            val waitingDescription = TranslationProvider.translateString("vehicle_usage_statistics_ready_after_90_km")

            Column {

                LamboRtsWidget(
                    entries = emptyList(),
                    drivingTime = 0L,
                    drivingDistance = "",
                    measurementSystem = MeasurementSystem.INTERNATIONAL,
                    title = waitingTitle,
                    subtitle = waitingDescription,
                )

                // With fuelConsumption "8,2" and distance "544", the M summary reads "544
                // <distance unit> - 8,2 <consumption unit>", the numbers shown as given.
                LamboRtsWidget(
                    size = WidgetSize.M,
                    entries = emptyList(),
                    drivingTime = 0L,
                    drivingDistance = "544",
                    fuelConsumption = "8,2",
                    measurementSystem = MeasurementSystem.INTERNATIONAL,
                    title = TranslationProvider.translateString("trip_statistics_title"),
                )

                LamboRtsWidget(
                    size = WidgetSize.M,
                    entries = emptyList(),
                    drivingTime = 0L,
                    drivingDistance = "868",
                    fuelConsumption = "13,1",
                    measurementSystem = MeasurementSystem.IMPERIAL,
                    title = TranslationProvider.translateString("trip_statistics_title"),
                )

                LamboRtsWidget(
                    size = WidgetSize.M,
                    entries = emptyList(),
                    drivingTime = 0L,
                    drivingDistance = "544",
                    fuelConsumption = "8,2",
                    measurementSystem = MeasurementSystem.INTERNATIONAL,
                    title = TranslationProvider.translateString("trip_statistics_title"),
                )

                LamboRtsWidget(
                    size = WidgetSize.M,
                    entries = emptyList(),
                    drivingTime = 0L,
                    drivingDistance = "868",
                    fuelConsumption = "13,1",
                    measurementSystem = MeasurementSystem.IMPERIAL,
                    title = TranslationProvider.translateString("trip_statistics_title"),
                )

                val twinTitle = TranslationProvider.translateString("twi_app_title")
                val twinDescription = TranslationProvider.translateString("twin_summary")

                LamboRtsWidget(
                    entries = emptyList(),
                    drivingTime = 0L,
                    drivingDistance = "",
                    measurementSystem = MeasurementSystem.INTERNATIONAL,
                    title = twinTitle,
                    subtitle = twinDescription,
                )
            }
        }
    }
}

/**
 * Builds the M body: an upper-cased translated "statistics" label over a row that holds the
 * distance-and-consumption sentence and a trailing "explore_more" label.
 */
@Composable
private fun RtsMediumContent(
    drivingDistance: String,
    fuelConsumption: String,
    measurementSystem: MeasurementSystem,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        val statisticsTitle = TranslationProvider.translateString("statistics")

        Text(
            text = statisticsTitle.uppercase(),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
        )

        Spacer8()

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Bottom,
        ) {

            // Two lookups are made: units() at its default precision supplies the consumption
            // unit, and units(Precision.MEDIUM) supplies the distance unit used in the sentence.
            val units = measurementSystem.units()

            val kmOrMi = measurementSystem.units(Precision.MEDIUM).distance

            val consumptionUnit = units.fuelConsumption

            val style = Tokens.typography.h7.copy(
                fontFamily = FontFamily(Font(resId = R.font.lambotype_cnd_bold)),
            )

            val color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2

            // Highlights the unit labels inside the summary text
            val boldedText: RichTextScope.() -> Unit = remember(kmOrMi, style, color, consumptionUnit) {
                {
                    styledSpan(kmOrMi, style, color)
                    styledSpan(consumptionUnit, style, color)
                }
            }

            // weight(1F) gives the sentence all the width the trailing label leaves free, so the
            // label stays at the row's end. A null fuelConsumption arrives here as "", leaving
            // only its unit after the dash.
            LamboRichText(
                text = "$drivingDistance $kmOrMi - $fuelConsumption $consumptionUnit",
                modifier = Modifier.weight(1F),
                style = Tokens.typography.h5,
                color = color,
                spans = boldedText,
            )

            // This label has no click handler of its own; taps on it reach only the card-level
            // onClick, if one is set.
            val exploreTitle = TranslationProvider.translateString("explore_more")

            Text(
                text = exploreTitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.accent.active,
                style = Tokens.typography.body3.bold,
            )
        }
    }
}

/**
 * Builds the L body: a translated "last_week" label, a distance bar chart, then a row with driving
 * time, range and an optional link.
 */
@Composable
private fun RtsLargeContent(
    entries: List<RTSElement>,
    measurementSystem: MeasurementSystem,
    upperColor: Color,
    lowerColor: Color,
    drivingTime: Long,
    drivingDistance: String,
    rangeLabel: String,
    exploreTrips: (() -> Unit)?
) {
    Column {
        Text(
            text = TranslationProvider.translateString("last_week"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
        )

        Spacer(Tokens.paddings.p1)

        // The chart is always shown with RtsSelectedInfo.TRAVEL_DISTANCE; upperColor is passed as
        // the active colour and lowerColor as the unselected one.
        WeeklyBarChart(
            entries = entries,
            currentSelected = RtsSelectedInfo.TRAVEL_DISTANCE,
            measurementSystem = measurementSystem,
            activeColor = upperColor,
            unselectedColor = lowerColor
        )

        Spacer(Tokens.paddings.p5)

        Row(
            verticalAlignment = Alignment.Bottom,
        ) {
            // drivingTime is read as minutes by BottomChartTimeText; 434 is shown as 7 h 14 min.
            BottomChartTimeText(TranslationProvider.translateString("driving"), drivingTime)

            Spacer(Tokens.paddings.p4)

            // The distance unit is passed as a key that BottomChartText translates, and
            // drivingDistance is shown untouched.
            BottomChartText(rangeLabel, drivingDistance, measurementSystem.units().distance)

            Spacer(Tokens.paddings.p4)

            // With no exploreTrips callback the row ends after the range figure. Otherwise
            // weight(1f) takes the rest of the row and End alignment pushes the link to the right
            // edge.
            if (exploreTrips != null) {
                Column(
                    modifier = Modifier
                        .padding(Tokens.paddings.p1)
                        .weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End
                ) {
                    val exploreTripsText = TranslationProvider.translateString("explore_trips")
                    // remember keyed on exploreTrips keeps one span lambda across recompositions
                    // and rebuilds it only when a different callback instance arrives. The
                    // clickable span uses the same translation key as the displayed text.
                    val action = remember(exploreTrips) {
                        return@remember { richTextScope: RichTextScope ->
                            richTextScope.clickableSpan(TranslationProvider.translateString("explore_trips")) {
                                exploreTrips.invoke()
                            }
                        }
                    }

                    LamboRichText(
                        text = exploreTripsText,
                        spans = action
                    )
                }
            }
        }
    }
}

/**
 * Shows a header above a value followed by its translated unit, all in dark-theme
 * colours.
 */
@Composable
fun BottomChartText(headerText: String, text: String, unitMeasureText: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // headerText and text below are both shown exactly as given.
        Text(
            text = headerText,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
            style = Tokens.typography.label3.regular
        )
        Spacer(Tokens.paddings.p1)
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom) {
            Text(
                text = text,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )
            // The unit sits 1dp after the value, bottom-aligned in the Row, with p0 bottom padding
            // to lift the smaller condensed-bold unit against the larger value.
            Spacer(1.dp)
            Text(
                text = TranslationProvider.translateString(unitMeasureText),
                modifier = Modifier.padding(bottom = Tokens.paddings.p0),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h7.copy(fontFamily = FontFamily(Font(R.font.lambotype_cnd_bold)))
            )
        }
    }
}

// Shows a header and a duration given in minutes, split into hours and minutes.
@Composable
fun BottomChartTimeText(headerText: String, durationMinutes: Long) {
    // The unit style is the h7 size in condensed bold, shared by the "h" and "min" labels below.
    val unitStyle = Tokens.typography.h7.copy(
        fontFamily = FontFamily(Font(com.dorrabex.lamborghini_design_system.R.font.lambotype_cnd_bold))
    )
    val valueStyle = Tokens.typography.h5
    val valueColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
    // Negative durations are clamped to 0, so they show as "0 min".
    val safeMinutes = durationMinutes.coerceAtLeast(0L)
    // Integer division and remainder split the minutes: 434 gives hours 7 and minutes 14, and 60
    // gives hours 1 and minutes 0.
    val hours = safeMinutes / 60
    val minutes = safeMinutes % 60
    Column {
        Text(
            text = headerText,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
            style = Tokens.typography.label3.regular
        )
        Spacer(Tokens.paddings.p1)
        Row(
            verticalAlignment = Alignment.Bottom
        ) {
            // With at least one hour the literal, untranslated "h" is shown, followed by the
            // minutes only when they are non-zero: 60 shows "1 h" and 434 shows "7 h 14 min".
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
                // Under one hour only minutes are shown, including "0 min" for zero, and the unit
                // gap here is 1dp instead of SpacerP0.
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
    // Precision affects only the TRAVEL_TIME unit; distance and both speed cases use the default
    // units() lookup.
    val precision = if (useMinutesForTime) Precision.HIGH else Precision.MEDIUM
    // This when is an expression over the enum, so it must cover every RtsSelectedInfo value;
    // adding one fails compilation until it is handled here. AVERAGE_SPEED and MAX_SPEED share the
    // speed unit.
    val unitKey = when (selectedInfo) {
        RtsSelectedInfo.TRAVEL_DISTANCE -> measurementSystem.units().distance
        RtsSelectedInfo.TRAVEL_TIME -> measurementSystem.units(precision).time
        RtsSelectedInfo.AVERAGE_SPEED -> measurementSystem.units().speed
        RtsSelectedInfo.MAX_SPEED -> measurementSystem.units().speed
    }
    // fillMaxWidth with TextAlign.End places the unit against the right edge, 2dp in from it.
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

/**
 * Draws one full-height background column per entry behind the bars. onBarSelected holds a date:
 * when it is null every column gets the base9 fill; otherwise only the column whose entry.date
 * equals it is filled and the rest are transparent.
 */
@Composable
fun BarBackground(
    rightPadding: Dp,
    entries: List<RTSElement>,
    onBarSelected: LocalDate? = null,
    onBarClick: ((RTSElement) -> Unit)?,
) {
    // rightPadding reserves space at the row's end, and each column's weight(1f) splits the
    // remaining width equally among entries.
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxSize()
            .padding(end = rightPadding)
    ) {
        for (i in entries.indices) {
            val entry = entries[i]
            // Horizontal padding comes before the background, so neighbouring fills are separated
            // by 2dp on each side. Clicks are enabled only when onBarClick is non-null, and the
            // remembered lambda is keyed on both the callback and the entry, so it changes when
            // either does.
            Box(
                modifier = Modifier
                    .padding(horizontal = 2.dp)
                    .background(
                        color = if (onBarSelected == null || onBarSelected == entry.date)
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base9 else Color.Transparent
                    )
                    .clickableRippleEffects(
                        enabled = onBarClick != null,
                        onClick = remember(onBarClick, entry) { { onBarClick?.invoke(entry) } },
                    )
                    .weight(1f)
                    .fillMaxSize()
            )
        }
    }
}

/**
 * Lays out one BarWithLabel per entry and reports layout back to the caller. boxHeight receives
 * the row's height in pixels after each positioning, and barOffset receives each bar's marker
 * position.
 */
@Composable
fun Bars(
    rightPadding: Dp,
    topPadding: Dp,
    entries: List<RTSElement>,
    upperColor: Color,
    lowerColor: Color,
    boxHeight: (Float) -> Unit,
    barOffset: (elementOffset: Offset) -> Unit,
) {
    // topPadding is applied inside the measured box, so the height passed to boxHeight excludes
    // it.
    Row(
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.Bottom,
        modifier = Modifier
            .fillMaxSize()
            .padding(top = topPadding, end = rightPadding)
            .onGloballyPositioned(remember(boxHeight) { { boxHeight(it.size.height.toFloat()) } })
    ) {
        for (i in entries.indices) {
            val entry = entries[i]

            // Every bar gets the same barOffset callback, which receives only an Offset and no
            // entry or index. The offset is the marker Spacer's position within its own bar
            // column.
            BarWithLabel(
                entry = entry,
                upperColor = upperColor,
                lowerColor = lowerColor,
                barCoordinates = remember(barOffset) { { barOffset(it.positionInParent()) } }
            )
        }
    }
}

/**
 * Prints each entry's date with DatePattern.dd_MM in equal-width, centred cells, so with the same
 * rightPadding they line up under the bar columns.
 */
@Composable
fun LowerDays(rightPadding: Dp, entries: List<RTSElement>) {
    Row(modifier = Modifier.padding(end = rightPadding), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top) {
        entries.forEach {
            Text(
                DateUtils.format(it.date, DatePattern.dd_MM),
                modifier = Modifier
                    .weight(1f)
                    .padding(top = Tokens.paddings.p1),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                textAlign = TextAlign.Center,
                style = Tokens.typography.label3.regular,
            )
        }
    }
}

// A bar column built from a transparent top part and two stacked coloured
// segments, with the day label below it.
@Composable
fun RowScope.BarWithLabel(
    modifier: Modifier = Modifier,
    entry: RTSElement,
    upperColor: Color,
    lowerColor: Color,
    barCoordinates: (LayoutCoordinates) -> Unit
) =
    Column(
        modifier = modifier.fillMaxHeight().weight(1f),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 8dp bar column takes all height left after the marker spacer, the day label and
        // Spacer4, and its children split that height by weight.
        Column(
            modifier = Modifier.width(8.dp).weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null transparentPercent draws no empty top part, and the coloured part below gets
            // weight 1.
            entry.percents.transparentPercent?.let {
                BarElement(
                    percents = it,
                    color = Color.Transparent
                )
            }
            // Compose weights must be greater than zero, so the coloured part is skipped when the
            // transparent part is 1 or more, since 1 - 1 would give weight 0. Example:
            // transparentPercent 0.4 gives an empty 0.4 share on top and a coloured 0.6 share
            // below.
            if ((entry.percents.transparentPercent ?: 0f) < 1f) {
                // Only the coloured part gets rounded top corners. Inside it, upperPercent and
                // lowerPercent are weights relative to each other: 0.5 and 0.5 split the coloured
                // 60% into two equal halves, upper on top.
                Column(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp)
                        )
                        .weight(1 - (entry.percents.transparentPercent ?: 0f)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    entry.percents.upperPercent?.let {
                        BarElement(
                            percents = it,
                            color = upperColor
                        )
                    }
                    entry.percents.lowerPercent?.let {
                        BarElement(
                            percents = it,
                            color = lowerColor
                        )
                    }
                }
            }
        }
        // This p1-high spacer sits directly under the bar, so its reported coordinates mark the
        // bar's bottom edge above the day label.
        Spacer(
            modifier = Modifier
                .height(Tokens.paddings.p1)
                .onGloballyPositioned(barCoordinates)
        )
        // The day label is formatted with DatePattern.EEEEE, while LowerDays uses dd_MM.
        Text(
            text = DateUtils.format(entry.date, DatePattern.EEEEE),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
            style = Tokens.typography.label3.regular
        )
        Spacer4()
    }

/**
 * Weight is relative to siblings in the enclosing Column, so percents sets this segment's share of
 * that column's height, not an absolute fraction.
 */
@Composable
fun ColumnScope.BarElement(percents: Float, color: Color) =
    Box(modifier = Modifier.background(color).width(8.dp).weight(percents))

/**
 * Draws one horizontal reference line at pixel row y with a label near the right edge. Callers
 * pass the measured text width as textSize, so the text starts that many pixels before the right
 * edge and ends at it.
 */
fun DrawScope.drawLineAndText(
    lineColor: Color,
    y: Float,
    paddingEnd: Dp,
    text: String,
    textSize: Float,
    textPaint: Paint,
) {
    // The line runs from x 0 and stops paddingEnd short of the right edge, leaving room for the
    // label; it is 1dp thick.
    drawLine(
        color = lineColor,
        start = Offset(0f, y),
        end = Offset(size.width - paddingEnd.toPx(), y),
        strokeWidth = 1.dp.toPx(),
    )
    // The native canvas draws text with its baseline at y, so the 10-pixel offset places the label
    // just below the line.
    drawContext.canvas.nativeCanvas.drawText(
        text,
        size.width - textSize,
        y + 10f,
        textPaint
    )
}

/**
 * Draws three labelled reference lines: at 10% of the height, halfway between that and the bottom,
 * and at the bottom, labelled "0".
 */
@Composable
fun ReferenceLinesCanvas(
    modifier: Modifier = Modifier,
    maxValue: Float,
    selectedInfo: RtsSelectedInfo,
    paddingEnd: Dp = 0.dp,
) {
    val context = LocalContext.current
    // Short travel times are labelled in minutes, longer ones in hours
    val valueIsInMinutes = selectedInfo == RtsSelectedInfo.TRAVEL_TIME && maxValue < 66.66667f
    // For TRAVEL_TIME at or above the threshold the value is divided by 60 for hour labels; every
    // other case keeps maxValue as is. Example: maxValue 120 gives value 2, topValue 1.8 and a
    // middle label of 0.9.
    var value = maxValue
    when (selectedInfo) {
        RtsSelectedInfo.TRAVEL_TIME -> if (!valueIsInMinutes) {
            value = maxValue / 60f
        }
        else -> {}
    }
    // The top reference line sits at 10% of the height, i.e. at 90% of the maximum value
    val topValue = value * 0.9f
    // Colours, font resource and size are read outside Canvas because its draw lambda is not
    // composable and cannot read Tokens.
    val lineColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke2
    val textColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4.toArgb()
    val fontRes = com.dorrabex.lamborghini_design_system.R.font.lambotype_regular
    val fontSize = Tokens.typography.label3.regular.fontSize

    Canvas(modifier = modifier) {
        // A framework Paint is needed because labels go through nativeCanvas.drawText; sizes are
        // converted to pixels with the DrawScope density.
        val textPaint = androidx.compose.ui.graphics.Paint().asFrameworkPaint().apply {
            isAntiAlias = true
            textSize = fontSize.toPx()
            color = textColor
            typeface = ResourcesCompat.getFont(context, fontRes)
        }
        val height = size.height
        // For a 200px canvas, topY is 20, the middle line lands at (200 - 20) / 2 + 20 = 110, and
        // the zero line at 200.
        val topY = size.height * 0.1f

        val topText = roundAccordingToPrecision(topValue, valueIsInMinutes)
        drawLineAndText(lineColor, topY, paddingEnd, topText, textPaint.measureText(topText), textPaint)

        // The middle label is half of topValue, matching the middle line's place halfway between
        // the top line and the zero line.
        val middleText = roundAccordingToPrecision(topValue / 2f, valueIsInMinutes)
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

/**
 * Turns a reference value into label text.
 */
private fun roundAccordingToPrecision(value: Float, valueIsInMinutes: Boolean): String {
    if (valueIsInMinutes) {
        // Minute values and values of 10 or more are truncated by toInt, not rounded: 22.5 gives
        // "22" and 15.9 gives "15".
        return value.toInt().toString()
    }
    // Values under 10 keep one decimal: 0.9 gives "0.9". String.format without a Locale uses the
    // default locale, so the separator may be a comma.
    if (value < 10f) {
        return String.format("%.1f", value)
    }
    return value.toInt().toString()
}

@Composable
fun RTSPreviewL() {
    LamboRtsWidget(
        size = WidgetSize.L,
        entries = tripDtos.toTrips().toDistanceRTS(5),
        drivingTime = 434L,
        drivingDistance = "200",
        fuelConsumption = "15.3",
        measurementSystem = MeasurementSystem.INTERNATIONAL,
        title = TranslationProvider.translateString("trip_statistics_title"),
        subtitle = TranslationProvider.translateString("trip_experience_description"),
    )
}

/**
 * Uses the same sample data as RTSPreviewL at size M, so only the distance "200" and consumption
 * "15.3" appear below the header; entries and drivingTime go unused.
 */
@Composable
fun RTSPreviewM() {
    LamboRtsWidget(
        size = WidgetSize.M,
        entries = tripDtos.toTrips().toDistanceRTS(5),
        drivingTime = 434L,
        drivingDistance = "200",
        fuelConsumption = "15.3",
        measurementSystem = MeasurementSystem.INTERNATIONAL,
        title = TranslationProvider.translateString("trip_statistics_title"),
        subtitle = TranslationProvider.translateString("trip_experience_description"),
    )
}

/**
 * At size S only the title and the translated subtitle render; all statistic arguments are
 * ignored.
 */
@Composable
fun RTSPreviewS() {
    LamboRtsWidget(
        size = WidgetSize.S,
        entries = tripDtos.toTrips().toDistanceRTS(5),
        drivingTime = 434L,
        drivingDistance = "200",
        fuelConsumption = "15.3",
        measurementSystem = MeasurementSystem.INTERNATIONAL,
        title = TranslationProvider.translateString("trip_statistics_title"),
        subtitle = TranslationProvider.translateString("trip_experience_description"),
    )
}
