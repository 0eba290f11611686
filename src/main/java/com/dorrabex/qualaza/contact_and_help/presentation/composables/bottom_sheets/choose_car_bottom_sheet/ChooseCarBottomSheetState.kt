/*
 * Holds the vehicles offered for choice; the list stays empty until loaded or prefilled.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

data class ChooseCarBottomSheetState(
    val carsList: List<GarageVehicle> = emptyList()
)
