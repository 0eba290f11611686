package com.dorrabex.qualaza.contact_and_help.presentation.view_models

import androidx.lifecycle.ViewModel
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import kotlinx.coroutines.flow.MutableStateFlow

class SavedVehicleStatusViewModel(
    val garageRepository: GarageRepository
) : ViewModel() {
    val status = MutableStateFlow(SavedVehicleStatusUiState())

    /**
     * Replaces the state value so collectors of status receive the new vehicle.
     */
    fun setVehicle(vehicle: GarageVehicle) {
        status.value = status.value.copy(vehicle = vehicle)
    }

    /**
     * Missing cc codes are sent as empty strings. The vehicle id is passed as the user id, as the garage view model does.
     */
    suspend fun getEditVehicleConfigurationUrl(vehicle: GarageVehicle): String {
        return garageRepository.getUrlForEditVehicleConfiguration(
            ccCode = vehicle.ccCode.orEmpty(),
            originalCCcode = vehicle.originalCcCode.orEmpty(),
            userID = vehicle.id
        )
    }
}
