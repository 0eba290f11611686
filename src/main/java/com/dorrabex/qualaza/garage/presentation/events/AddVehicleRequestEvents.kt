package com.dorrabex.qualaza.garage.presentation.events

/**
 * Events for requring document to the dealer
 */
sealed interface AddVehicleRequestEvents {
    /**
     * Failure on Document Add
     */
    data object OnAddDocumentFailure : AddVehicleRequestEvents
}
