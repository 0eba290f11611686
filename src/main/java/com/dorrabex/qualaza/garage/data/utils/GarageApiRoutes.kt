/*
 * Names each garage endpoint as a singleton of one sealed class, so callers pick a route by object
 * and read its path string. Brace segments such as {vin} or {configurationId} stay literal text
 * here, because nothing in this class fills them in.
 */
package com.dorrabex.qualaza.garage.data.utils

internal sealed class GarageApiRoutes(
    val path: String
) {
    object SetOrUnsetFavouriteDealer : GarageApiRoutes(
        path = "/unica/my/dealers/favourite",
    )

    object AllMyVehicles : GarageApiRoutes(
        path = "/unica/my/vehicles",
    )

    object RemoveConfiguration : GarageApiRoutes(
        path = "/unica/my/vehicles/virtual-cars/{configurationId}",
    )

    object RemoveGarageVehicle : GarageApiRoutes(
        path = "/unica/my/vehicles/{vin}",
    )

    object SendConfigurationToDealer : GarageApiRoutes(
        path = "/unica/my/virtual-car-configurations/{configurationId}/notify/{dealerId}",
    )

    object AddVehicleConfigurationFromCode : GarageApiRoutes(
        path = "rest/1/initiatesavetovirtualgarage",
    )

    object GetAllDealers : GarageApiRoutes(
        path = "/unica/dealers",
    )

    object CaseDetails : GarageApiRoutes(
        path = "/unica/my/cases/{caseId}",
    )

    /**
     * Same path string as AllMyVehicles, so these two routes differ only by object, not by path.
     */
    object AddOwnership : GarageApiRoutes(
        path = "/unica/my/vehicles"
    )

    object GetDealerDetails : GarageApiRoutes(
        path = "/unica/dealers/{dealerId}",
    )
}
