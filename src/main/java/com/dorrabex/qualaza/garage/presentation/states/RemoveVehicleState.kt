/*
 * Form state for picking a vehicle to remove, with end date, reason, dealer and loading flags,
 * plus derived getters.
 */
package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import java.util.Date

data class RemoveVehicleState(
    val isLoading: Boolean = false,
    val ownerships: List<GarageVehicle>? = null,
    val ownershipEndDate: Date? = null,
    val selectedVehicle: GarageVehicle? = null,
    val vehicleImage: String? = null,
    val selectedReasonIndex: Int? = null,
    val otherReasonSpecification: String? = null,
    val selectedDealer: DealerDetails? = null,
    val isSendRequestLoading: Boolean = false,
) {
    /**
     * A getter, so it is reformatted on every read; it is empty while no end date is set.
     */
    val ownershipEndDateFormatted
        get() = ownershipEndDate?.let { DateUtils.format(it, DatePattern.dd_MM_yyyy) } ?: ""

    // Vehicles without a pending remove or add request
    val carListForRemove
        get() = ownerships?.filter { it.hasRemoveVehicleCase != true && it.addVehicleCaseId.isNullOrEmpty() }
            ?: emptyList()
}
