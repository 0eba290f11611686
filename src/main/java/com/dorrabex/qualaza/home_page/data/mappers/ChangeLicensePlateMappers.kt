/*
 * Copies each of the four fields of the domain vehicle-info update request unchanged into its
 * remote DTO.
 */
package com.dorrabex.qualaza.home_page.data.mappers

import com.dorrabex.qualaza.home_page.data.remote.models.UpdateVehicleInfoRequestBodyDTO
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody

/**
 * Every field is copied, not just licensePlate, so the same DTO also carries the name, dealer and
 * terms-acceptance values.
 */
fun UpdateVehicleInfoRequestBody.toChangeLicensePlateRequestBodyDTO() = UpdateVehicleInfoRequestBodyDTO(
    customisedName = customisedName,
    licensePlate = licensePlate,
    preferredAfterSalesDealer = preferredAfterSalesDealer,
    connectivityTCAccepted = connectivityTCAccepted
)
