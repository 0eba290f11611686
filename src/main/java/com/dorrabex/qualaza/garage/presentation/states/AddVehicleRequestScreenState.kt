/*
 * Holds the add-vehicle request screen's loading flag, vehicle, case and image, and derives a
 * display string for the case's ownership start date.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle

data class AddVehicleRequestScreenState(
    val isLoading: Boolean = false,
    val vehicle: GarageVehicle? = null,
    val case: Case? = null,
    val vehicleImage: String? = null
) {
    /**
     * Computed once per instance, so each copy recomputes it; a missing case or missing date
     * yields "--", and otherwise the formatted date is passed through capitalize.
     */
    val ownershipStartDateFormatted: String = case?.ownershipStartDate
        ?.let { DateUtils.format(it, DatePattern.MMM_dd_yyyy) }
        ?.let { it.capitalize() }
        ?: "--"
}
