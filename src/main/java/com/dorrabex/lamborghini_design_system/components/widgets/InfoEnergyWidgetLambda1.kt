package com.dorrabex.lamborghini_design_system.components.widgets

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.lamborghini_design_system.R

/**
 * Design-time preview with a background; showButton stays false and the callbacks keep no state,
 * so interaction changes nothing shown.
 */
@Preview(showBackground = true)
@Composable
fun InfoEnergyWidgetLambda1() {
    InfoEnergyWidget(
        title = "battery",
        measuredValue = "Ev",
        distance = "20km",
        leftBoundIndication = "Min",
        rightBoundIndication = "Max",
        carImage = R.drawable.test_widget_urus_car,
        buttonText = "Charging Preferences",
        showButton = false,
        progress = { 0.32f },
        onButtonClick = {}
    )
}
