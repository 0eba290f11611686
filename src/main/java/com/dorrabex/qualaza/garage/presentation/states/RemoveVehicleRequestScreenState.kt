/*
 * Screen state for a vehicle removal request, holding the vehicle, its case, an image and a
 * display-ready ownership end date.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

data class RemoveVehicleRequestScreenState(
    val isLoading: Boolean = false,
    val vehicle: GarageVehicle? = null,
    val case: Case? = null,
    val vehicleImage: String? = null,
) {
    /**
     * Computed once when the instance is built rather than on each read; copy() builds a new
     * instance, so it follows case. Shows "--" when there is no case or no end date.
     */
    val endOwnershipDateFormatted: String =
        case?.ownershipEndDate
            ?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }
            ?.capitalize() ?: "--"
}
