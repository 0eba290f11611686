/*
 * Derives side and top-view image paths by swapping the type segment of the vehicle's lateral
 * image, and the side image falls back to the unchanged path when the swap fails.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

data class SavedVehicleStatusUiState(val vehicle: GarageVehicle? = null) {

    val sideImage: String?
        get() = vehicle?.lateralCarImage?.replacingVehicleImageType(VehicleImageType.EXT_SIDE)
            ?: vehicle?.lateralCarImage

    fun annotationImage(): String? =
        vehicle?.lateralCarImage?.replacingVehicleImageType(VehicleImageType.EXT_TOP)
}
