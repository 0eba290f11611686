/*
 * Shows the preferred charging time bottom sheet in the Compose preview, using a sample state and
 * a callback that does nothing.
 */
package com.dorrabex.qualaza.controls.presentation.components.preferred_charging_time

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import java.util.Date

/**
 * Composable preview of the Preferred Charging Time Bottom Sheet component.
 */
@Composable
@Preview(showBackground = true)
fun PreferredChargingTimeBottomSheetContent() {
    // The end time comes from DateUtils.addTime applied to the current time, so the preview values
    // change with each render.
    val state = PreferredChargingTimeState(
        start = Date(),
        end = DateUtils.addTime(Date(), 12, 30)
    )
    PreferredChargingTimeBottomSheet(
        state,
        { }
    )
}
