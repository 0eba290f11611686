/*
 * Backs the choose-driver bottom sheet. One ChooseDriverState flow carries the search text, the
 * loaded and selected drivers, and the loading flags, while a channel tells the UI when an add
 * succeeds. refreshDrivers reads the VIN from the dashboard and stores it in a field, and
 * addDriver and removeDriver reuse it, so a refresh must finish first or they send an empty VIN.
 * When an add or remove fails, its loading flag is cleared and genericErrorBottomSheet is called;
 * a failed refresh only clears isLoading and keeps the previous list.
 */
package com.dorrabex.qualaza.telemetries.presentation.choose_driver_bottom_sheet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.telemetries.data.remote.models.Driver
import com.dorrabex.qualaza.telemetries.domain.repository.TelemetriesRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ChooseDriverViewModel(
    private val dashboardRepository: DashboardRepository,
    private val telemetriesRepository: TelemetriesRepository
) : ViewModel() {

    private val _state = MutableStateFlow(ChooseDriverState())
    val state: StateFlow<ChooseDriverState> = _state

    /**
     * Empty until refreshDrivers sets it, and it falls back to empty when the dashboard emits
     * null.
     */
    private var vin = ""

    /**
     * A Channel() with no arguments is a rendezvous channel, so send in addDriver suspends until
     * the UI receives the event.
     */
    val events = Channel<ChooseDriverEvents>()

    fun refreshAndResetDrivers() {
        _state.update(driverSearch = "")
        viewModelScope.launch { refreshDrivers() }
    }

    fun setSelectedDrivers(drivers: List<Driver>) {
        _state.update(selectedDrivers = drivers)
    }

    suspend fun refreshDrivers() {
        _state.update(isLoading = true)
        // Only the first dashboard emission is read, so a later VIN change is picked up only on
        // the next refresh.
        vin = dashboardRepository.getMyDashboardData().first()?.vin ?: ""
        when (val response = telemetriesRepository.getDrivers(vin)) {
            is Result.Error -> _state.update(isLoading = false)
            is Result.Success -> _state.update(isLoading = false, drivers = response.data)
        }
    }

    fun addDriver(driverToAdd: String) {
        _state.update(isAddingDriverLoading = true)
        viewModelScope.launch {
            when (telemetriesRepository.addDriver(vin, driverToAdd)) {
                is Result.Error -> {
                    _state.update(isAddingDriverLoading = false)
                    viewModelScope.genericErrorBottomSheet()
                }

                is Result.Success -> {
                    _state.update(isAddingDriverLoading = false)
                    events.send(ChooseDriverEvents.OnDriverAdded(driverToAdd))
                }
            }
        }
    }

    fun removeDriver(driver: Driver) {
        _state.addDeletingDriverLoading(driver)
        viewModelScope.launch {
            // A driver with a null name is deleted by an empty name.
            when (telemetriesRepository.deleteDriver(vin, driver.name ?: "")) {
                is Result.Error -> {
                    _state.removeDeletingDriverLoading(driver)
                    viewModelScope.genericErrorBottomSheet()
                }

                is Result.Success -> {
                    // The driver's deleting marker is cleared only after the reload, so it stays
                    // in state until the refreshed list arrives.
                    refreshDrivers()
                    _state.removeDeletingDriverLoading(driver)
                }
            }
        }
    }

    fun updateDriverSearch(driverSearch: String) {
        _state.update(driverSearch = driverSearch)
    }

    fun resetDriverSearch(drivers: List<Driver>) {
        _state.update(driverSearch = "")
    }

}
