/*
 * Gives the sheet's state flow a partial-update helper that swaps in only the fields passed as
 * non-null.
 */
@file:JvmName("ChooseCarBottomSheetStateKt")

package com.dorrabex.qualaza.contact_and_help.presentation.composables.bottom_sheets.choose_car_bottom_sheet

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ChooseCarBottomSheetState>.update(
    carsList: List<GarageVehicle>? = null
) {
    this.update {
        it.copy(
            carsList = carsList ?: it.carsList,
        )
    }
}
