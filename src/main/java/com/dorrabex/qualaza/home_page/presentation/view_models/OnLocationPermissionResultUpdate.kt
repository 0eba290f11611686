package com.dorrabex.qualaza.home_page.presentation.view_models

/**
 * Extension function for the [HomePageViewModel] class that updates
 * the data related to the location permission.
 * This function is called when the user grants or denies the location permission.
 * */
internal suspend fun HomePageViewModel.onLocationPermissionResultUpdate() {
    // Check if the Point of interest is available.
    checkIfPoiIsAvailable()

    // Read once, so both lookups below use the same position even if the state changes meanwhile.
    val currentLocation = carFinderServiceState.value.vehiclePosition

    // Without a vehicle position only the distance is reset; the address is left untouched.
    if (currentLocation == null) {
        // If the current location is null, reset the vehicle distance.
        resetVehicleDistance()
    } else {
        // Get the distance from the current location.
        getDistanceFromCoordinates(
            currentLocation
        )

        // Get the address from the current location.
        getAddressFromCoordinates(
            currentLocation
        )
    }
}
