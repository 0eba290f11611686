package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem.KILOMETER
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem.MILES
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.rich_text.dsl.RichTextScope
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Preview
@Composable
fun MultiRtsWidgetPreview() {
    // The dark theme matches the fixed DARK colours used by the content.
    LamborghiniTheme(isDarkTheme = true) {
        Box(
            modifier = Modifier
                .background(Tokens.colorSchemeStandard().pageSurface)
                .padding(Tokens.layout.grid.margin)
                .height(834.dp)
        ) {

            val waitingTitle = TranslationProvider.translateString("calculating")
            val waitingDescription = TranslationProvider.translateString("vehicle_usage_statistics_ready_after_90_km")

            Column {

                LamboRtsWidget(
                    state = RtsUiState.Waiting(
                        waitingTitle = waitingTitle,
                        waitingDescription = waitingDescription,
                    ),
                )

                LamboRtsWidget(
                    state = RtsUiState.LiveSmall(
                        drivingDistance = "544",
                        fuelConsumption = "8,2",
                        measurementSystem = KILOMETER,
                    ),
                )

                LamboRtsWidget(
                    state = RtsUiState.LiveSmall(
                        drivingDistance = "868",
                        fuelConsumption = "13,1",
                        measurementSystem = MILES,
                    ),
                )

                LamboRtsWidget(
                    state = RtsUiState.LiveMedium(
                        drivingDistance = "544",
                        fuelConsumption = "8,2",
                        measurementSystem = KILOMETER,
                    ),
                )

                LamboRtsWidget(
                    state = RtsUiState.LiveMedium(
                        drivingDistance = "868",
                        fuelConsumption = "13,1",
                        measurementSystem = MILES,
                    ),
                )

                val twinTitle = TranslationProvider.translateString("twi_app_title")
                val twinDescription = TranslationProvider.translateString("twin_summary")

                LamboRtsWidget(
                    state = RtsUiState.Introduction(
                        introductionTitle = twinTitle,
                        introductionDescription = twinDescription,
                    ),
                )
            }
        }
    }
}

/**
 * Shows pre-formatted distance and consumption strings exactly as given, followed by their unit
 * labels. No parsing or rounding happens here, so "8,2" keeps its comma.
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

            val units = units(measurementSystem)

            // The distance label is looked up with Precision.MEDIUM, while the consumption label
            // uses the default lookup.
            val kmOrMi = units(measurementSystem, Precision.MEDIUM).distance

            val l100 = units.fuelConsumption

            val style = Tokens.typography.h7.copy(
                fontFamily = FontFamily(Font(resId = R.font.lambotype_cnd_bold)),
            )

            val color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2

            // Highlights the unit labels inside the summary text
            val boldedText: RichTextScope.() -> Unit = remember(kmOrMi, style, color, l100) {
                {
                    // Both spans reuse the same label strings that are interpolated into textId
                    // below, so they refer to text actually shown.
                    styledSpan(kmOrMi, style, color)
                    styledSpan(l100, style, color)
                }
            }

            // For "544" and "8,2" this reads "544 <distance label> - 8,2 <consumption label>".
            LamboRichText(
                textId = "$drivingDistance $kmOrMi - $fuelConsumption $l100",
                modifier = Modifier.weight(1F),
                textStyle = Tokens.typography.h5,
                textStyleColor = color,
                boldedPiece = boldedText,
            )

            val exploreTitle = TranslationProvider.translateString("explore_more")

            Text(
                text = exploreTitle,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.accent.active,
                style = Tokens.typography.body3.bold,
            )
        }
    }
}
