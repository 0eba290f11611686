/*
 * Helpers that change a MutableStateFlow of SuccessPairingScreenState through kotlinx update,
 * which applies each copy atomically and reruns the lambda if the value changed concurrently. Null
 * arguments keep existing values, so carImage, colorHex and carModel, once set, cannot be cleared
 * by update.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import com.dorrabex.qualaza.home_page.domain.models.CarModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<SuccessPairingScreenState>.update(
    isLoading: Boolean? = null,
    carImage: String? = null,
    colorHex: Long? = null,
    carModel: CarModel? = null
) = update { state ->
    state.copy(
        isLoading = isLoading ?: state.isLoading,
        carImage = carImage ?: state.carImage,
        colorHex = colorHex ?: state.colorHex,
        carModel = carModel ?: state.carModel
    )
}

/**
 * Touches only isLoading, so car fields set earlier stay in place.
 */
fun MutableStateFlow<SuccessPairingScreenState>.startLoading() = update { state ->
    state.copy(isLoading = true)
}

/**
 * Same effect as update(isLoading = false).
 */
fun MutableStateFlow<SuccessPairingScreenState>.stopLoading() = update { state ->
    state.copy(isLoading = false)
}
