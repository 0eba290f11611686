package com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.ui

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.Action
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.padding
import androidx.glance.state.PreferencesGlanceStateDefinition
import com.dorrabex.qualaza.MainActivity
import com.dorrabex.qualaza.core.presentation.widgets.LoginToUnicaGenericWidgetUIBig
import com.dorrabex.qualaza.home_page.presentation.widgets.trip_statistics.utils.TripStatisticsWidgetStateKeys
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.annotation.SuppressLint
import android.graphics.Bitmap
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.times
import androidx.glance.ColorFilter
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalSize
import androidx.glance.action.clickable
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxHeight
import androidx.glance.layout.height
import androidx.glance.layout.size
import androidx.glance.layout.width
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.widgets.rememberBitmapFromFile
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Locale

class TripStatisticsWidgetBig : GlanceAppWidget() {
    override val stateDefinition: PreferencesGlanceStateDefinition = PreferencesGlanceStateDefinition

    /**
     * Exact mode recomposes the content for each size the host reports.
     */
    override val sizeMode: SizeMode = SizeMode.Exact

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            val preferences = currentState<Preferences>()

            val intent =
                Intent(context, MainActivity::class.java).apply {
                    // NEW_TASK is required to start an activity from a widget context. CLEAR_TOP
                    // reuses an existing MainActivity and drops the activities above it.
                    addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP,
                    )
                }

            // This is a nullable flag. True shows the login layout. False or unset (null) shows
            // the statistics.
            val shouldShowLoginLayout =
                preferences[TripStatisticsWidgetStateKeys.shouldShowLoginLayout]

            // The target extra is added only when the flag is explicitly false. An unset flag
            // opens MainActivity with no target.
            if (shouldShowLoginLayout == false) intent.putExtra("extraWidgetTarget", "tripStatisticsExtra")

            if (shouldShowLoginLayout == true) {
                LoginToUnicaGenericWidgetUIBig(
                    actionStartActivity(intent),
                )
            } else {
                TripStatisticsWidgetBigUI(
                    preferences = preferences,
                    action = actionStartActivity(intent),
                )
            }
        }
    }

    override suspend fun onDelete(context: Context, glanceId: GlanceId) {
        // State is read after the base delete. A missing logo path only skips the cleanup.
        super.onDelete(context, glanceId)

        val preferences =
            getAppWidgetState<Preferences>(
                context,
                PreferencesGlanceStateDefinition,
                glanceId,
            )

        val carLogoPath = preferences[TripStatisticsWidgetStateKeys.carLogoPath]
        // Remove the cached car logo file of the deleted widget
        withContext(Dispatchers.IO) {
            // A null or blank path deletes nothing. The result of delete() is ignored, so a failed
            // delete is silent.
            if (!carLogoPath.isNullOrBlank()) {
                val file = File(carLogoPath)
                if (file.exists()) {
                    file.delete()
                }
            }
        }
    }
}

/**
 * A composable function representing the UI of a trip statistics widget. This widget shows
 * data in a bar chart format for the [TripStatisticsBigWidget].
 *
 * @param preferences Contains the state of the widget, including access to data like RTS elements, and other configurations.
 * @param action The action to be triggered when the widget is clicked, defined by the [Action]
 */
@Composable
fun TripStatisticsWidgetBigUI(
    preferences: Preferences,
    action: Action
) {
    // Every dimension below is a fraction of the current widget size, so the layout scales with
    // it. Even horizontal paddings are derived from the height.
    val size = LocalSize.current
    val carLogoBitmap = rememberBitmapFromFile(preferences[TripStatisticsWidgetStateKeys.carLogoPath]).value
    // A missing key is turned into an empty string rather than null, so parsing always receives a
    // String.
    val rtsElementListJson = preferences[TripStatisticsWidgetStateKeys.tripEntries] ?: ""
    // The value is null until parsing finishes, so the first frames render with an empty entry
    // list and no bottom labels.
    val rtsElementList = rememberRTSElementList(rtsElementListJson)
    Column(modifier = GlanceModifier
        .fillMaxSize()
        .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0)
        .clickable(action)
    ) {
        // The weighted inner column takes all the height left above the fixed-height bottom row.
        Column(
            modifier = GlanceModifier.defaultWeight().padding(
                start = size.height * 0.1f,
                top = size.height * 0.12f,
                bottom = size.height * 0.05f,
            )
        ) {
            HeaderSection(
                modifier = GlanceModifier.height(size.height * 0.18f),
                carLogoBitmap = carLogoBitmap,
                carLogoWidth = size.width * 0.34f,
            )
            // The fractions subtracted add up to 0.665 of the height, so the bars get the
            // remaining 0.335. For example, a 200dp tall widget gives 67dp. Each term must stay
            // equal to the matching padding or height used elsewhere, or full bars will overflow
            // or fall short.
            WeeklyBarChart(
                modifier = GlanceModifier.defaultWeight(),
                rightPadding = size.width * 0.13f,
                entries = rtsElementList.value.orEmpty(),
                widgetWidth = size.width,
                widgetHeight = size.height,
                maxBarsHeight = size.height - (
                        size.height * 0.12f +               // top padding of the column
                                size.height * 0.18f +      // header section height
                                size.height * 0.03f +      // chart space above the bars
                                size.height * 0.05f +      // bottom padding of the column
                                size.height * 0.09f +      // top padding of the reference lines
                                size.height * 0.05f +      // bottom padding of the reference lines
                                size.height * 0.145f     // bottom row
                        ),
                measurementSystemUnit = preferences[TripStatisticsWidgetStateKeys.measurementSystemUnit] ?: TranslationProvider.translateString("km"),
                areDataAvailable = preferences[TripStatisticsWidgetStateKeys.areDataAvailable] ?: false
            )
        }
        // This height (0.145 of the widget height) is the last term in maxBarsHeight and must stay
        // in step with it.
        Row(
            modifier = GlanceModifier
                .fillMaxWidth()
                .height(size.height * 0.145f)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).surface1)
                .padding(horizontal = size.height * 0.1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A missing flag counts as no data. The else-if branch below is therefore equivalent
            // to a plain else.
            if(preferences[TripStatisticsWidgetStateKeys.areDataAvailable] != true) {
                // The font size is 6.3% of the widget height, the same as the label text in
                // BottomLabelsSection.
                Text(
                    text = TranslationProvider.translateString("rts_widget_no_data_available"),
                    style = TextStyle(
                        color = ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5),
                        fontWeight = FontWeight.Normal,
                        fontSize = (size.height * 0.063f).value.sp,
                    )
                )
            } else if(preferences[TripStatisticsWidgetStateKeys.areDataAvailable] == true) {
                // A label is shown only if some entry has a non-zero share for that energy type
                BottomLabelsSection(
                    leftLabel = rtsElementList.value?.firstOrNull { it.percents.lowerPercent != null && it.percents.lowerPercent != 0f }?.let {
                        // While the list is still null, both labels are null and the row shows
                        // nothing.
                        TranslationProvider.translateString("rts_consumptions_card_fuel")
                    },
                    rightLabel = rtsElementList.value?.firstOrNull { it.percents.upperPercent != null && it.percents.upperPercent != 0f }?.let {
                        TranslationProvider.translateString("rts_consumptions_card_electric")
                    },
                    size = size.height
                )
            }
        }
    }
}
/**
 * Composable that displays the header section of the widget, containing the car logo and title.
 *
 * @param modifier The Glance modifier to be applied to this composable.
 * @param carLogoBitmap The Bitmap of the car logo, or null if not available.
 * @param carLogoWidth The width of the car logo.
 */
@SuppressLint("RestrictedApi")
@Composable
private fun HeaderSection(
    modifier: GlanceModifier,
    carLogoBitmap: Bitmap?,
    carLogoWidth: Dp,
) {
    Column(modifier = modifier) {
        // The logo is optional. The title is shown either way. When the logo is present, its
        // defaultWeight lets it take the header height the title leaves.
        if (carLogoBitmap != null) {
            Image(
                provider = ImageProvider(bitmap = carLogoBitmap),
                contentDescription = "Car logo",
                modifier = GlanceModifier
                    .defaultWeight()
                    .width(carLogoWidth)
            )
        }
        Text(
            text = TranslationProvider.translateString("trip_statistics_widget_title"),
            style = TextStyle(
                color = ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4),
                fontSize = 10.sp,
                fontWeight = FontWeight.Medium
            )
        )
    }
}
/**
 * A composable function that displays the weekly bar chart for the trip statistics widget.
 * The chart is composed of both foreground bars with actual statistics and background bars
 * for better visual comparison, along with reference lines and labels.
 *
 * @param modifier The modifier to apply to the widget's layout, allowing customization of size, padding, etc.
 * @param rightPadding The padding applied to the right side of the chart.
 * @param entries The list of RTS elements containing the statistical data for the past week.
 * @param widgetWidth The total width of the widget.
 * @param widgetHeight The total height of the widget.
 * @param maxBarsHeight The maximum height allocated for the bars in the chart.
 * @param measurementSystemUnit The measurement unit (e.g., "km" or "m") to display in the widget.
 * @param areDataAvailable A boolean indicating whether data is available to display.
 */
@Composable
private fun WeeklyBarChart(
    modifier: GlanceModifier,
    rightPadding: Dp,
    entries: List<RTSElement>,
    maxBarsHeight: Dp,
    measurementSystemUnit: String,
    areDataAvailable: Boolean,
    widgetHeight: Dp,
    widgetWidth: Dp
) {
    Box(modifier = modifier) {
        Row(modifier = GlanceModifier.fillMaxWidth().padding(end = widgetWidth * 0.035f), horizontalAlignment = Alignment.End) {
            Text(
                text = measurementSystemUnit.replaceFirstChar { it.uppercase(
                    Locale.ROOT
                ) },
                style = TextStyle(
                    color = ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4),
                    fontWeight = FontWeight.Normal,
                    fontSize = (widgetWidth * 0.04f).value.sp,
                )
            )
        }
        // Box children are drawn in order, so the background columns sit underneath, the reference
        // lines come next, and the statistic bars are on top.
        BarsBackground(
            rightPadding = rightPadding,
            entries = entries,
            areDataAvailable = areDataAvailable,
            widgetHeight = widgetHeight,
            widgetWidth = widgetWidth
        )
        // maxValue only sets the reference line labels; bar heights come from the percents. It
        // falls back to 112 when there is no data or the list is empty. The labels are then "100"
        // (0.9 × 112 = 100.8, truncated) and "50" (50.4).
        val maxValue = if(areDataAvailable) entries.maxOfOrNull { it.mainValue } ?: 112f else 112f
        ReferenceLines(
            maxValue = maxValue,
            rightPadding = rightPadding,
            widgetHeight = widgetHeight,
            widgetWidth = widgetWidth
        )
        // Foreground bars are drawn only with data. The background columns and reference lines are
        // always drawn.
        if(areDataAvailable) {
            StatisticsBars(
                rightPadding = rightPadding,
                entries = entries,
                maxBarsHeight = maxBarsHeight,
                widgetHeight = widgetHeight,
                widgetWidth = widgetWidth
            )
        }
    }
}
/**
 * Composable that creates the background for the bars in the weekly chart.
 * It creates a grid-like structure where each background bar corresponds to one day,
 * and remains visible even if some data is missing.
 *
 * @param rightPadding The padding applied to the right side.
 * @param entries The statistical data entries whose dates label the background bars.
 * @param areDataAvailable A boolean indicating if data is available to display.
 * @param widgetHeight The total height of the widget.
 * @param widgetWidth The total width of the widget.
 */
@Composable
private fun BarsBackground(
    rightPadding: Dp,
    entries: List<RTSElement>,
    areDataAvailable: Boolean,
    widgetHeight: Dp,
    widgetWidth: Dp
) {
    // Same paddings as the statistic bars row, so the background bars and the statistic bars stay in sync.
    Row(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(top = widgetHeight * 0.03f, end = rightPadding)
    ) {
        if (areDataAvailable) {
            // One background column is drawn per entry, the same count as StatisticsBars, so the
            // weighted columns of both rows line up.
            entries.forEach { entry ->
                BackgroundBarComponent(
                    modifier = GlanceModifier.defaultWeight().padding(end = Tokens.paddings.p0),
                    text = DateUtils.format(entry.date, DatePattern.dd_MM),
                    widgetWidth = widgetWidth
                )
            }
        } else {
            // Without data, seven placeholder columns labelled "-" keep the chart grid visible.
            repeat(7) {
                BackgroundBarComponent(
                    modifier = GlanceModifier.defaultWeight().padding(end = Tokens.paddings.p0),
                    text = "-",
                    widgetWidth = widgetWidth
                )
            }
        }
    }
}
/**
 * Composable that creates a single background bar component in the chart.
 * Displays a bar with a date label.
 *
 * @param modifier The modifier to apply to the bar.
 * @param text The label text displayed at the bottom of the bar.
 * @param widgetWidth The total width of the widget.
 */
@Composable
private fun BackgroundBarComponent(modifier: GlanceModifier, text: String, widgetWidth: Dp) {
    Box(modifier = modifier.fillMaxHeight()) {
        // The column is a 30%-alpha surface colour, and its label is aligned to the bottom centre.
        Box(
            modifier = GlanceModifier
                .fillMaxSize()
                .background(
                    Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base9
                        .copy(alpha = 0.3f)
                ),
            contentAlignment = Alignment.BottomCenter
        ) {
            Text(
                text = text,
                style = androidx.glance.text.TextStyle(
                    color = ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4),
                    fontWeight = FontWeight.Normal,
                    fontSize = (0.04f * widgetWidth).value.sp
                )
            )
        }
    }
}
/**
 * Composable that renders reference lines on the chart to help visualize data ranges.
 * Includes three reference lines: at 90% of the maximum value, at half of that, and at zero.
 *
 * @param maxValue The maximum value in the data set, used to calculate reference lines.
 * @param rightPadding The padding applied to the right side of the chart.
 * @param widgetHeight The total height of the widget.
 * @param widgetWidth The total width of the widget.
 */
@Composable
private fun ReferenceLines(
    maxValue: Float,
    rightPadding: Dp,
    widgetHeight: Dp,
    widgetWidth: Dp
) {
    // The top and bottom paddings (0.09 and 0.05 of the height) appear as terms in maxBarsHeight.
    // The two weighted spacers split the free space equally, so the three lines sit at the top,
    // middle and bottom whatever the values are.
    Column(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(start = Tokens.paddings.p0, top = widgetHeight * 0.09f, bottom = widgetHeight * 0.05f)
    ) {
        ReferenceLine(
            rightPadding = rightPadding,
            value = roundAccordingToPrecision(0.9f * maxValue),
            widgetHeight = widgetHeight,
            widgetWidth = widgetWidth
        )
        Spacer(modifier = GlanceModifier.defaultWeight())
        // The middle label is half of the top label's value. For example, a max of 30 gives 27 on
        // top and 13.5 here, which prints as "13".
        ReferenceLine(
            rightPadding = rightPadding,
            value = roundAccordingToPrecision((0.9f * maxValue) / 2),
            widgetHeight = widgetHeight,
            widgetWidth = widgetWidth
        )
        Spacer(modifier = GlanceModifier.defaultWeight())
        // The zero label is a literal, so it reads "0" rather than the "0.0" that
        // roundAccordingToPrecision would produce.
        ReferenceLine(rightPadding = rightPadding, value = "0", widgetHeight = widgetHeight, widgetWidth = widgetWidth)
    }
}
/**
 * Composable that generates a single reference line on the chart, displaying a value label
 * and a corresponding line.
 *
 * @param rightPadding The padding applied to the right side.
 * @param value The numeric value to display for this reference line.
 * @param widgetHeight The total height of the widget.
 * @param widgetWidth The total width of the widget.
 */
@Composable
private fun ReferenceLine(
    rightPadding: Dp,
    value: String,
    widgetHeight: Dp,
    widgetWidth: Dp
) {
    Row(
        modifier = GlanceModifier
            .height(widgetHeight * 0.08f)
            .fillMaxWidth()
    ) {
        // This empty weighted box fills the width so that the label lands in a right-hand column
        // of width rightPadding. That is the same gutter the bar rows leave free through their end
        // padding.
        Box(
            modifier = GlanceModifier
                .defaultWeight()
        ) {}
        Spacer(modifier = GlanceModifier.width(Tokens.paddings.p0))
        Row(modifier = GlanceModifier.width(rightPadding)) {
            // The label is indented by 27.5% of the gutter width.
            Spacer(modifier = GlanceModifier.width(rightPadding * 0.275f))
            Text(
                text = value,
                style = TextStyle(
                    color = ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4),
                    fontWeight = FontWeight.Normal,
                    fontSize = (widgetWidth * 0.04f).value.sp,
                )
            )
        }
    }
}
/**
 * Composable that creates the foreground bars representing statistical data.
 * Each bar may consist of different colored segments depending on available data.
 *
 * @param rightPadding The padding applied to the right side of the chart.
 * @param entries The data entries used to determine bar heights.
 * @param maxBarsHeight The maximum possible height of a bar.
 * @param widgetWidth The total width of the widget.
 * @param widgetHeight The total height of the widget.
 */
@Composable
private fun StatisticsBars(
    rightPadding: Dp,
    entries: List<RTSElement>,
    maxBarsHeight: Dp,
    widgetWidth: Dp,
    widgetHeight: Dp,
) {
    // Same paddings as the background bars row, so the statistic bars and the background bars stay in sync.
    Row(
        modifier = GlanceModifier
            .fillMaxSize()
            .padding(top = widgetHeight * 0.03f, end = rightPadding)
    ) {
        entries.forEach { entry ->
            Box(
                modifier = GlanceModifier
                    .fillMaxHeight()
                    .defaultWeight()
                    .padding(end = Tokens.paddings.p0),
                contentAlignment = Alignment.Center
            ) {
                // Each bar is a thin column, 2.3% of the widget width, centred in its weighted
                // slot. The bottom padding of 0.13 of the height keeps the bar above the date
                // label of the background column.
                Column(
                    modifier = GlanceModifier
                        .width(widgetWidth * 0.023f)
                        .fillMaxHeight()
                        .padding(bottom = widgetHeight * 0.13f),
                    verticalAlignment = Alignment.Bottom
                ) {
                    // Percents are fractions of maxBarsHeight, not of the bar itself. This
                    // transparent spacer sits on top and pushes the coloured part down. For
                    // example, with maxBarsHeight 67dp and transparentPercent 0.4, the spacer is
                    // 26.8dp.
                    entry.percents.transparentPercent?.times(maxBarsHeight)?.let {
                        Box(modifier = GlanceModifier.height(it)
                            .fillMaxWidth()
                            .background(Color.Transparent)) {}
                    }
                    // This is the height left for the coloured part. With the numbers above it is
                    // 67 - 26.8 = 40.2dp. A null transparentPercent counts as 0, so the bar can
                    // use the full height.
                    val heightByMainValue = maxBarsHeight - maxBarsHeight * (entry.percents.transparentPercent ?: 0f)
                    // When transparentPercent is 1 or more, nothing coloured is drawn, not even
                    // the bottom strip, so that day shows only its background column.
                    if((entry.percents.transparentPercent ?: 0f) < 1.0f) {
                        Box(
                            modifier = GlanceModifier
                                .fillMaxWidth()
                                .height(heightByMainValue),
                            contentAlignment = Alignment.BottomCenter,

                        ) {
                            Column(
                                modifier = GlanceModifier
                                    .cornerRadius(Tokens.borders.radius2)
                                    .fillMaxSize(),
                            ) {
                                // The green upper segment is stacked above the blue lower segment.
                                // Each segment is sized by its own fraction of maxBarsHeight, and
                                // a null percent leaves that segment out.
                                entry.percents.upperPercent?.times(maxBarsHeight)?.let {
                                    Box(
                                        modifier = GlanceModifier
                                            .height(it)
                                            .fillMaxWidth()
                                            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green)
                                    ) {}
                                }
                                entry.percents.lowerPercent?.times(maxBarsHeight)?.let {
                                    Box(
                                        modifier = GlanceModifier
                                            .height(it)
                                            .fillMaxWidth()
                                            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue)
                                    ) {}
                                }
                            }

                            // This strip is drawn after the segment column inside the same
                            // bottom-aligned box, so it overlays the bottom 2.5% of the bar,
                            // including the rounded corners there. Its colour follows the lowest
                            // segment: blue when lowerPercent is present, green otherwise.
                            Box(modifier = GlanceModifier
                                .fillMaxWidth()
                                .height(widgetHeight * 0.025f)
                                .background(
                                    if (entry.percents.lowerPercent != null) Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue else Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green
                                )) {}
                        }
                    }

                }
            }
        }
    }
}
/**
 * Composable that presents the bottom section with labels for different measures (fuel and electricity).
 * Includes colored dots and text labels.
 *
 * @param leftLabel The text for the left label (typically representing fuel).
 * @param rightLabel The text for the right label (typically representing electricity).
 * @param size The size value used to scale the section elements.
 */
@Composable
private fun BottomLabelsSection(
    leftLabel: String?,
    rightLabel: String?,
    size: Dp
) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The blue dot matches the colour of the lower bar segment.
        leftLabel?.let {
            Image(
                provider = ImageProvider(R.drawable.ic_dot),
                contentDescription = null,
                modifier = GlanceModifier.size(size * 0.063f),
                colorFilter = ColorFilter.tint(ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue))
            )
            Spacer(modifier = GlanceModifier.width(12.dp))
            Text(
                text = it,
                style = TextStyle(
                    color = ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5),
                    fontWeight = FontWeight.Normal,
                    fontSize = (size * 0.063f).value.sp,
                )
            )
        }
        // The gap is added only when both labels are present, so a single label has no trailing
        // space.
        if(leftLabel != null && rightLabel != null) {
            Spacer(modifier = GlanceModifier.width(Tokens.paddings.p2))
        }

        // The green dot matches the colour of the upper bar segment.
        rightLabel?.let {
            Image(
                provider = ImageProvider(R.drawable.ic_dot),
                contentDescription = null,
                modifier = GlanceModifier.size(size * 0.063f),
                colorFilter = ColorFilter.tint(ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green))
            )

            Spacer(modifier = GlanceModifier.width(12.dp))
            Text(
                text = it,
                style = TextStyle(
                    color = ColorProvider(day = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5, night = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5),
                    fontWeight = FontWeight.Normal,
                    fontSize = (size * 0.063f).value.sp
                )
            )
        }
    }
}
/**
 * A composable function that remembers and provides a list of RTS elements by parsing them from a JSON string.
 *
 * @param rtsElementListJson The JSON string representation of a list of RTS elements.
 * @return A [State] holding a nullable list of [RTSElement]. The list is null until the data is parsed.
 */
@Composable
private fun rememberRTSElementList(rtsElementListJson: String): State<List<RTSElement>?> {
    // Parsing restarts whenever the JSON string changes.
    return produceState<List<RTSElement>?>(initialValue = null, key1 = rtsElementListJson) {
        // Parsing runs on the IO dispatcher, so JSON decoding stays off the composition thread.
        value = withContext(Dispatchers.IO) { decodeRtsElementList(rtsElementListJson) }
    }
}
/**
 * Formats a float to the most appropriate string representation:
 * - For values under 10, shows one decimal place (e.g., "7.3")
 * - For values 10 or above, drops the decimal part (e.g., "17")
 *
 * @return A formatted string representation of the value
 */
private fun roundAccordingToPrecision(value: Float): String {
    // String.format uses the default locale, so the decimal separator can be a comma. toInt
    // truncates rather than rounds: 100.8 gives "100" and 10.9 gives "10". A value just under 10
    // can still print as "10.0", for example 9.96.
    return if (value < 10.0f) String.format("%.1f", value) else value.toInt().toString()
}
