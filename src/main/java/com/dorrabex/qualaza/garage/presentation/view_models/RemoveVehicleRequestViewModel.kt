/*
 * Backs the screen for a vehicle-removal request, keeping the vehicle, case details, loading
 * status and vehicle image in one state flow. getRequestDetails wraps the case fetch in
 * startLoading and stopLoading and stores the case only on success, so a failed fetch leaves any
 * earlier case in place. loadVehicleImageForVin clears the current image and fetches images for
 * the VIN without caching. On success it stores the three-quarters front view, and on error the
 * image stays cleared.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleRequestScreenState
import com.dorrabex.qualaza.garage.presentation.states.removeVehicleImage
import com.dorrabex.qualaza.garage.presentation.states.startLoading
import com.dorrabex.qualaza.garage.presentation.states.stopLoading
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemoveVehicleRequestViewModel(
    private val garageRepository: GarageRepository,
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(RemoveVehicleRequestScreenState())
    val uiState: StateFlow<RemoveVehicleRequestScreenState> = _uiState.asStateFlow()


    fun setVehicle(vehicle: GarageVehicle) {
        _uiState.update(vehicle = vehicle)
    }

    fun getRequestDetails(caseId: String) {
        viewModelScope.launch {
            _uiState.startLoading()
            val details = garageRepository.getCaseDetails(caseId)
            // Loading stops before the result is checked, so it ends on error as well as on
            // success.
            _uiState.stopLoading()
            if (details is Result.Success) {
                _uiState.update(case = details.data)
            }
        }
    }

    private var vehicleImageJob: Job? = null

    fun loadVehicleImageForVin(vin: String) {
        // A fetch still running for an earlier vehicle is cancelled, so its image cannot land
        // after this one.
        vehicleImageJob?.cancel()
        vehicleImageJob = viewModelScope.launch {
            // The image is cleared before the fetch, so the screen does not show the previous
            // vehicle's image while the new one loads.
            _uiState.removeVehicleImage()
            val response = dashboardRepository.fetchVehicleImagesWithoutCaching(vin)
            when (response) {
                is Result.Error -> {
                }

                is Result.Success -> {
                    _uiState.update(
                        vehicleImage = response.data.externThreeQuartersFront
                    )
                }
            }
        }
    }

}
