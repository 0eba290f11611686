/*
 * Extension functions that change a MutableStateFlow of DealerPairingScreenState through the
 * library's update, which copies the current value and retries until no other writer has changed
 * it in between. startLoading and stopLoading change only the loading flag, and the named-argument
 * update merges non-null arguments into a copy of the current state.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<DealerPairingScreenState>.startLoading(){
    update { it.copy(isLoading = true) }
}
fun MutableStateFlow<DealerPairingScreenState>.stopLoading(){
    update { it.copy(isLoading = false) }
}

// Null arguments keep the current value of the matching field
fun MutableStateFlow<DealerPairingScreenState>.update (
    isLoading : Boolean? = null,
    vin : String? = null,
    vehicleImage : String? = null,
    modelTypeName : String ? = null,
    carModel: CarModel? = null,
    colorHex : Long ? = null,
    dealer : DealerDetails ? = null,
    message : String ? = null) = update {

        // Because null means keep, this function cannot set a field back to null; for example,
        // after update(message = null), message still holds its last text.
        uiState ->
    uiState.copy(
        isLoading = isLoading ?: uiState.isLoading,
        vin = vin ?: uiState.vin,
        vehicleImage = vehicleImage ?: uiState.vehicleImage,
        modelTypeName = modelTypeName ?: uiState.modelTypeName,
        carModel = carModel ?: uiState.carModel,
        colorHex = colorHex ?: uiState.colorHex,
        dealer = dealer ?: uiState.dealer ,
        message = message ?: uiState.message,
    )
}
