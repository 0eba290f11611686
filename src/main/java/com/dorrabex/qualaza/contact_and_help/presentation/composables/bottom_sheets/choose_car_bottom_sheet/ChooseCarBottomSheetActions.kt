/*
 * Models the two events the sheet can send: a tap on one vehicle, carrying that vehicle, or a tap
 * on close.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

sealed interface ChooseCarBottomSheetActions {
    data class OnCarClick(val car: GarageVehicle) : ChooseCarBottomSheetActions
    data object OnCloseButtonClick: ChooseCarBottomSheetActions
}
