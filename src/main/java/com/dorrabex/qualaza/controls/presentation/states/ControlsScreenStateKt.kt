/*
 * Extension functions that change a ControlsScreenState flow, each through the flow's update so
 * that the read, copy and write retry together against concurrent callers. startLoading and
 * stopLoading change only the loading flag, the general update merges whichever arguments are
 * non-null, and updateParingStatus sets both pairing flags at once.
 */
package com.dorrabex.qualaza.controls.presentation.states

import com.dorrabex.qualaza.controls.domain.ControlsTab
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<ControlsScreenState>.startLoading() {
    update { it.copy(isLoading = true) }
}

fun MutableStateFlow<ControlsScreenState>.stopLoading() {
    update { it.copy(isLoading = false) }
}

/**
 * A null argument means keep the current value, so fields such as vin or isSDP can never be reset
 * to null here; for example, update(vin = null, isLoading = true) changes only isLoading.
 */
fun MutableStateFlow<ControlsScreenState>.update(
    isLoading: Boolean? = null,
    selectedTab: ControlsTab? = null,
    buildCountry: String? = null,
    ownershipId: String? = null,
    vin: String? = null,
    isCurrentVehiclePaired: Boolean? = null,
    isCurrentVehicleInPrivacyMode: Boolean? = null,
    isCurrentVehiclePast: Boolean? = null,
    transactions: Boolean? = null,
    carImage: String? = null,
    carMiniatureImage: String? = null,
    isSDP: Boolean? = null
) {
    update {
        it.copy(
            isLoading = isLoading ?: it.isLoading,
            selectedTab = selectedTab ?: it.selectedTab,
            buildCountry = buildCountry ?: it.buildCountry,
            ownershipId = ownershipId ?: it.ownershipId,
            vin = vin ?: it.vin,
            isCurrentVehiclePaired = isCurrentVehiclePaired ?: it.isCurrentVehiclePaired,
            isCurrentVehicleInPrivacyMode = isCurrentVehicleInPrivacyMode ?: it.isCurrentVehicleInPrivacyMode,
            isCurrentVehiclePast = isCurrentVehiclePast ?: it.isCurrentVehiclePast,
            transactions = transactions ?: it.transactions,
            carImage = carImage ?: it.carImage,
            carMiniatureImage = carMiniatureImage ?: it.carMiniatureImage,
            isSDP = isSDP ?: it.isSDP
        )
    }
}

/**
 * Both flags are required and written in one copy, so the two always come from the same call.
 */
fun MutableStateFlow<ControlsScreenState>.updateParingStatus(
    isCurrentVehiclePaired: Boolean,
    isCurrentVehicleInPrivacyMode: Boolean
) {
    update { it.copy(isCurrentVehiclePaired = isCurrentVehiclePaired, isCurrentVehicleInPrivacyMode = isCurrentVehicleInPrivacyMode) }
}
