/*
 * Holds the single endpoint path for a vehicle's configuration, with {identifier} left as a
 * placeholder to fill in.
 */
package com.dorrabex.qualaza.vehicle_information.data.utils

sealed class VehicleConfigurationApiRoutes(val path: String) {
    object VehicleConfigurationByIdRoute : VehicleConfigurationApiRoutes(
        "/unica/my/vehicles/{identifier}/configuration"
    )
}
