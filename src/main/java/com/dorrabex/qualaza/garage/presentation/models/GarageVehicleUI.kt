/*
 * Holds one garage vehicle's display data as an immutable, serializable value; only id is
 * required, and every other property is nullable and defaults to null, so partial data still
 * builds or decodes.
 */
package com.dorrabex.qualaza.garage.presentation.models

import com.dorrabex.qualaza.garage.data.models.DealerDTO
import com.dorrabex.qualaza.home_page.data.remote.models.ConnectivityDTO
import kotlinx.serialization.Serializable

/**
 * ConnectivityDTO and DealerDTO must also be serializable for this annotation to compile.
 */
@Serializable
data class GarageVehicleUI(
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
    val connectivity: ConnectivityDTO? = null,
    val preferredAfterSalesDealer: DealerDTO? = null,
    val colorHex:Long? = null,
    val canEditConfiguration: Boolean? = null,
    val canSendToDealer : Boolean? = null,
    val ccCode:String? = null,
    val originalCcCode:String? = null,
    val opportunityStatus:String? = null,
)
