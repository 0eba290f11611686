/*
 * Describes one garage vehicle as a serializable record holding its model, colour, case and
 * dealer-pairing identifiers, nested connectivity and preferred dealer objects, and permission
 * flags.
 */
package com.dorrabex.qualaza.garage.data.models

import com.dorrabex.qualaza.home_page.data.remote.models.ConnectivityDTO
import kotlinx.serialization.Serializable

/**
 * Only id is required when decoding; every other property defaults to null, so a payload lacking
 * those keys still decodes and callers must handle null.
 */
@Serializable
data class GarageVehicleDTO(
    val id: String,
    val carImageUrl: String? = null,
    val carFamilyImageUrl: String? = null,
    val modelYear: String? = null,
    val modelType: String? = null,
    val modelTypeName: String? = null,
    val vin: String? = null,
    val addVehicleCaseId: String? = null,
    val removeVehicleCaseId: String? = null,
    val dealerPairingRequestId: String? = null,
    val hasRemoveVehicleCase: Boolean? = null,
    val connectivity: ConnectivityDTO? = null,
    val preferredAfterSalesDealer: DealerDTO? = null,
    val colorHex: String? = null,
    val canEditConfiguration: Boolean? = null,
    val canSendToDealer: Boolean? = null,
    val ccCode: String? = null,
    val originalCcCode: String? = null,
    val opportunityStatus: String? = null
)
