package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.dynamic_documents.DynamicLegalDocumentsRepository
import com.dorrabex.qualaza.core.domain.dynamic_documents.LegalDocumentType
import com.dorrabex.qualaza.core.domain.local.GeolocationAddress
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.components.getCoveredCarPlaceholderResource
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.garage.domain.GarageCache
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.models.Connectivity
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.states.resetVehicleDistance
import com.dorrabex.qualaza.home_page.presentation.states.update
import com.dorrabex.qualaza.home_page.presentation.utils.CoilImagePrefetcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.common.Coordinate

/**
 * Holds the home page state and fills it from the dashboard, geolocation, connectivity and legal
 * document sources.
 */
class HomePageViewModel(
    private val dashboardRepository: DashboardRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val garageCache: GarageCache,
    private val imagePrefetcher: CoilImagePrefetcher,
    private val dynamicLegalDocumentsRepository: DynamicLegalDocumentsRepository
) : ViewModel() {

    private val _homePageScreenState = MutableStateFlow(HomePageScreenState())

    /**
     * Fetch the address from the given coordinates and store it in the state.
     * If the address cannot be retrieved, the state is left unchanged.
     * @param coordinate The coordinates to convert in a readable address.
     * */
    suspend fun getAddressFromCoordinates(coordinate: Coordinate) {
        // Get the address
        val position = geolocationDataSource.getAddressFromPosition(coordinate.toLatLng())
        // Update the state
        if (position is Result.Success<GeolocationAddress>) {
            _homePageScreenState.update(currentVehicleAddress = position.data.completeFormattedAddress)
        }
    }

    /**
     * Compute the distance between the user location and the car one and store it in the state.
     * @param coordinate The coordinates of the stored car.
     * */
    suspend fun getDistanceFromCoordinates(coordinate: Coordinate) {
        // Get the users' current position
        val currentPosition = geolocationDataSource.getCurrentPosition(showUserAlert = false)
        // Get the distance from the coordinates of the vehicle.
        if (currentPosition is Result.Success) {
            // If the current position cannot be obtained, the previous distance stays in the
            // state. Call resetVehicleDistance to clear it.
            val distance =
                geolocationDataSource.getDistanceFrom(
                    from = currentPosition.data,
                    to = coordinate.toLatLng()
                )
            // Update the state with the new distance
            _homePageScreenState.update(vehicleDistance = distance)
        }
    }

    fun resetVehicleDistance() {
        _homePageScreenState.resetVehicleDistance()
    }

    /**
     * Fetch the vehicle images; on failure the dashboard image or a placeholder is used instead.
     */
    private suspend fun loadVehicleImages(identifier: String) {
        val result = dashboardRepository.fetchVehicleImages(identifier)
        if (result is Result.Error) {
            // The dashboard image is preferred, then the car image, then the frontal placeholder.
            // The one value fills all three image slots.
            val placeholder =
                _homePageScreenState.value.myDashboard.dashboardCarImageUrl
                    ?: _homePageScreenState.value.myDashboard.carImageUrl
                    ?: getCoveredCarPlaceholderResource(
                        _homePageScreenState.value.myDashboard.modelType,
                        VehicleOrientation.FRONTAL
                    )
            _homePageScreenState.update(
                myDashboard = _homePageScreenState.value.myDashboard.copy(
                    vehicleExternalFrontImageWithHeadlights = placeholder,
                    vehicleExternalFrontImageWithoutHeadlights = placeholder,
                    vehicleExternalRightImage = placeholder
                )
            )
        } else if (result is Result.Success) {
            // The frame prefetch is launched separately, so the fallbacks and the cache update
            // below run without waiting for it. It is cancelled when this ViewModel is cleared.
            viewModelScope.launch {
                imagePrefetcher.prefetch(result.data.turnFrontToSideFrames)
            }
            // The fallback runs from the headlights image to the generic front image, then the
            // dashboard image, then the covered placeholder for the model type. For example, if
            // both vehicle URLs are "" and the dashboard image is null, the placeholder is used.
            val frontImageWithHeadlights =
                result.data.externFrontWithHeadlights.ifEmpty { result.data.externFront }
                    .ifEmpty { _homePageScreenState.value.myDashboard.dashboardCarImageUrl }
                    ?: getCoveredCarPlaceholderResource(
                        _homePageScreenState.value.myDashboard.modelType,
                        VehicleOrientation.FRONTAL
                    )
            // This follows the same fallback order as above, but starts from the image without
            // headlights.
            val frontImageWithoutHeadlights =
                result.data.externFrontWithoutHeadlights.ifEmpty { result.data.externFront }
                    .ifEmpty { _homePageScreenState.value.myDashboard.dashboardCarImageUrl }
                    ?: getCoveredCarPlaceholderResource(
                        _homePageScreenState.value.myDashboard.modelType,
                        VehicleOrientation.FRONTAL
                    )
            // The frames are stored with the VIN currently in the dashboard state, so the cached
            // frames can be matched to that vehicle.
            garageCache.apply {
                turnFrontToSideFrames = result.data.turnFrontToSideFrames
                currentDashboardVin = _homePageScreenState.value.myDashboard.vin
            }
        }
    }

    /**
     * Try to connect the vehicle if it has a connectible connectivity module.
     * @param connectivity The [Connectivity] module of the vehicle.
     * @param vin The VIN of the car
     */
    private suspend fun tryConnectingVehicle(
        connectivity: Connectivity?,
        vin: String?,
        dealerPackage: CarModel?,
        modelYear: String?
    ) {
        // The steps run one after another: pairing, then fetching services, then the in-vehicle
        // check, each after the previous suspend call returns.
        connectivity?.let {
            // Nothing happens when the connectivity module is null, is not connectible, or the VIN
            // is null.
            if (it.isConnectible && vin != null) {
                val pairingDescription =
                    dynamicLegalDocumentsRepository.getLegalDocument(
                        LegalDocumentType.PAIRING_BANNER,
                        dealerPackage
                    )

                if (pairingDescription is Result.Success) {
                    try {
                        // The document data is cast to String. If the cast throws, the banner is
                        // set to an empty string. If the document fetch returns an error, the
                        // banner keeps its previous value.
                        _homePageScreenState.update(connectVehicleBanner = pairingDescription.data as String)
                    } catch (e: Exception) {
                        // If the pairing description cannot be retrieved, use an empty string
                        _homePageScreenState.update(connectVehicleBanner = "")
                    }
                }
                // Retrieve the connectivity type
                val connectivityType = ConnectorType.fromString(it.type)
                // Pair the vehicle with the user
                connectivityRepository.connectVehicle(connectivityType, vin, dealerPackage, modelYear)
                // Get the services
                getServices()
                // Check if the user is inside the vehicle or not.
                checkIfUserIsInVehicle(connectivityType, vin)
            }
        }
    }
}
