/*
 * Holds the add-vehicle request screen's state in one state flow that the UI observes. That state
 * holds a vehicle handed in by the caller, case details loaded by id and a vehicle image fetched
 * by VIN. Both loaders run in viewModelScope, so their work stops when the view model is cleared.
 * A result that is not a success leaves the state as it was.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.events.AddVehicleRequestEvents
import com.dorrabex.qualaza.garage.presentation.states.AddVehicleRequestScreenState
import com.dorrabex.qualaza.garage.presentation.states.removeVehicleImage
import com.dorrabex.qualaza.garage.presentation.states.startLoading
import com.dorrabex.qualaza.garage.presentation.states.stopLoading
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AddVehicleRequestViewModel(
    private val garageRepository: GarageRepository,
    val dashboardRepository: DashboardRepository
): ViewModel() {

    /**
     * Starts from a default screen state, and every change in this class goes through the state
     * extension helpers.
     */
    private val _uiState = MutableStateFlow(AddVehicleRequestScreenState())
    val uiState = _uiState.asStateFlow()

    private val _eventsChannel = Channel<AddVehicleRequestEvents>()
    val eventsChannel = _eventsChannel.receiveAsFlow()

    fun setVehicle(vehicle: GarageVehicle) {
        _uiState.update(
            vehicle = vehicle
        )
    }

    fun getRequestDetails(caseId: String) {
        viewModelScope.launch {
            // Loading is cleared as soon as the call returns and before the result is inspected,
            // so it is reset on success and on failure alike.
            _uiState.startLoading()
            val response = garageRepository.getCaseDetails(caseId)
            _uiState.stopLoading()

            when (response) {
                is Result.Success -> {
                    _uiState.update(case = response.data)
                }

                else -> {}
            }
        }
    }

    /**
     * Kept so that a later call can cancel the fetch still running. It stays null until the first
     * image load.
     */
    private var vehicleImageJob: Job? = null

    fun loadVehicleImageForVin(vin: String) {
        // A fetch still running for an earlier vehicle is cancelled, so its image cannot land
        // after this one.
        vehicleImageJob?.cancel()
        vehicleImageJob = viewModelScope.launch {
            // The old image is removed first, so the screen shows no image rather than the
            // previous vehicle's image while the new one loads.
            _uiState.removeVehicleImage()

            // Only the exterior three-quarters front view is taken from the fetched images. On
            // error the image stays removed.
            when (val vehicleImagesResponse = dashboardRepository.fetchVehicleImagesWithoutCaching(vin)) {
                is Result.Success -> {
                    _uiState.update(
                        vehicleImage = vehicleImagesResponse.data.externThreeQuartersFront
                    )
                }
                is Result.Error -> {

                }
            }
        }
    }

}
