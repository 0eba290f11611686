/*
 * Drives the remove-vehicle screen by keeping one RemoveVehicleState in a MutableStateFlow,
 * exposed read-only, and passing one-off request outcomes through a Channel read as a Flow. On
 * creation it sets the end-of-ownership date to the current time and loads the owned vehicles from
 * the garage repository. The UI callbacks change the selected vehicle, reason, dealer and date in
 * that state. removeGarageVehicle then reads the state, formats it and sends the removal request,
 * which only goes out once a vehicle with a VIN and an end date are both set.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetails
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.domain.utils.removeVehicleReasons
import com.dorrabex.qualaza.garage.presentation.events.RemoveVehicleEvents
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState
import com.dorrabex.qualaza.garage.presentation.states.removeOtherReasonSpecification
import com.dorrabex.qualaza.garage.presentation.states.removeVehicleImage
import com.dorrabex.qualaza.garage.presentation.states.startLoading
import com.dorrabex.qualaza.garage.presentation.states.startSendRequestLoading
import com.dorrabex.qualaza.garage.presentation.states.stopLoading
import com.dorrabex.qualaza.garage.presentation.states.stopSendRequestLoading
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class RemoveVehicleViewModel(
    private val garageRepository : GarageRepository,
    val dashboardRepository: DashboardRepository
) : ViewModel() {
    private val _removeVehicleState = MutableStateFlow(RemoveVehicleState())
    val removeVehicleState: StateFlow<RemoveVehicleState> = _removeVehicleState.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until a collector of
     * removeVehicleEvents receives it, and each event reaches only one collector.
     */
    private val _removeVehicleEventsChannel = Channel<RemoveVehicleEvents>()
    val removeVehicleEvents: Flow<RemoveVehicleEvents> = _removeVehicleEventsChannel.receiveAsFlow()

    init {
        _removeVehicleState.update(
            ownershipEndDate = Date()
        )
        loadVehicles()
    }

    fun loadVehicles(){
        viewModelScope.launch {
            // Loading is stopped before the result is checked, so it also ends on an error. In
            // that case ownerships keep whatever value they had before.
            _removeVehicleState.startLoading()
            val vehiclesResult = garageRepository.getAllVehicles()
            _removeVehicleState.stopLoading()
            if(vehiclesResult is Result.Success) {
                _removeVehicleState.update(
                    ownerships = vehiclesResult.data.owned
                )
            }
        }
    }

    fun loadVehicleImageForVin(vin : String){
        viewModelScope.launch {
            // The old image is cleared first so the previous vehicle's picture does not show while
            // the fetch runs. If the fetch fails, the image stays cleared.
            _removeVehicleState.removeVehicleImage()
            val vehicleImageResult = dashboardRepository.fetchVehicleImagesWithoutCaching(vin)
            if(vehicleImageResult is Result.Success) {
                if(vehicleImageResult.data.externThreeQuartersFront.isEmpty()){
                    // Fall back to the lateral image of the selected vehicle
                    val defaultVehicleImage = _removeVehicleState.value.selectedVehicle?.lateralCarImage
                    _removeVehicleState.update(
                        vehicleImage = defaultVehicleImage
                    )
                }
                else{
                    _removeVehicleState.update(
                        vehicleImage = vehicleImageResult.data.externThreeQuartersFront
                    )
                }
            }
        }
    }

    fun selectVehicle(vehicle : GarageVehicle) {
        // Vehicles are matched by id, not by object equality.
        if(_removeVehicleState.value.selectedVehicle?.id == vehicle.id){
            // Selecting the same vehicle again clears the selection
            _removeVehicleState.update {
                it.copy(
                    selectedVehicle = null,
                    vehicleImage = null,
                    selectedDealer = null
                )
            }
            return
        }
        // A new selection defaults the dealer to the vehicle's preferred after-sales dealer, or
        // null if it has none. The image is not loaded here, so loadVehicleImageForVin has to be
        // called separately.
        _removeVehicleState.update(
            selectedVehicle = vehicle,
            selectedDealer = vehicle.preferredAfterSalesDealer?.toDealerDetails()
        )
    }

    fun selectReason(index : Int,isOtherCase : Boolean) {
        _removeVehicleState.update(
            selectedReasonIndex = index
        )
        // Any reason that is not the "other" case drops the typed specification, so stale text is
        // never sent as sellTo.
        if(!isOtherCase) _removeVehicleState.removeOtherReasonSpecification()
    }

    fun updateOtherReasonSpecification(specification : String) {
        _removeVehicleState.update(
            otherReasonSpecification = specification
        )
    }

    fun onDealerSelected(dealer : DealerDetails){
        _removeVehicleState.update(
            selectedDealer = dealer
        )
    }

    fun updateEndOwnershipDate(date : Date) {
        _removeVehicleState.update(
            ownershipEndDate = date
        )
    }

    // The last reason is the free-text "other" case
    private fun getRemoveVehicleSellTo() : String? {
        val selectedReasonIndex = _removeVehicleState.value.selectedReasonIndex
        // For example, with four reasons the other index is 3. Index 1 returns
        // removeVehicleReasons[1], and index 3 returns the typed specification, which may be null.
        // A null index is not equal to 3, so it falls back to removeVehicleReasons[0].
        val otherReasonIndex = removeVehicleReasons.size - 1
        return if(selectedReasonIndex != otherReasonIndex) removeVehicleReasons[selectedReasonIndex ?: 0]
        else _removeVehicleState.value.otherReasonSpecification
    }

    fun removeGarageVehicle() {
        // The loading flag is set synchronously before launch so the UI sees it at once. Each path
        // inside the coroutine stops it again.
        _removeVehicleState.startSendRequestLoading()
        viewModelScope.launch {
            val state = _removeVehicleState.value
            val selectedVehicle = state.selectedVehicle
            val vin = selectedVehicle?.vin
            // A null date yields a null string, which the check below turns into an early exit.
            val endOfOwnership = state.ownershipEndDate?.let { DateUtils.format(it, DatePattern.yyyy_MM_dd) }
            // For example, reason index 2 with a dealer chosen still sends soldToDealer as null.
            val selectedDealer = state.selectedDealer
            // The dealer is only sent for the first reason
            val selectedDealerId = if(selectedDealer != null && state.selectedReasonIndex == 0) selectedDealer.id
                else null


            // The request is skipped without any event, so the UI only sees loading stop.
            if(vin == null || endOfOwnership == null) {
                _removeVehicleState.stopSendRequestLoading()
                return@launch
            }

            val result = garageRepository.removeGarageVehicle(
                vin = vin,
                ownershipEndDate = endOfOwnership,
                sellTo = getRemoveVehicleSellTo(),
                soldToDealer = selectedDealerId
            )
            _removeVehicleState.stopSendRequestLoading()
            // Each outcome sends exactly one event. The coroutine waits at send until the UI
            // collects it.
            when (result) {
                is Result.Error -> {
                    _removeVehicleEventsChannel.send(RemoveVehicleEvents.RequestSentFailed)
                }

                is Result.Success -> {
                    _removeVehicleEventsChannel.send(RemoveVehicleEvents.RequestSentSuccessful)
                }
            }
        }
    }

    fun resetSelectedReasonIndex() {
        // With no reason selected, getRemoveVehicleSellTo falls back to the first reason.
        _removeVehicleState.update {
            it.copy(
                selectedReasonIndex = null
            )
        }
    }
}
