/*
 * Holds the screen state for sending a garage vehicle's request to a dealer, and reports each
 * send's outcome as a one-off event. The screen first supplies the vehicle. Its preferred
 * after-sales dealer becomes the selected dealer, or, when it has none, a favourite is looked up
 * in the dealer repository. The user's message, dealer, sales person and contact method then
 * collect in one state flow. sendRequestToDealer reads that state, calls the garage repository,
 * resets the send button and then emits success or failure through a channel-backed event flow.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.data.mappers.toDealerDetails
import com.dorrabex.qualaza.garage.domain.models.ContactMethodData
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.models.SalesPerson
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.events.SendRequestToDealerEvents
import com.dorrabex.qualaza.garage.presentation.states.SendToDealerState
import com.dorrabex.qualaza.garage.presentation.states.clearSalesPersonAndContactMethod
import com.dorrabex.qualaza.garage.presentation.states.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SendToDealerViewModel(
    private val garageRepository: GarageRepository,
    private val dealerRepository: DealerRepository
) : ViewModel() {

    private val _state = MutableStateFlow(SendToDealerState())
    val state: StateFlow<SendToDealerState> = _state.asStateFlow()

    /**
     * A default Channel has no buffer, so each send suspends until a collector takes the event.
     * receiveAsFlow hands each event to only one collector.
     */
    private val _event = Channel<SendRequestToDealerEvents>()
    val event: Flow<SendRequestToDealerEvents> = _event.receiveAsFlow()

    fun onTextAdded(text: String) {
        _state.update(message = text)
    }

    fun addGarageVehicle(vehicle: GarageVehicle) {
        _state.update(
            garageVehicle = vehicle,
            selectedDealer = vehicle.preferredAfterSalesDealer?.toDealerDetails()
        )
        // The fallback lookup runs in a coroutine, so the favourite dealer lands in state some
        // time after this method returns.
        if(vehicle.preferredAfterSalesDealer == null)
            setFavoriteDealer()

    }

    // Selects the first dealer marked as favourite that is also a sales dealer
    fun setFavoriteDealer() {
        viewModelScope.launch { 
            when(val result = dealerRepository.getAllDealers()) {

                is Result.Error -> {
                    
                }
                is Result.Success ->{
                    // find returns the first match in list order, or null when no dealer matches
                    // or the list is empty.
                    _state.update(
                        selectedDealer = result.data.find { dealer ->
                            dealer.isFavourite == true && dealer.isSalesDealer
                        }
                    )
                }
            }
        }
    }


    fun onContactMethodSelected(contactMethodData: ContactMethodData) {
        _state.update(preferredContactMethod = contactMethodData)
    }

    fun onDealerSelected(dealer: DealerDetails) {
        _state.update(selectedDealer = dealer)
    }

    fun onSalesPersonSelected(person: SalesPerson) {
        _state.update(selectedSalesPerson = person)
    }

    fun clearData() {
        _state.clearSalesPersonAndContactMethod()
    }

    fun sendRequestToDealer() {
        // The button is disabled and set to loading before the coroutine starts, so the UI
        // reflects the pending send right away.
        _state.update(
            isSendButtonEnabled = false,
            isSendButtonLoading = true
        )
        viewModelScope.launch {
            // These values are read once, when the coroutine starts, so later edits to state do
            // not change the request already being sent.
            val vehicleId = state.value.garageVehicle?.id
            val dealerId = state.value.selectedDealer?.id
            val message = state.value.message
            val salesPersonId = state.value.selectedSalesPerson?.userId
            val contactMethod = state.value.preferredContactMethod?.methodType?.toRequest

            // Only the vehicle and dealer ids are required. A null message, sales person or
            // contact method is passed to the repository as it is.
            if(vehicleId == null || dealerId == null) {
                // With no vehicle or dealer, no request is made. The button is restored and the
                // failure event is emitted.
                _state.update(isSendButtonEnabled = true, isSendButtonLoading = false)
                _event.send(SendRequestToDealerEvents.OnRequestSentFailed)
                return@launch
            }
            // The garage vehicle's id is sent as the configuration id.
            when (val result = garageRepository.sendRequestToDealer(
                configurationId = vehicleId,
                dealerId = dealerId,
                message =  message,
                salesPersonId = salesPersonId,
                preferredContactChannel = contactMethod
            )) {
                is Result.Error -> {
                    // State is updated before the event is sent, so a collector reacting to the
                    // event already sees isSendButtonLoading false.
                    _state.update(isSendButtonEnabled = true, isSendButtonLoading = false)

                    _event.send(SendRequestToDealerEvents.OnRequestSentFailed)
                }

                is Result.Success -> {
                    // The button is re-enabled on success too, not only on failure.
                    _state.update(isSendButtonEnabled = true, isSendButtonLoading = false)

                    _event.send(SendRequestToDealerEvents.OnRequestSentSuccessful)

                }
            }
        }
    }
}
