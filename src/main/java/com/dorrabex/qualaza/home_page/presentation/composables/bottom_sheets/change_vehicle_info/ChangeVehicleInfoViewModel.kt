/*
 * Holds the state and logic for a bottom sheet that edits a vehicle's customised name or licence
 * plate. The caller seeds the state with updateInfoForLicensePlateChange. The UI then sends edits,
 * close, focus and save through onAction, and saving passes the stored vin and request body to the
 * dashboard repository. Results reach the UI as one-off events from a channel, not through the
 * state flow.
 */
package com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ChangeVehicleInfoViewModel(private val dashboardRepository: DashboardRepository) :
    ViewModel() {

    /**
     * The private setter keeps this flow reference fixed while the sheet reads its value.
     */
    var addLicenseState = MutableStateFlow(ChangeVehicleInfoState())
        private set

    /**
     * The default capacity is rendezvous, so each send suspends until a collector takes the event,
     * and receiveAsFlow gives each event to only one collector.
     */
    private val _eventsChannel = Channel<ChangeVehicleInfoEvents>()
    val events = _eventsChannel.receiveAsFlow()

    fun onAction(action: ChangeVehicleInfoAction) {
        when (action) {
            is ChangeVehicleInfoAction.OnTextChange -> {
                // Edits the customised name if the vehicle has one, otherwise the licence plate.
                addLicenseState.update {
                    it.copy(
                        text = action.text,
                        updateVehicleInfoRequestBody =
                            if (it.updateVehicleInfoRequestBody.customisedName == null)
                                it.updateVehicleInfoRequestBody.copy(licensePlate = action.text)
                            else
                                it.updateVehicleInfoRequestBody.copy(customisedName = action.text)
                    )
                }
            }

            ChangeVehicleInfoAction.OnSaveClick -> {
                onSaveLicensePlate()
            }

            ChangeVehicleInfoAction.OnCloseButtonClick -> {
                addLicenseState.clearText()
            }

            ChangeVehicleInfoAction.RequestFocus -> {
                addLicenseState.value.focusRequester.requestFocus()
            }
        }
    }

    /**
     * The shown text is chosen by priority: a customised name beats any plate, with no name a
     * plate of AB12 shows AB12, and with neither the field starts empty.
     */
    fun updateInfoForLicensePlateChange(vin: String, updateVehicleInfoRequestBody: UpdateVehicleInfoRequestBody) {
        addLicenseState.update(
            text = updateVehicleInfoRequestBody.customisedName ?: updateVehicleInfoRequestBody.licensePlate
            ?: "",
            vin = vin,
            updateVehicleInfoRequestBody = updateVehicleInfoRequestBody
        )
    }

    private fun onSaveLicensePlate() {
        viewModelScope.launch {
            addLicenseState.startLoading()
            // The vin and body are read from the current state, so they reflect the seeding plus
            // any later text edits.
            val result = dashboardRepository.changeVehicleInfo(
                vin = addLicenseState.value.vin, addLicenseState.value.updateVehicleInfoRequestBody
            )
            when (result) {
                is Result.Error -> {
                    _eventsChannel.send(ChangeVehicleInfoEvents.OnChangeLicensePlateError)
                    addLicenseState.clearText()
                }

                is Result.Success -> {
                    // The text is read before clearText runs, and because send suspends until the
                    // event is collected, clearText and stopLoading wait for the UI.
                    _eventsChannel.send(
                        ChangeVehicleInfoEvents.OnChangeLicensePlateSuccess(
                            addLicenseState.value.text
                        )
                    )
                    addLicenseState.clearText()
                }
            }
            addLicenseState.stopLoading()
        }
    }
}
