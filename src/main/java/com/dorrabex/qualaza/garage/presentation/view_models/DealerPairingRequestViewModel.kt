/*
 * Backs the dealer pairing request screen with a MutableStateFlow that the UI reads through
 * uiState and that setVehicle, getRequestDetails, loadVehicleImageForVin and deletion write to.
 * One-time deletion outcomes go out through a channel as events rather than as state. Request
 * details and deletion use the pairing data source, and the vehicle image comes from the dashboard
 * repository by VIN.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.events.DealerPairingRequestEvents
import com.dorrabex.qualaza.garage.presentation.states.DealerPairingRequestScreenState
import com.dorrabex.qualaza.garage.presentation.states.removeVehicleImage
import com.dorrabex.qualaza.garage.presentation.states.startLoading
import com.dorrabex.qualaza.garage.presentation.states.stopLoading
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.pairing.domain.remote.PairingDataSource

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow

class DealerPairingRequestViewModel(
    private val dashboardRepository: DashboardRepository,
    private val pairingDataSource: PairingDataSource
) : ViewModel() {

    private val _uiState = MutableStateFlow(DealerPairingRequestScreenState())
    val uiState = _uiState.asStateFlow()

    /**
     * A channel created with no capacity is a rendezvous channel, so send suspends until whoever
     * collects events takes the event. receiveAsFlow hands each event to only one collector.
     */
    private val _eventsChannel = Channel<DealerPairingRequestEvents>()
    val events = _eventsChannel.receiveAsFlow()

    fun setVehicle(vehicle: GarageVehicle) {
        _uiState.update(vehicle = vehicle)
    }

    /**
     * No job is kept here, so repeated calls run side by side and the one that finishes last sets
     * the details. An error leaves the state as it was.
     */
    fun getRequestDetails(requestId: String) {
        viewModelScope.launch {
            when (val result = pairingDataSource.getDealerPairingRequestDetails(requestId)) {
                is Result.Success -> {
                    _uiState.update(
                        requestDetails = result.data
                    )
                }

                is Result.Error -> {

                }
            }
        }
    }

    /**
     * Holds only the most recent image fetch, so the next call can cancel it.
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
                    // Only the three-quarter front exterior view of the returned images goes into
                    // the state.
                    _uiState.update(vehicleImage = result.data.externThreeQuartersFront)
                }

                is Result.Error -> {}
            }
        }
    }

    fun deleteCarConfigurationRequest(requestId:String) {
        viewModelScope.launch {
            _uiState.startLoading()
            val result = pairingDataSource.deleteDealerPairingRequest(requestId)
            // Loading is stopped before branching, so it ends on both success and error before any
            // event is sent.
            _uiState.stopLoading()
            when (result) {
                is Result.Success -> _eventsChannel.send(DealerPairingRequestEvents.OnRequestDeletionSuccessful)
                is Result.Error -> _eventsChannel.send(DealerPairingRequestEvents.OnRequestDeletionFailed)
            }
        }
    }

}
