/*
 * Renders a dark-themed range KPI card in Jetpack Compose. The left column shows a title, a total
 * value and a distance unit, and one or two weighted progress blocks follow it. Both public
 * LamboInfoKpi overloads either show a medium shimmer while loading or forward their arguments to
 * LamboInfoKpiBase. LamboInfoKpiBase clamps the percentages through safeProgress, replaces the
 * total with "--" when disabled, and picks the blocks by LamboInfoKpiType. FUEL draws one bare
 * bar, while HYBRID draws a fuel block and an electric block side by side, each ending in a blue
 * or green InfoKpiBar.
 */
package com.dorrabex.qualaza.home_page.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerMedium
import com.dorrabex.lamborghini_design_system.components.common.Spacer
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.widgets.util_components.InfoKpiBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Displays a single KPI block showing fuel range, total range, or combined values.
 */
@Composable
fun LamboInfoKpi(
    modifier: Modifier = Modifier,
    title: String,
    value: Int,
    fuelKm: Int = 0,
    disabled: Boolean = false,
    fuelPercentage: Float = 0f,
    unitMeasure: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    type: LamboInfoKpiType = LamboInfoKpiType.HYBRID,
    isLoading: Boolean = false
) {
    if (isLoading) {
        LamboShimmerMedium()
    } else {
        // This overload has no electric inputs, so it passes 0 km and 0f. In HYBRID mode the
        // electric block therefore reads "0 <unit>", "0%" and shows an empty green bar.
        LamboInfoKpiBase(
            modifier,
            disabled, title, value.toString(), fuelKm, fuelPercentage, 0, 0f, unitMeasure, type
        )
    }
}

/**
 * Composite KPI layout displaying fuel range, electric range, and percentages.
 */
@Composable
fun LamboInfoKpi(
    modifier: Modifier = Modifier,
    title: String,
    value: Int,
    fuelKm: Int = 0,
    disabled: Boolean = false,
    fuelPercentage: Float = 0f,
    electricKm: Int = 0,
    electricPercentage: Float = 0f,
    measurementSystem: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    type: LamboInfoKpiType = LamboInfoKpiType.HYBRID,
    isLoading: Boolean = false
) {
    if (isLoading) {
        LamboShimmerMedium()
    } else {
        // The only differences from the first overload are that electricKm and electricPercentage
        // are forwarded and that the unit parameter is named measurementSystem instead of
        // unitMeasure. Callers using named arguments must match the overload's name.
        LamboInfoKpiBase(
            modifier, disabled, title, value.toString(), fuelKm, fuelPercentage,
            electricKm, electricPercentage, measurementSystem, type
        )
    }
}

/**
 * Base layout for KPI widgets.
 * Normalizes values, provides safe rendering, and delegates rendering of internal elements.
 */
@Composable
private fun LamboInfoKpiBase(
    modifier: Modifier = Modifier,
    disabled: Boolean = false,
    title: String,
    value: String,
    fuelKm: Int,
    fuelPercentage: Float,
    electricKm: Int,
    electricPercentage: Float,
    unitMeasure: MeasurementSystem = MeasurementSystem.INTERNATIONAL,
    type: LamboInfoKpiType = LamboInfoKpiType.HYBRID
) {
    // Clamping here keeps the bar fill and the percentage text within 0–100. For example, 1.3f
    // becomes 1f, -0.2f becomes 0f, and NaN becomes 0f.
    val fuelProgressValue = fuelPercentage.safeProgress()

    val electricProgressValue = electricPercentage.safeProgress()

    // Clip comes before background so the fill takes the rounded shape. The padding is p2
    // horizontally and p4 vertically. IntrinsicSize.Min gives the row a bounded height from its
    // children, and LeftBlock's fillMaxHeight needs that height to spread its title and value
    // apart.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(Tokens.paddings.p2, Tokens.paddings.p4)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
        verticalAlignment = Alignment.Top
    ) {
        // When disabled, only the number becomes "--"; LeftBlock still draws the unit next to it.
        LeftBlock(
            title = title,
            value = if (disabled) "--" else value,
            unitMeasure = unitMeasure
        )
        when (type) {
            // FUEL hides both the label and the distance/percentage row, so only the blue bar
            // appears. The fuelKm value is passed but never displayed.
            LamboInfoKpiType.FUEL -> {
                KpiBlock(
                    LamboInfoKpiType.FUEL,
                    progress = fuelProgressValue,
                    disabled = disabled,
                    isTitleVisible = false,
                    isDistanceVisible = false,
                    value = fuelKm,
                    distance = unitMeasure.units().distance
                )
            }

            // Each block takes weight(1f), so the fuel and electric blocks split the width left
            // after LeftBlock equally.
            LamboInfoKpiType.HYBRID -> {
                KpiBlock(
                    LamboInfoKpiType.FUEL,
                    progress = fuelProgressValue,
                    disabled = disabled,
                    value = fuelKm,
                    distance = unitMeasure.units().distance
                )
                KpiBlock(
                    LamboInfoKpiType.HYBRID,
                    progress = electricProgressValue,
                    disabled = disabled,
                    value = electricKm,
                    distance = unitMeasure.units().distance
                )
            }
        }
    }
}

/**
 * Renders a KPI visual block for a specific type (fuel or hybrid),
 * including label, value, distance, percentage, and progress bar.
 */
@Composable
private fun RowScope.KpiBlock(
    type: LamboInfoKpiType,
    progress: Float,
    disabled: Boolean = false,
    isTitleVisible: Boolean = true,
    isDistanceVisible: Boolean = true,
    value: Int,
    distance: String
) {
    // weight(1f) is only available through the RowScope receiver, so KpiBlock can only be called
    // inside a Row.
    Column(
        modifier = Modifier.weight(1f),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (isTitleVisible) {
                Text(
                    text = when (type) {
                        // The label text comes from TranslationProvider by key and is chosen by
                        // type, not by the title argument.
                        LamboInfoKpiType.FUEL -> TranslationProvider.translateString("widget_info_kpi_label_fuel")
                        LamboInfoKpiType.HYBRID -> TranslationProvider.translateString("widget_info_kpi_label_ev")
                    },
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                    style = Tokens.typography.body3.regular
                )
                Spacer8()
            }
            if (isDistanceVisible) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // When disabled, the number is replaced by "--" but the unit stays, giving "--
                    // <unit>".
                    Text(
                        text = if (disabled) "-- $distance" else "$value $distance",
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                        style = Tokens.typography.body3.regular
                    )
                    SpacerMax()
                    // The percentage is derived from the clamped progress and truncated, not
                    // rounded. For example, 0.456f gives 45.6, which displays as "45%".
                    Text(
                        text = if (disabled) {
                            "--%"
                        } else {
                            "${(100 * progress).toInt()}%"
                        },
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                        style = Tokens.typography.body3.regular,
                    )
                }
            }
        }

        // Adds p1 of vertical space between the text rows and the bar. The spacing is kept even
        // when both text rows are hidden, as in FUEL mode.
        Spacer(Tokens.paddings.p1)

        // A disabled block forces the bar to 0f, so it renders empty even though the progress is
        // non-zero.
        InfoKpiBar(
            progress = { if (disabled) 0f else progress },
            color = when (type) {
                // Fuel uses blue and the electric type uses green; these are the same colors the
                // HYBRID layout shows side by side.
                LamboInfoKpiType.FUEL -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.blue
                LamboInfoKpiType.HYBRID -> Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.miscellaneous.green
            }
        )
    }
}

/**
 * Renders the left section of the KPI layout, displaying the label and total range.
 */
@Composable
private fun LeftBlock(
    title: String,
    value: String,
    unitMeasure: MeasurementSystem
) {
    // fillMaxHeight takes the intrinsic height set on the parent Row. SpaceBetween then pins the
    // title to the top and the value row to the bottom.
    Column(
        modifier = Modifier.fillMaxHeight(),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
            style = Tokens.typography.body3.regular
        )
        // The fixed 34.dp height keeps the large value row the same size regardless of content.
        // The unit is aligned to the bottom and lifted by 4.dp, so the smaller h7 text sits low
        // beside the h5 number.
        Row(
            modifier = Modifier.height(34.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = value,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )
            Spacer4()
            Text(
                text = unitMeasure.units().distance,
                modifier = Modifier
                    .align(Alignment.Bottom)
                    .padding(bottom = 4.dp),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h7
            )
        }
    }
}

/** Clamps the progress to [0, 1], treating non-finite values as 0. */
private fun Float.safeProgress(): Float {
    // Non-finite input is mapped to 0f before clamping, because coerceIn would let NaN through.
    // For example, infinity gives 0f and 0.5f stays 0.5f.
    return if (isFinite()) coerceIn(0f, 1f) else 0f
}

/**
 * Exercises the disabled FUEL state. The total reads "--" and the single bar is empty even though
 * fuelPercentage is 0.3f.
 */
@Composable
fun PreviewLamboInfoKpi() {
    // Naming unitMeasure selects the first overload, since only that one declares a parameter with
    // that name.
    LamboInfoKpi(
        title = "Title",
        value = 100,
        fuelKm = 59,
        disabled = true,
        fuelPercentage = 0.3f,
        unitMeasure = MeasurementSystem.INTERNATIONAL,
        type = LamboInfoKpiType.FUEL,
        isLoading = false
    )
}
