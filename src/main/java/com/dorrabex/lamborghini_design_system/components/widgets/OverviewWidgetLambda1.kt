package com.dorrabex.lamborghini_design_system.components.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun OverviewWidgetLambda1() {
    // timeValue is passed as null, so this preview shows the case with no time value.
    OverviewWidget(
        title = "Overview",
        rangeTitle = "Km Range",
        rangeValue = "146 km",
        timeTitle = "End Time",
        timeValue = null,
        measuredValue = "Battery level",
        progress = { -> 0.87F },
    )
}
