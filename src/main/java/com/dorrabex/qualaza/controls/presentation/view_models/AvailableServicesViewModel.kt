/*
 * Holds the state of the screen that lists the services of the connected vehicle, kept in a
 * private mutable flow and exposed as a read-only flow. The service list is filled once at
 * construction, and after that only the selected tab changes.
 */
package com.dorrabex.qualaza.controls.presentation.view_models

import androidx.lifecycle.ViewModel

import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.controls.domain.AvailableServicesTab
import com.dorrabex.qualaza.controls.presentation.states.AvailableServicesState
import com.dorrabex.qualaza.controls.presentation.states.update
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class AvailableServicesViewModel(
    val connectivityRepository: ConnectivityRepository
) : ViewModel() {

    private val _state: MutableStateFlow<AvailableServicesState> = MutableStateFlow(
        AvailableServicesState()
    )
    val state: StateFlow<AvailableServicesState> = _state.asStateFlow()
    val currentConnectedVehicle: ConnectedVehicle? get() = connectivityRepository
        .connectedVehicleStateFlow.value

    init {
        // The vehicle is read once here, so a vehicle that connects or changes later is not
        // reflected, and with no vehicle the services are null. A service is kept only when
        // translating its raw id gives a different string; an id that comes back unchanged counts
        // as untranslated and is dropped.
        _state.update(
            services = connectivityRepository.connectedVehicleStateFlow.value
                ?.getOperationListServices()
                //filter out unwanted services, based on available translations
                ?.filter { service ->
                    TranslationProvider.translateString(service.id.rawValue) != service.id.rawValue
                }
        )
    }

    /**
     * Changes only the selected tab and leaves the service list as built in init.
     */
    fun updateSelectedTab(tab: AvailableServicesTab) {
        _state.update(selectedTab = tab)
    }
}
