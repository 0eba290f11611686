/*
 * Holds the garage vehicle for the request-sent screen in a nullable state flow that starts at
 * null and goes back to null when setGarageVehicle receives null.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class OnRequestSentViewModel : ViewModel() {
    private val _garageVehicle = MutableStateFlow<GarageVehicle?>(null)
    val garageVehicle: StateFlow<GarageVehicle?> = _garageVehicle.asStateFlow()

    fun setGarageVehicle(garageVehicle: GarageVehicle?) {
        _garageVehicle.update { garageVehicle }
    }
}
