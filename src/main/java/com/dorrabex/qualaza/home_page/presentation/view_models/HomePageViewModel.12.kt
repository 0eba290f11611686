package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.dealer.domain.repository.DealerRepository
import com.dorrabex.qualaza.garage.domain.models.DealerDetails
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val userRepository: UserRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val dealerRepository: DealerRepository,
    private val garageRepository: GarageRepository
) : ViewModel() {

    private val _homePageScreenState = MutableStateFlow(HomePageScreenState())

    /**
     * The result lands in state asynchronously; overlapping calls keep whichever finishes last.
     */
    private fun checkIfUserIsInVehicle(connectorType: ConnectorType, vin: String) {
        viewModelScope.launch {
            val state = connectivityRepository.isUserInVehicle(connector = connectorType, vehicleVin = vin)
            _homePageScreenState.update(isUserInVehicle = state)
        }
    }

    fun createConfiguration(onUrlReceived: (String) -> Unit) {
        viewModelScope.launch {
            // first() reads one snapshot of the user data and stops collecting, so later changes
            // do not produce another configuration.
            val userData = userRepository.getUserData().first()
            // The callback runs only if viewModelScope is still active when the repository
            // returns.
            onUrlReceived(garageRepository.createConfiguration(userData.appUserId ?: ""))
        }
    }

    /**
     * Must be called from a coroutine; a null ccCode or originalCcCode is sent as an empty string.
     */
    suspend fun getEditVehicleConfigurationUrl(vehicle: GarageVehicle) = garageRepository.getUrlForEditVehicleConfiguration(
        ccCode = vehicle.ccCode.orEmpty(),
        originalCcCode = vehicle.originalCcCode.orEmpty(),
        vin = vehicle.id
    )

    fun removeVehicleConfiguration(vehicle: GarageVehicle) {

        viewModelScope.launch {
            val result = garageRepository.removeVehicleConfiguration(vehicle.id)

            when (result) {
                is Result.Error -> viewModelScope.launch {
                    removeVehicleConfigurationError()
                }

                is Result.Success -> viewModelScope.launch {
                    removeVehicleConfigurationSuccess()
                }
            }
        }
    }

    fun onProspectDealerSelected(dealer: DealerDetails) {
        // The selection is written to state before the favourite call starts, so the screen does
        // not wait on it; that call's outcome is never checked.
        _homePageScreenState.update(selectedProspectDealer = dealer)
        viewModelScope.launch {
            dealerRepository.setOrUnsetFavouriteDealer(dealer.id)
        }
    }
}
