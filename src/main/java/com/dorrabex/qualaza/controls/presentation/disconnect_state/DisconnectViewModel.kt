/*
 * Keeps the disconnect screen's state in step with the repository. One collector folds each
 * non-null dashboard into the state and fetches images for that vehicle. A second collector folds
 * the repository's image stream into the same state.
 */
package com.dorrabex.qualaza.controls.presentation.disconnect_state

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class DisconnectViewModel(
    private val dashboardRepository: DashboardRepository,
    private val homePageViewModel: HomePageViewModel
) : ViewModel() {

    private val _disconnectPageScreenState = MutableStateFlow(DisconnectScreenState())
    val disconnectPageScreenState: StateFlow<DisconnectScreenState> = _disconnectPageScreenState.asStateFlow()

    init {
        collectDashboardData()
    }

    /**
     * The reload goes through the shared HomePageViewModel, not through this class's repository.
     */
    fun refreshAfterDisconnect() { homePageViewModel.loadDashboardData() }

    fun collectDashboardData() {
        viewModelScope.launch {
            // filterNotNull skips null emissions. collectLatest cancels a still-running image
            // fetch when a newer dashboard arrives, so only the latest vehicle's fetch runs to the
            // end.
            dashboardRepository.getMyDashboardData().filterNotNull().collectLatest { dashboard ->
                _disconnectPageScreenState.update(dashboard)

                // Uses the first id present: when vin is null and orderNumber is set, the order
                // number is used. ownershipId, or an empty string, comes last.
                val vin = dashboard.vin ?: dashboard.orderNumber ?: dashboard.ownershipId.orEmpty()

                loadVehicleImages(vin)
            }
        }

        // This runs alongside the launch above, so images can reach the state before or after the
        // dashboard does.
        dashboardRepository.getVehicleImages()
            .onEach { vehicleImages ->
                _disconnectPageScreenState.update(vehicleImages = vehicleImages)
            }
            .launchIn(viewModelScope)
    }

    private suspend fun loadVehicleImages(vin: String){
        // The fetched images reach the state through the vehicleImages flow
        when (val result = dashboardRepository.fetchVehicleImages(vin)) {
            is Result.Success -> {}
            is Result.Error -> {}
        }
    }

}
