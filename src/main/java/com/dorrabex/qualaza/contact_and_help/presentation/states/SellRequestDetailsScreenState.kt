/*
 * Holds a sell request and its vehicle image, and derives a car model from the request's model
 * type name.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest

data class SellRequestDetailsScreenState(
    val request: SellRequest? = null,
    val vehicleImage: String? = null,
) {
    /**
     * Checked in order and ignoring case, so a name containing both "urus" and "temerario" gives
     * URUS; a null request, a null name or neither word falls back to REVUELTO.
     */
    val carModel: CarModel
        get() = when {
            request?.modelTypeName?.contains("urus", ignoreCase = true) == true -> CarModel.URUS
            request?.modelTypeName?.contains("temerario", ignoreCase = true) == true -> CarModel.TEMERARIO
            else -> CarModel.REVUELTO
        }
}
