/*
 * Keeps the screen state for a car configuration request in a MutableStateFlow that only this view
 * model writes and the UI reads through uiState. Callers set the vehicle, ask for its image by
 * VIN, and switch loading on or off. Each call works through the state extensions imported from
 * the states package.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.states.CarConfigurationRequestScreenState
import com.dorrabex.qualaza.garage.presentation.states.removeVehicleImage
import com.dorrabex.qualaza.garage.presentation.states.startLoading
import com.dorrabex.qualaza.garage.presentation.states.stopLoading
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class CarConfigurationRequestViewModel(
    private val dashboardRepository: DashboardRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CarConfigurationRequestScreenState())
    val uiState = _uiState.asStateFlow()

    fun setVehicle(vehicle: GarageVehicle) {
        _uiState.update(vehicle = vehicle)
    }

    /**
     * Tracks only the latest image fetch, and each call to loadVehicleImageForVin replaces it
     * after cancelling the previous one.
     */
    private var vehicleImageJob: Job? = null

    fun loadVehicleImageForVin(vin: String) {
        // A fetch still running for an earlier vehicle is cancelled, so its image cannot land
        // after this one.
        vehicleImageJob?.cancel()
        vehicleImageJob = viewModelScope.launch {
            //Clear previous image
            _uiState.removeVehicleImage()
            when (val result = dashboardRepository.fetchVehicleImagesWithoutCaching(vin)) {
                is Result.Success -> {
                    // Of the returned images, only the three-quarter front exterior view goes into
                    // the state; on an error no update follows the removal above.
                    _uiState.update(vehicleImage = result.data.externThreeQuartersFront)
                }

                is Result.Error -> {}
            }
        }
    }

    fun startLoading() {
        _uiState.startLoading()
    }

    fun stopLoading() {
        _uiState.stopLoading()
    }

}
