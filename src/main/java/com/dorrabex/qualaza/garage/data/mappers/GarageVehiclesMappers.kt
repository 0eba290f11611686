/*
 * Converts garage vehicles between network DTOs, domain models and UI models. The all-vehicles DTO
 * is split into four groups, each mapped item by item into domain GarageVehicle objects, and
 * domain vehicles convert to GarageVehicleUI and back again. Connectivity and dealer data go
 * through their own mappers, and carModel is derived from modelType every time a domain vehicle is
 * built. Opportunity status is a RequestStatus in the domain model but a lowercase string in the
 * UI model.
 */
package com.dorrabex.qualaza.garage.data.mappers

import com.dorrabex.qualaza.garage.data.models.GarageAllVehiclesDTO
import com.dorrabex.qualaza.garage.data.models.GarageVehicleDTO
import com.dorrabex.qualaza.garage.data.models.GarageVehicleItemsDTO
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.models.GarageVehicleUI
import com.dorrabex.qualaza.home_page.data.mappers.toConnectivity
import com.dorrabex.qualaza.home_page.data.mappers.toConnectivityDTO
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus

/**
 * Each of the four groups maps on its own, and the DTO's orders list fills the orders field. An
 * empty group yields an empty list.
 */
fun GarageAllVehiclesDTO.toGarageAllVehicles(): GarageAllVehicles {
    return GarageAllVehicles(
        owned = owned.toGarageVehicleList(),
        orders = orders.toGarageVehicleList(),
        saved = saved.toGarageVehicleList(),
        previous = previous.toGarageVehicleList()
    )
}

fun GarageVehicleItemsDTO.toGarageVehicleList(): List<GarageVehicle> {
    // Keeps the DTO's item order; an empty items list gives an empty result.
    return this.items.map { it.toGarageVehicle() }

}

/**
 * colorHex is parsed as base-16 digits only: "FF0000" becomes 0xFF0000, while "#FF0000" fails to
 * parse and falls back to 0xFF626262.
 */
fun GarageVehicleDTO.toGarageVehicle(): GarageVehicle {
    return GarageVehicle(
        id = this.id,
        lateralCarImage = this.carImageUrl,
        logo = this.carFamilyImageUrl,
        modelYear = this.modelYear,
        carModel = CarModel.from(this.modelType),
        modelTypeName = this.modelTypeName,
        modelType = this.modelType,
        vin = this.vin,
        hasRemoveVehicleCase = hasRemoveVehicleCase,
        addVehicleCaseId = this.addVehicleCaseId,
        removeVehicleCaseId = this.removeVehicleCaseId,
        dealerPairingRequestId = this.dealerPairingRequestId,
        connectivity = this.connectivity?.toConnectivity(),
        preferredAfterSalesDealer = this.preferredAfterSalesDealer?.let {
            // A dealer whose id is null is dropped, so the field becomes null rather than a dealer
            // with no id.
            it.id?.let { id -> it.toDealer(id) }
        },
        // Falls back to a default grey when the hex value is missing or invalid
        colorHex = this.colorHex?.toLongOrNull(16) ?: 0xFF626262,
        canEditConfiguration = this.canEditConfiguration,
        canSendToDealer = this.canSendToDealer,
        ccCode = this.ccCode,
        originalCcCode = this.originalCcCode,
        opportunityStatus = this.opportunityStatus?.let {
            // A missing status stays null; any present string is handed to
            // RequestStatus.fromValue.
            RequestStatus.fromValue(
                it
            )
        }
    )
}


/**
 * carModel is not copied because the UI model has no such field; the reverse mapper rebuilds it
 * from modelType.
 */
fun GarageVehicle.toGarageVehicleUI(): GarageVehicleUI {
    return GarageVehicleUI(
        id = id,
        carImageUrl = lateralCarImage,
        carFamilyImageUrl = logo,
        modelYear = modelYear,
        modelType = modelType,
        modelTypeName = modelTypeName,
        vin = vin,
        addVehicleCaseId = addVehicleCaseId,
        removeVehicleCaseId = removeVehicleCaseId,
        dealerPairingRequestId = dealerPairingRequestId,
        connectivity = connectivity?.toConnectivityDTO(),
        preferredAfterSalesDealer = preferredAfterSalesDealer?.toDealerDTO(),
        colorHex = colorHex,
        canEditConfiguration = canEditConfiguration,
        canSendToDealer = canSendToDealer,
        ccCode = ccCode,
        originalCcCode = originalCcCode,
        opportunityStatus = when (opportunityStatus) {
            // Only these three statuses map to strings. Every other status, and null, gives a null
            // string.
            RequestStatus.SENT -> "open"
            RequestStatus.IN_PROGRESS -> "proposal"
            RequestStatus.COMPLETED -> "closed"
            else -> null
        }

    )
}

/**
 * hasRemoveVehicleCase is not passed here, so the GarageVehicle constructor's default applies to
 * it.
 */
fun GarageVehicleUI.toGarageVehicle(): GarageVehicle {
    return GarageVehicle(
        id = id,
        lateralCarImage = carImageUrl,
        logo = carFamilyImageUrl,
        modelYear = modelYear,
        carModel = CarModel.from(this.modelType),
        modelTypeName = modelTypeName,
        modelType = this.modelType,
        vin = vin,
        addVehicleCaseId = addVehicleCaseId,
        removeVehicleCaseId = removeVehicleCaseId,
        dealerPairingRequestId = dealerPairingRequestId,
        connectivity = connectivity?.toConnectivity(),
        preferredAfterSalesDealer = preferredAfterSalesDealer?.let {
            // As in the DTO mapper, a dealer with a null id is dropped instead of converted.
            it.id?.let { id -> it.toDealer(id) }
        },
        colorHex = colorHex ?: 0xFF626262,
        canEditConfiguration = canEditConfiguration,
        canSendToDealer = canSendToDealer,
        ccCode = ccCode,
        originalCcCode = originalCcCode,
        opportunityStatus = opportunityStatus?.let {
            // Parses the UI's status string back into a RequestStatus. A null string stays null.
            RequestStatus.fromValue(it)
        }
    )
}
