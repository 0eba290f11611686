/*
 * Defines the inputs the vehicle-info bottom sheet can send: a text change carrying the new text,
 * a focus request, a close click and a save click.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info

sealed interface ChangeVehicleInfoAction {
    data class OnTextChange(val text: String) : ChangeVehicleInfoAction

    data object RequestFocus : ChangeVehicleInfoAction

    data object OnCloseButtonClick : ChangeVehicleInfoAction

    data object OnSaveClick : ChangeVehicleInfoAction
}
