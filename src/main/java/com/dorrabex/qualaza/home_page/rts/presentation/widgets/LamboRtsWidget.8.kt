package com.dorrabex.qualaza.home_page.rts.presentation.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.rts.domain.models.RTSElement
import com.dorrabex.lamborghini_design_system.components.common.Spacer4
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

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
        // Weight 1 gives the bar all height left after the spacer and label.
        Column(
            modifier = Modifier.width(8.dp).weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            entry.percents.transparentPercent?.let {
                BarElement(
                    percents = it,
                    color = Color.Transparent
                )
            }
            // Modifier.weight rejects values of zero or below, so a transparent share of 1 or more
            // draws no coloured column.
            if ((entry.percents.transparentPercent ?: 0f) < 1f) {
                // The clip rounds only the top corners of the combined column, so the stacked
                // segments read as one bar.
                Column(
                    modifier = Modifier
                        .clip(
                            RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp)
                        )
                        .weight(1 - (entry.percents.transparentPercent ?: 0f)),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Upper and lower split the coloured column by their ratio. For example, 0.2
                    // and 0.6 give 25% and 75% of the bar.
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
        // This sits directly under the bar, so its coordinates mark the bar's base.
        Spacer(
            modifier = Modifier
                .height(Tokens.paddings.p1)
                .onGloballyPositioned(barCoordinates)
        )
        Text(
            text = DateUtils.format(entry.date, DatePattern.EEEEE),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
            style = Tokens.typography.label3.regular
        )
        Spacer4()
    }

/**
 * percents must be above zero, since weight rejects zero or negative values.
 */
@Composable
fun ColumnScope.BarElement(percents: Float, color: Color) =
    Box(modifier = Modifier.background(color).width(8.dp).weight(percents))
