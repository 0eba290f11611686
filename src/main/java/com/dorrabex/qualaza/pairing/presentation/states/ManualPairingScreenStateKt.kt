/*
 * Extension functions that change a MutableStateFlow of ManualPairingScreenState through the
 * library's atomic update: startLoading and stopLoading change only the loading flag, and update
 * merges named non-null arguments into a copy of the current state.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ManualPairingScreenState>.startLoading(){
    update { it.copy(isLoading = true) }
}
fun MutableStateFlow<ManualPairingScreenState>.stopLoading(){
    update { it.copy(isLoading = false) }
}

// Null arguments keep the current value of the matching field
fun MutableStateFlow<ManualPairingScreenState>.update(
    isLoading : Boolean? = null,
    carModel: CarModel? = null,
    qrCodeEnable : Boolean ? = null,
    step1: String ? = null,
    step2 : String ? = null,
    video : String ? = null
) = update {
    // Every field here is non-null, so null only ever means keep; to blank step1, step2 or video,
    // pass an empty string.
    uiState ->
    uiState.copy(
        isLoading = isLoading ?: uiState.isLoading,
        carModel = carModel ?: uiState.carModel,
        qrCodeEnable = qrCodeEnable ?: uiState.qrCodeEnable,
        step1 = step1 ?: uiState.step1,
        step2 = step2 ?: uiState.step2,
        video = video ?: uiState.video
    )
}
