package com.dorrabex.lamborghini_design_system.components.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.R

/**
 * Design-time preview with a background; toggleStatus stays false and the callbacks keep no state,
 * so interaction changes nothing shown.
 */
@Preview(showBackground = true)
@Composable
fun InfoEnergyWidgetLambda1() {
    InfoEnergyWidget(
        textMileageData = "battery",
        textMileageSymbol = "Ev",
        textMileageIncrement = "20km",
        mileageLow = "Min",
        mileageHigh = "Max",
        chartItems = R.drawable.test_widget_urus_car,
        textChartTitle = "Charging Preferences",
        toggleStatus = false,
        onToggleChange = { 0.32f },
        onSizeChange = {}
    )
}
