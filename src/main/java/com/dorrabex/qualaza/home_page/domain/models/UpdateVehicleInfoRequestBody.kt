/*
 * Request body for updating vehicle info, where each field is nullable and defaults to null.
 */
package com.dorrabex.qualaza.home_page.domain.models

data class UpdateVehicleInfoRequestBody(
    val customisedName: String? = null,
    val licensePlate: String? = null,
    val preferredAfterSalesDealer: String? = null,
    val connectivityTCAccepted: Boolean? = null
)
