/*
 * Immutable vehicle record in which only id and colorHex must be supplied. Every other field is
 * nullable or has a default, so a caller can build one from partial data, and copy() can fill in
 * fields later.
 */
package com.dorrabex.qualaza.garage.domain.models

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.Connectivity
import com.dorrabex.qualaza.home_page.domain.models.Dealer
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

/**
 * carModel defaults to CarModel.UNKNOWN instead of null, and isForConfigurationCard defaults to
 * false, so neither is ever null.
 */
data class GarageVehicle(
    val id: String,
    val lateralCarImage: String? = null,
    val logo: String? = null,
    val modelYear: String? = null,
    val carModel: CarModel = CarModel.UNKNOWN,
    val modelTypeName: String? = null,
    val modelType: String? = null,
    val vin: String? = null,
    val hasRemoveVehicleCase: Boolean? = null,
    val addVehicleCaseId: String? = null,
    val removeVehicleCaseId: String? = null,
    val dealerPairingRequestId: String? = null,
    val connectivity: Connectivity? = null,
    val preferredAfterSalesDealer: Dealer? = null,
    val colorHex: Long,
    val canEditConfiguration: Boolean? = null,
    val canSendToDealer: Boolean? = null,
    val ccCode: String? = null,
    val originalCcCode: String? = null,
    val opportunityStatus: RequestStatus? = null,
    val isForConfigurationCard: Boolean = false,
) {
    /**
     * Wraps this instance in a one-element read-only list.
     */
    fun toList() = listOf(this)
}
