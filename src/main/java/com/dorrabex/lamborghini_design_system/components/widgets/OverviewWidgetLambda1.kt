package com.dorrabex.lamborghini_design_system.components.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
fun OverviewWidgetLambda1() {
    // progressPercentage is passed as null, so this preview shows the case with no progress value.
    OverviewWidget(
        rowTitle = "Overview",
        docTitle = "Km Range",
        docStat = "146 km",
        docDescription = "End Time",
        progressPercentage = null,
        progressPercentageTitle = "Battery level",
        onProgressChange = { -> 0.87F },
    )
}
