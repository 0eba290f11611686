package com.dorrabex.qualaza.connectivity.domain

/**
 * Connectivity status of the connected vehicle.
 */
enum class ConnectedVehicleStatus {
    ENABLED,
    PRIVACY_MODE
}
