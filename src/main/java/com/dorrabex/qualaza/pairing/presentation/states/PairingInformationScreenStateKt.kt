/*
 * Extensions on a MutableStateFlow of PairingInformationScreenState that change chosen fields
 * through kotlinx update, which applies each copy atomically and reruns the lambda if another
 * writer changed the value meanwhile. Because null means keep, update can never clear carModel or
 * image back to null, while passing false does reset a flag.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<PairingInformationScreenState>.update(
    isLoading: Boolean? = null,
    showFeedbackCard: Boolean? = null,
    shouldSetSpin: Boolean? = null,
    dealerPairingAvailable: Boolean? = null,
    carModel: String? = null,
    image: String? = null
) = update { state ->
    state.copy(
        isLoading = isLoading ?: state.isLoading,
        showFeedbackCard = showFeedbackCard ?: state.showFeedbackCard,
        shouldSetSpin = shouldSetSpin ?: state.shouldSetSpin,
        dealerPairingAvailable = dealerPairingAvailable ?: state.dealerPairingAvailable,
        carModel = carModel ?: state.carModel,
        image = image ?: state.image
    )
}

/**
 * Sets only isLoading, so every other field keeps its current value.
 */
fun MutableStateFlow<PairingInformationScreenState>.startLoading() = update { state ->
    state.copy(isLoading = true)
}

/**
 * Same effect as update(isLoading = false).
 */
fun MutableStateFlow<PairingInformationScreenState>.stopLoading() = update { state ->
    state.copy(isLoading = false)
}
