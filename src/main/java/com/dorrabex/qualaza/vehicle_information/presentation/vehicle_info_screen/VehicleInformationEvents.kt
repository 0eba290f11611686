/*
 * Declares the events this screen can emit; there is a single error event, and it carries no data.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen

sealed interface VehicleInformationEvents {
    data object VehicleInfoRetrievalError : VehicleInformationEvents
}
