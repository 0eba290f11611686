package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicleStatus
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.GarageCache
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.startLoading
import com.dorrabex.qualaza.home_page.presentation.states.stopLoading
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.home_page.presentation.utils.LastUpdateMessageUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val lastUpdateMessageUtils: LastUpdateMessageUtils,
    private val dealerRepository: DealerRepository,
    private val garageRepository: GarageRepository,
    private val garageCache: GarageCache
) : ViewModel() {

    private val _homePageScreenState = MutableStateFlow(HomePageScreenState())

    /**
     * Null or blank input is passed on as null.
     */
    fun setLastUpdateMessage(lastUpdateString: String?) {
        viewModelScope.launch {
            _homePageScreenState.update(
                lastUpdateMessage = lastUpdateMessageUtils.getLastUpdateMessage(lastUpdateString.takeIf { !it.isNullOrBlank() })
            )
        }
    }

    /**
     * The three coroutines below run independently, so none of them can rely on another having
     * finished. On a refresh the loading flag is raised at once, before any fetch starts.
     */
    fun loadDashboardData(isRefresh: Boolean = false) {
        if (isRefresh) {
            _homePageScreenState.startLoading(true)
        }
        getNotifications()
        // The dealer cache is refreshed before the dashboard reload so that the 404 path reads the
        // updated favourite sales dealer.
        viewModelScope.launch {
            dealerRepository.refreshDealersCache()
            reloadDashboard(isRefresh)
        }
        viewModelScope.launch {
            val result = garageRepository.getAllVehicles()
            if (result is Result.Success) {
                garageCache.setCachedVehicles(result.data)
            }
        }
        viewModelScope.launch {
            garageCache.setTurnFrontToSideFrames(emptyList())
            // first() suspends until the dashboard flow emits once, and only that VIN is stored.
            garageCache.setCurrentDashboardVin(dashboardRepository.getMyDashboardData().first().vin)
        }
    }

    private suspend fun reloadDashboard(isRefresh: Boolean = false) {
        // The connected vehicle is reset before fetching, so the connection and privacy flags
        // below describe only the vehicle just loaded.
        connectivityRepository.resetConnectedVehicle()
        _homePageScreenState.startLoading(isRefresh)

        when (val result = dashboardRepository.fetchMyDashboardData()) {
            is Result.Success -> {
                val myDashboard = result.data
                tryConnectingVehicle(
                    connectivity = myDashboard.connectivity,
                    vin = myDashboard.vin,
                    carModel = myDashboard.modelType ?: CarModel.UNKNOWN,
                    modelYear = myDashboard.modelYear
                )
            }

            is Result.Error -> {
                val error = result.error
                if (error is DataError.Network.ApiError) {
                    // No dashboard vehicle: show the saved configurations plus a "new configuration" entry
                    if (error.errorResponse.status == 404) {
                        // If the garage fetch fails, the list holds only the "new configuration"
                        // entry. On success that entry is appended after the saved vehicles.
                        when (val vehiclesResult = garageRepository.getAllVehicles()) {
                            is Result.Error -> {
                                _homePageScreenState.update(
                                    isNewConfiguredVehicle = true,
                                    userConfiguredVehicles = listOf(
                                        GarageVehicle(
                                            id = "new_car_config",
                                            color = Color.White,
                                            isNewConfiguration = true
                                        )
                                    ),
                                )
                            }

                            is Result.Success -> _homePageScreenState.update(
                                isNewConfiguredVehicle = true,
                                userConfiguredVehicles = vehiclesResult.data.saved + GarageVehicle(
                                    id = "new_car_config",
                                    color = Color.White,
                                    isNewConfiguration = true
                                ),
                            )
                        }

                        _homePageScreenState.update(
                            currentDealer = dealerRepository.getCachedFavoriteSalesDealer(),
                        )
                        _homePageScreenState.stopLoading()
                    } else {
                        _homePageScreenState.stopLoading()
                    }

                    // Every error path returns here, so the last-update date is set only after a
                    // successful fetch.
                    return
                } else {
                    // Errors other than API errors clear the new-configuration flag and keep no
                    // vehicle list.
                    _homePageScreenState.update(
                        isNewConfiguredVehicle = false,
                    )
                    _homePageScreenState.stopLoading()
                    return
                }
            }
        }

        lastUpdateMessageUtils.setLastUpdateDateNow()
        // A missing connected vehicle gives false for both the connection and the privacy-mode
        // flag.
        _homePageScreenState.update(
            isVehicleDataLoading = false,
            isServicesLoading = false,
            isConnected = getCurrentConnectedVehicle()?.isPaired() == true,
            isCarInPrivacyMode = getCurrentConnectedVehicle()?.status == ConnectedVehicleStatus.PRIVACY_MODE,
            isNewConfiguredVehicle = false
        )
    }
}
