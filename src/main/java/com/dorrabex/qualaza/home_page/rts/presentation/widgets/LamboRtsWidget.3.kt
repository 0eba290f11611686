package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.home_page.rts.domain.RtsSelectedInfo
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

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

        // The large widget always charts travel distance, whatever selection other views use.
        WeeklyBarChart(
            rtsElements = entries,
            selected = RtsSelectedInfo.TRAVEL_DISTANCE,
            measurementSystem = measurementSystem,
            upperColor = upperColor,
            lowerColor = lowerColor
        )

        Spacer(Tokens.paddings.p5)

        Row(
            verticalAlignment = Alignment.Bottom,
        ) {
            BottomChartTimeText(TranslationProvider.translateString("driving"), drivingTime)

            Spacer(Tokens.paddings.p4)

            // drivingDistance arrives preformatted; only its unit label follows measurementSystem.
            BottomChartText(rangeLabel, drivingDistance, measurementSystem.units().distance)

            Spacer(Tokens.paddings.p4)

            // The link column appears only when a callback is given. weight(1f) gives it the row's
            // leftover width, and End alignment pins the link to the right edge.
            if (exploreTrips != null) {
                Column(
                    modifier = Modifier
                        .padding(Tokens.paddings.p1)
                        .weight(1f),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.End
                ) {
                    val exploreTripsText = TranslationProvider.translateString("explore_trips")
                    // Keyed on the callback, so the span lambda is rebuilt only when a different
                    // exploreTrips is passed. Inside this branch exploreTrips is smart-cast to
                    // non-null, so the captured call needs no null check.
                    val action = remember(exploreTrips) {
                        return@remember { richTextScope: RichTextScope ->
                            richTextScope.clickableSpan(TranslationProvider.translateString("explore_trips")) {
                                exploreTrips.invoke()
                            }
                        }
                    }

                    LamboRichText(
                        text = exploreTripsText,
                        richTextContent = action
                    )
                }
            }
        }
    }
}
