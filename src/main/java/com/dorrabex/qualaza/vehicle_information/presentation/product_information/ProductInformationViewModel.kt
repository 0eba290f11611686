/*
 * Exposes the product information screen state by collecting two repository flows in
 * viewModelScope. Each dashboard emission stores the dashboard, ends loading and starts an image
 * fetch. The fetched images reach the state separately, through the vehicle images flow.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.product_information

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.models.MyDashboard
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ProductInformationViewModel(private val dashboardRepository: DashboardRepository) :
    ViewModel() {

    private val _state =
        MutableStateFlow(ProductInformationState())

    val state: StateFlow<ProductInformationState> = _state.asStateFlow()

    private var dashboardData: MyDashboard? = null

    init {

        dashboardRepository.getMyDashboardData().onEach {
            dashboardData = it
            // The update helper ignores null arguments, so a null dashboard emission keeps the
            // previous dashboard while still setting isLoading to false.
            _state.update(isLoading = false, myDashboard = it)
            // Load vehicle images when dashboard data is available
            val vin = it?.vin ?: it?.orderNumber ?: it?.ownershipId ?: ""
            // This is called inside onEach, so this collector suspends until the fetch returns
            // before it handles the next dashboard emission.
            loadVehicleImages(vin)
        }.launchIn(viewModelScope)

        dashboardRepository.getVehicleImages().onEach {
            _state.update(vehicleImages = it)
        }.launchIn(viewModelScope)
    }

    /**
     * The fetch outcome is only matched, never stored. Image state changes come only from the
     * getVehicleImages collector in init.
     */
    private suspend fun loadVehicleImages(vin: String) {
        val result = dashboardRepository.fetchVehicleImages(vin)
        when (result) {
            is Result.Error -> {
                // Silently ignore the failure
            }
            is Result.Success -> {
                // Images will be emitted via vehicleImages flow
            }
        }
    }
}
