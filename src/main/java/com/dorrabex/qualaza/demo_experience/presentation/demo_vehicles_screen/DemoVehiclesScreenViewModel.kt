/*
 * Backs the demo vehicles screen: on creation it requests the demo vehicle list and reads a stored
 * flag that decides whether the info sheet opens by itself, writing both into one screen state
 * flow. startDemoExperience marks a vehicle as loading, fetches its details, reports the outcome
 * as a one-shot event, then clears the loading marks. Lasting state goes through the state flow,
 * and outcomes to be acted on once go through the events flow.
 */
package com.dorrabex.qualaza.demo_experience.presentation.demo_vehicles_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.demo_experience.domain.repositories.DemoVehiclesRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class DemoVehiclesScreenViewModel(
    private val demoVehiclesRepository: DemoVehiclesRepository,
    private val preferencesManager: PreferencesManager
) : ViewModel() {

    var demoVehiclesScreenState = MutableStateFlow(DemoVehiclesScreenState())
        private set

    /**
     * With default capacity this is a rendezvous channel, so send suspends until a collector takes
     * the event, and nothing is buffered while no one collects.
     */
    private val _eventsChannel = Channel<DemoVehiclesEvents>()
    /**
     * receiveAsFlow hands each event to a single collector, so events are not broadcast.
     */
    val events = _eventsChannel.receiveAsFlow()


    /**
     * Each call launches its own coroutine, so neither waits on the other and the order in which
     * they finish is not fixed.
     */
    init {
        initializeScreenData()
        checkIfShouldShowInfoSheet()
    }

    //********* Info Sheet Functions Start *********

    fun setShouldShowInfoSheetAutomatically(shouldShow: Boolean) {
        demoVehiclesScreenState.update(shouldShowInfoSheetAutomatically = shouldShow)
    }

    private fun checkIfShouldShowInfoSheet() {
        viewModelScope.launch {
            val hasUserSeenInfoSheet = preferencesManager.getBooleanOnce(
                key = "has_user_seen_demo_experience_info_sheet"
            )
            // The stored flag is negated: a stored true means the sheet was seen, so it does not
            // open automatically again.
            demoVehiclesScreenState.update(shouldShowInfoSheetAutomatically = !hasUserSeenInfoSheet)
        }
    }
    //********* Info Sheet Functions End *********

    private fun initializeScreenData() {
        viewModelScope.launch {
            demoVehiclesScreenState.startLoading()

            when (val result = demoVehiclesRepository.getDemoVehicles()) {
                is Result.Error -> {
                    // On failure the vehicle list is left untouched, but loading still stops
                    // below.
                    genericErrorBottomSheet()
                }

                is Result.Success -> {
                    demoVehiclesScreenState.update(
                        demoVehicles = result.data
                    )
                }
            }

            demoVehiclesScreenState.stopLoading()
        }
    }

    fun startDemoExperience(vehicleId: String) {
        viewModelScope.launch {

            // Every vehicle whose id equals vehicleId is marked, and the others are kept as they
            // are.
            val updatedListWithIsLoadingForDetails =
                demoVehiclesScreenState.value.demoVehicles.map { demoVehicle ->
                    if (demoVehicle.id == vehicleId) {
                        demoVehicle.copy(isDemoExperienceLoading = true)
                    } else {
                        demoVehicle
                    }
                }
            demoVehiclesScreenState.update(demoVehicles = updatedListWithIsLoadingForDetails)

            // Because send suspends, the reset below runs only after a collector has taken the
            // event.
            when (val result = demoVehiclesRepository.getDemoVehicleDetails(vehicleId)) {
                is Result.Error -> {
                    _eventsChannel.send(DemoVehiclesEvents.OnDemoVehicleDetailsFetchFail)
                }

                is Result.Success -> {
                    _eventsChannel.send(DemoVehiclesEvents.OnDemoVehicleDetailsFetchSuccess(result.data))
                }
            }

            // This clears the flag on every vehicle, not only vehicleId, so when two fetches
            // overlap, the first one to finish clears both marks.
            val updatedListWithIsLoadingForDetailsReset =
                demoVehiclesScreenState.value.demoVehicles.map { demoVehicle ->
                    demoVehicle.copy(isDemoExperienceLoading = false)
                }
            demoVehiclesScreenState.update(demoVehicles = updatedListWithIsLoadingForDetailsReset)
        }
    }
}
