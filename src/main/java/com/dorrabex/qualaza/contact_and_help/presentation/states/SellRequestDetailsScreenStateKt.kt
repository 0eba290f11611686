/*
 * Changes the sell request details state atomically; update merges only non-null arguments, so
 * removeVehicleImage is the only shown way to set the image back to null.
 */
package com.dorrabex.qualaza.contact_and_help.presentation.states

import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal fun MutableStateFlow<SellRequestDetailsScreenState>.update(
    request: SellRequest? = null,
    vehicleImage: String? = null,
) {
    update {
        it.copy(
            request = request ?: it.request,
            vehicleImage = vehicleImage ?: it.vehicleImage,
        )
    }
}

internal fun MutableStateFlow<SellRequestDetailsScreenState>.removeVehicleImage() {
    update {
        it.copy(
            vehicleImage = null,
        )
    }
}
