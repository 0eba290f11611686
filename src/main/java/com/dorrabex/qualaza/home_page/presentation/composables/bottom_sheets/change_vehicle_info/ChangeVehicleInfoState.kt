/*
 * Holds the bottom sheet's UI state: the typed text, a focus handle, the VIN, the update request
 * body and a loading flag.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info

import androidx.compose.ui.focus.FocusRequester

import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody

/**
 * Every default gives a fresh state, and each such instance gets its own FocusRequester; copies of
 * it keep the same one.
 */
data class ChangeVehicleInfoState(
    val text: String = "",
    val focusRequester: FocusRequester = FocusRequester(),
    val vin: String = "",
    val updateVehicleInfoRequestBody: UpdateVehicleInfoRequestBody = UpdateVehicleInfoRequestBody(),
    val isLoading: Boolean = false,
)
