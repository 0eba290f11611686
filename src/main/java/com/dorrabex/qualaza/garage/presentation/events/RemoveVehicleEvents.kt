/*
 * Two payload-free singleton outcomes of sending a vehicle removal request: success or failure.
 */
package com.dorrabex.qualaza.garage.presentation.events

interface RemoveVehicleEvents {
    data object RequestSentSuccessful : RemoveVehicleEvents
    data object RequestSentFailed : RemoveVehicleEvents
}
