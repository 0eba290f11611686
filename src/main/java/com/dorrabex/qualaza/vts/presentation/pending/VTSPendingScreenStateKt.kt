/*
 * Extension functions that change the pending screen state held in a MutableStateFlow, each
 * through the library's update, which retries a copy-and-replace until it applies, so concurrent
 * callers don't overwrite each other's changes. startLoading and stopLoading change only the
 * loading flag. The field-wise update merges the given vehicle details into the current state.
 */
@file:JvmName("VTSPendingScreenStateKt")

package com.dorrabex.qualaza.vts.presentation.pending

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<VTSPendingScreenState>.startLoading() {
    update { it.copy(isLoading = true) }
}

fun MutableStateFlow<VTSPendingScreenState>.stopLoading() {
    update { it.copy(isLoading = false) }
}

// Null arguments keep the current values; the loading flag is left unchanged.
fun MutableStateFlow<VTSPendingScreenState>.update(
    vin: String? = null,
    colorName: String? = null,
    licensePlate: String? = null,
    colorHex: Long? = null,
    vehicleImage: String? = null,
    modelTypeName: String? = null,
    carModel: CarModel? = null
) {
    // The trailing lambda can only match the kotlinx update, because this overload takes no
    // function argument, so the call does not recurse into itself.
    update {
        it.copy(
            vin = vin ?: it.vin,
            colorName = colorName ?: it.colorName,
            licensePlate = licensePlate ?: it.licensePlate,
            colorHex = colorHex ?: it.colorHex,
            vehicleImage = vehicleImage ?: it.vehicleImage,
            modelTypeName = modelTypeName ?: it.modelTypeName,
            carModel = carModel ?: it.carModel
        )
    }
}
