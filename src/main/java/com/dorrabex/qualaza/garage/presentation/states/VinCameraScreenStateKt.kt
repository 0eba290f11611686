/*
 * Copy-based updaters for VinCameraScreenState; null arguments keep current values, so vin cannot
 * be reset to null here.
 */
@file:JvmName("VinCameraScreenStateKt")

package com.dorrabex.qualaza.garage.presentation.states

import com.dorrabex.qualaza.garage.domain.models.VinCameraTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<VinCameraScreenState>.update(
    vin: String? = null,
    isFlashOn: Boolean? = null,
    selectedTab: VinCameraTab? = null
) {
    update { state ->
        state.copy(vin = vin ?: state.vin, isFlashOn = isFlashOn ?: state.isFlashOn, selectedTab = selectedTab ?: state.selectedTab)
    }
}

fun MutableStateFlow<VinCameraScreenState>.toggleFlash() {
    // Flips the flag inside update, so two concurrent toggles both apply: false becomes true, then
    // false again.
    update { currentState -> currentState.copy(isFlashOn = !currentState.isFlashOn) }
}
