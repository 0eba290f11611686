/*
 * Applies the non-null arguments to the DisconnectScreenState in a MutableStateFlow, building a
 * copy from the latest value and retrying compareAndSet until no other writer changed it in
 * between.
 */
package com.dorrabex.qualaza.controls.presentation.disconnect_state

import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.models.VehicleImages

import kotlinx.coroutines.flow.MutableStateFlow

public fun MutableStateFlow<DisconnectScreenState>.update(
    myDashboard: MyDashboard? = null,
    vehicleImages: VehicleImages? = null
) {
    while (true) {
        val value = this.value
        val currentState = value
        val newState = currentState.copy(
            myDashboard = myDashboard ?: currentState.myDashboard,
            vehicleImages = vehicleImages ?: currentState.vehicleImages
        )
        if (this.compareAndSet(value, newState)) {
            return
        }
    }
}
