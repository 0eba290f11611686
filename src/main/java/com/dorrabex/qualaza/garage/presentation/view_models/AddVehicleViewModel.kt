/*
 * Drives adding a vehicle ownership. A typed or scanned VIN, an ownership start date and an
 * ownership document are gathered into one form state, and a separate state holds the VIN camera's
 * flash and selected tab. One-off outcomes go out through channels that are read as flows, and
 * each value reaches a single collector. addOwnership reads the form state at the moment it runs,
 * so the setters must have run before it. It sends the VIN, the document's base64 content and the
 * start date formatted with the yyyy_MM_dd pattern to the repository.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.garage.domain.models.VinCameraTab
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.events.AddVehicleEvents
import com.dorrabex.qualaza.garage.presentation.events.VinCameraEvents
import com.dorrabex.qualaza.garage.presentation.events.VinValidationEvents
import com.dorrabex.qualaza.garage.presentation.states.AddVehicleState
import com.dorrabex.qualaza.garage.presentation.states.VinCameraScreenState
import com.dorrabex.qualaza.garage.presentation.states.clearVin
import com.dorrabex.qualaza.garage.presentation.states.removeOwnershipDocument
import com.dorrabex.qualaza.garage.presentation.states.startLoading
import com.dorrabex.qualaza.garage.presentation.states.stopLoading
import com.dorrabex.qualaza.garage.presentation.states.toggleFlash
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.garage.presentation.validator.VinValidator

import java.util.Date

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class AddVehicleViewModel(
    private val garageRepository: GarageRepository,
): ViewModel() {

    /**
     * In the form state, vin, ownershipDocument and ownershipStartDate can each be null until they
     * are set, and addOwnership checks for that.
     */
    private val _addVehicleState = MutableStateFlow(AddVehicleState())
    val addVehicleState = _addVehicleState.asStateFlow()

    private val _vinCameraScreenState = MutableStateFlow(VinCameraScreenState())
    val vinCameraScreenState = _vinCameraScreenState.asStateFlow()

    /**
     * These are default channels with no buffer, so each send suspends until the screen collects
     * the event.
     */
    private val _addVehicleEventsChannel = Channel<AddVehicleEvents>()
    val addVehicleEvents = _addVehicleEventsChannel.receiveAsFlow()

    private val _vinCameraEventsChannel = Channel<VinCameraEvents>()
    val vinCameraEventsChannel = _vinCameraEventsChannel.receiveAsFlow()

    private val _vinValidationEventsChannel = Channel<VinValidationEvents>()
    val vinValidationEventsChannel  = _vinValidationEventsChannel.receiveAsFlow()

    fun onVinChanged(vin: String) {
        // Typed input is stored even when it is invalid, so the field keeps what the user typed
        // while the flag marks it. For example, a 16-character VIN is stored with isVinInvalid set
        // to true.
        _addVehicleState.update(
            vin = vin,
            isVinInvalid = if (VinValidator(vin).validate()) {
                false
            } else true
        )
    }

    fun toggleFlash() {
        _vinCameraScreenState.toggleFlash()
    }

    fun selectVinCameraTab(tab: VinCameraTab) {
        _vinCameraScreenState.update(selectedTab = tab)
    }

    fun onVinScanned(content: String) {
        // A scanned value is treated differently from typed input. If it fails validation it is
        // not kept: the VIN is cleared and OnVinInvalid is sent. For example, a scanned string
        // containing an O is rejected.
        if (VinValidator(content).validate()) {
            _addVehicleState.update(
                vin = content,
                isVinInvalid = false
            )
        } else {
            // A coroutine is needed here because send suspends until the event is collected.
            viewModelScope.launch {
                _addVehicleState.clearVin()
                _vinValidationEventsChannel.send(VinValidationEvents.OnVinInvalid)
            }
        }
    }

    fun updateOwnershipStartDate(date: Date) {
        _addVehicleState.update(
            ownershipStartDate = date
        )
    }

    fun selectOwnershipDocument() {
        // Each call creates a new selector and starts another collection in viewModelScope. Every
        // document it emits replaces the one stored in the form state.
        OwnershipDocumentSelector()
            .onDocumentSelected { document ->
                _addVehicleState.update(
                    ownershipDocument = document
                )
            }
            .launchIn(viewModelScope)
    }

    fun removeOwnershipDocument() {
        _addVehicleState.removeOwnershipDocument()
    }

    fun addOwnership() {
        viewModelScope.launch {

            // The state is read once as a snapshot. Because of that, the null checks below let
            // these fields be passed as non-null in the repository call.
            val currentAddVehicleState = _addVehicleState.value

            // If any field is missing, no request is made and the same failure event is sent that
            // a rejected request produces.
            if (
                currentAddVehicleState.vin == null ||
                currentAddVehicleState.ownershipDocument == null ||
                currentAddVehicleState.ownershipStartDate == null
            ) _addVehicleEventsChannel.send(AddVehicleEvents.OnAddVehicleFailure)
            else {
                _addVehicleState.startLoading()
                // The end date is always sent as null from this screen.
                val response = garageRepository.addOwnership(
                    vin = currentAddVehicleState.vin,
                    ownershipDocument = currentAddVehicleState.ownershipDocument.base64,
                    ownershipStartDate = DateUtils.format(
                        date = currentAddVehicleState.ownershipStartDate,
                        pattern = DatePattern.yyyy_MM_dd
                    ),
                    ownershipEndDate = null
                )
                // Loading stops before the response is examined, so the indicator clears whichever
                // way the call ended.
                _addVehicleState.stopLoading()

                // Each outcome sends exactly one event, and the entered form data stays in the
                // state in both cases.
                when (response) {
                    is Result.Success -> {
                        _addVehicleEventsChannel.send(
                            AddVehicleEvents.OnAddVehicleSuccess
                        )
                    }

                    is Result.Error -> {
                        _addVehicleEventsChannel.send(
                            AddVehicleEvents.OnAddVehicleFailure
                        )
                    }
                }
            }
        }
    }
}
