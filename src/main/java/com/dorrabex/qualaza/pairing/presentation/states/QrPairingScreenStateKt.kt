/*
 * Partial-update helpers for a MutableStateFlow of QrPairingScreenState, each applied atomically
 * by kotlinx update, which retries the lambda under concurrent writes. Null arguments keep the
 * current value, so vin cannot be reset to null here.
 */
package com.dorrabex.qualaza.pairing.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// Null arguments keep the current value of the corresponding field.
fun MutableStateFlow<QrPairingScreenState>.update(
    isLoading: Boolean? = null,
    vin: String? = null
) = update { state ->
    state.copy(
        isVerifyingCode = isLoading ?: state.isVerifyingCode,
        vin = vin ?: state.vin
    )
}

/**
 * The field is isVerifyingCode; update's isLoading parameter writes that same field.
 */
fun MutableStateFlow<QrPairingScreenState>.startLoading() = update { state ->
    state.copy(isVerifyingCode = true)
}

fun MutableStateFlow<QrPairingScreenState>.stopLoading() = update { state ->
    state.copy(isVerifyingCode = false)
}
