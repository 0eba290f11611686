/*
 * Draws a dark-styled summary card: an uppercase title, two side-by-side label and value pairs, a
 * measured value with a percentage, a segmented bar and a closing divider. Every color is taken
 * from the fixed DARK component scheme. The caller's progress lambda is read in two places, once
 * to format the percentage text and once handed unchanged to InfoKpiBar, so both should reflect
 * the same value.
 */
package com.dorrabex.lamborghini_design_system.components.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.widgets.util_components.InfoKpiBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * A null rangeValue or timeValue is shown as "-" rather than left blank.
 */
@Composable
fun OverviewWidget(
    title: String,
    rangeTitle: String,
    rangeValue: String? = null,
    timeTitle: String,
    timeValue: String? = null,
    measuredValue: String,
    progress: () -> Float,
) {
    // The order of the modifiers matters. Clipping comes before background so the fill takes the
    // rounded corners, and padding comes after background so the spacing sits inside the colored
    // area.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(Tokens.borders.radius2))
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base10)
            .padding(horizontal = Tokens.paddings.p2, vertical = Tokens.paddings.p3),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title.uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5
        )
        Spacer32()
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Both items get weight 1f, so they split the row width left after Spacer8 into equal
            // halves, whatever the text length.
            ListItemText(
                modifier = Modifier.weight(weight = 1f),
                title = rangeTitle,
                value = rangeValue ?: "-",
            )
            Spacer8()
            ListItemText(
                modifier = Modifier.weight(weight = 1f),
                title = timeTitle,
                value = timeValue ?: "-",
            )
        }
        Spacer32()
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = measuredValue,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text2,
                style = Tokens.typography.body3.regular
            )
            // The value is clamped to 0..1, scaled and truncated by toInt. For example, 0.257f
            // gives 25%, 1.4f gives 100% and -0.3f gives 0%.
            Text(
                text = "${(progress().coerceIn(0f, 1f) * 100).toInt()}%",
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.body3.bold
            )
        }
        Spacer8()
        // The bar receives the raw, unclamped lambda, so any range limit there is up to
        // InfoKpiBar.
        InfoKpiBar(progress = progress, segments = 11)
        Spacer24()
        HorizontalDivider(
            thickness = 1.dp,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke3
        )
    }
}

/**
 * With progress fixed at 0.2f, the percentage text renders as "20%".
 */
@Preview
@Composable
private fun OverviewWidgetPreview() {
    LamborghiniTheme(darkTheme = true) {
        OverviewWidget(
            title = "OVERVIEW",
            rangeTitle = "RANGE",
            rangeValue = "400 km",
            timeTitle = "CHARGE TIME",
            timeValue = "0 h 45 min",
            measuredValue = "325 km",
            progress = { 0.2f }
        )
    }
}
