/*
 * Builds the vehicle information screen state from the dashboard data stream. Each dashboard
 * emission is written into the state. It then triggers a catalogue fetch when both model type and
 * year are non-blank, followed by a vehicle image fetch. A separate image stream supplies the
 * three-quarter front picture. A combined catalogue and dashboard stream requests the catalogue
 * only while no catalogue is present. Plate and custom-name edits change the state and then
 * refresh dashboard data in the injected app scope.
 */
package com.dorrabex.qualaza.vehicle_information.presentation.vehicle_info_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.vehicle_information.domain.repositories.CarCatalogueRepository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class VehicleInformationViewModel(
    private val carCatalogueRepository: CarCatalogueRepository,
    private val dashboardRepository: DashboardRepository,
    private val appScope: CoroutineScope,
): ViewModel() {
    /**
     * Single state holder that the collectors and the public handlers all write into.
     */
    var vehicleInfoState = MutableStateFlow(VehicleInformationScreenState())
        private set

    init {
        dashboardRepository.getMyDashboardData()
            .onEach { dashboard ->
                vehicleInfoState.update(myDashboardData = dashboard)
                //Fetch what is needed.
                if (dashboard?.modelType?.value?.isNotBlank() == true && dashboard.modelYear?.isNotBlank() == true) {
                    // Both checks must pass, so a model type of "X" with a blank year skips this
                    // fetch.
                    getGetCarInfo(
                        modelType = dashboard?.modelType?.value ?: "",
                        year = dashboard?.modelYear ?: ""
                    )
                }
                // Falls back from vin to order number to ownership id; with vin null and order
                // number "A1", "A1" is used.
                val identifier = dashboard?.vin ?: dashboard?.orderNumber ?: dashboard?.ownershipId ?: ""
                loadVehicleImages(identifier)
            }.launchIn(viewModelScope)

            // Collected separately from the dashboard stream, so image updates reach the state
            // whenever this flow emits.
            dashboardRepository.getVehicleImages()
            .onEach {
                vehicleInfoState.update(vehicleInfoImage = it?.externThreeQuartersFront)
            }.launchIn(viewModelScope)

        //Update car catalogue
        combine(
            carCatalogueRepository.carCatalogue,
            dashboardRepository.getMyDashboardData()
        ){ carCatalogue, dashboard ->
            Pair(carCatalogue, dashboard)
        }.onEach { (carCatalogue, dashboard) ->
            if (carCatalogue == null) {
                // Reached only while the catalogue is null, and then only with a non-blank model
                // type and year.
                if (dashboard?.modelType?.value?.isNotBlank() == true && dashboard.modelYear?.isNotBlank() == true) {
                    carCatalogueRepository.fetchCarCatalogueForModelTypeAndYear(
                        modelType = dashboard?.modelType?.value ?: "",
                        year = dashboard?.modelYear ?: ""
                    )
                }
            }
        }.launchIn(viewModelScope)
    }

    private fun getGetCarInfo(
        modelType: String,
        year: String
    ) {
        viewModelScope.launch {
            // Passes cacheData = false, unlike the combined-stream fetch, which leaves that
            // argument at its default.
            when(carCatalogueRepository.fetchCarCatalogueForModelTypeAndYear(modelType = modelType, year = year, cacheData = false)) {
                is Result.Error -> {
                    // The accessory flag mirrors the fetch outcome: false on error, true on
                    // success.
                    vehicleInfoState.update(isAccessory = false)
                }

                is Result.Success -> {
                    vehicleInfoState.update(isAccessory = true)
                }
            }
        }
    }

    fun updateLicensePlate(licensePlate: String) {
        vehicleInfoState.updatePlate(licensePlate)
        // Launched in appScope rather than viewModelScope, so this refresh is not cancelled when
        // the view model is cleared.
        appScope.launch {
            dashboardRepository.fetchMyDashboardData()
        }
    }

    fun updateCustomName(customName: String){
        vehicleInfoState.updateCustomName(customName)
        appScope.launch {
            dashboardRepository.fetchMyDashboardData()
        }
    }

    /**
     * Suspends, so the dashboard collector finishes this fetch before it handles the next
     * dashboard emission.
     */
    private suspend fun loadVehicleImages(identifier: String) {
        when (dashboardRepository.fetchVehicleImages(identifier)) {
            is Result.Error -> {

            }
            is Result.Success -> {

            }
        }
    }
}
