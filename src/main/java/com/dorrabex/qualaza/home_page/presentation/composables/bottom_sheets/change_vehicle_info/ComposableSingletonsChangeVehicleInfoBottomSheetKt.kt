package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info

import androidx.compose.runtime.Composable

// Shows the bottom sheet with an empty state and an action handler that does nothing.
internal val changeVehicleInfoBottomSheetSample: @Composable () -> Unit = {
    ChangeVehicleInfoBottomSheet(ChangeVehicleInfoState()) {}
}
