/*
 * Defines the two outcomes of a licence plate change: success carrying the new plate, or error.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info

sealed interface ChangeVehicleInfoEvents {
    data class OnChangeLicensePlateSuccess(val licensePlate: String) : ChangeVehicleInfoEvents

    data object OnChangeLicensePlateError : ChangeVehicleInfoEvents
}
