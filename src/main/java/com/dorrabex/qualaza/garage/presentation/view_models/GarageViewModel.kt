/*
 * Drives the garage screen. A single state flow is seeded from GarageCache, so cached vehicles,
 * frames and VIN show at once. refresh() then starts three independent coroutines that load the
 * vehicles, the user and the turn-front-to-side frames, and each merges its part into the state
 * with update. One-shot results go out through two channels read with receiveAsFlow, so each event
 * reaches one collector. The selected tab is set in three places: a cache-based default at
 * construction, a dashboard-type choice launched from init, and a fallback to MY_LAMBO after a
 * vehicle refresh when the current tab's list is empty.
 */
package com.dorrabex.qualaza.garage.presentation.view_models

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.presentation.utils.WidgetsWorkersManualSynchronizationManager
import com.dorrabex.qualaza.garage.domain.GarageCache
import com.dorrabex.qualaza.garage.domain.models.GarageAllVehicles
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.garage.presentation.events.CarConfigurationRequestEvents
import com.dorrabex.qualaza.garage.presentation.events.GarageEvents
import com.dorrabex.qualaza.garage.presentation.states.GarageScreenState
import com.dorrabex.qualaza.garage.presentation.states.startLoading
import com.dorrabex.qualaza.garage.presentation.states.startPairingLoading
import com.dorrabex.qualaza.garage.presentation.states.startRefreshing
import com.dorrabex.qualaza.garage.presentation.states.stopLoading
import com.dorrabex.qualaza.garage.presentation.states.stopPairingLoading
import com.dorrabex.qualaza.garage.presentation.states.update
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

class GarageViewModel(
    private val garageRepository: GarageRepository,
    private val garageCache: GarageCache,
    private val userRepository: UserRepository,
    private val dashboardRepository: DashboardRepository,
    private val connectivityRepository: ConnectivityRepository,
    private val widgetsWorkersManualSynchronizationManager: WidgetsWorkersManualSynchronizationManager
) : ViewModel() {
    /**
     * isLoading starts true only when nothing is cached. setDefaultSelectedTab can run here
     * because it reads only garageCache, which is a constructor parameter and is already set.
     */
    private val _garageScreenState = MutableStateFlow(
        GarageScreenState(
            isLoading = garageCache.cachedVehicles == null,
            ownerships = garageCache.cachedVehicles,
            selectedTab = setDefaultSelectedTab(),
            turnFrontToSideFrames = garageCache.turnFrontToSideFrames,
            currentDashboardVin = garageCache.currentDashboardVin
        )
    )
    val garageScreenState = _garageScreenState.asStateFlow()

    /**
     * Channel() with no capacity is a rendezvous channel, so send suspends until a collector of
     * events takes the value.
     */
    private val _eventsChannel = Channel<GarageEvents>()
    val events = _eventsChannel.receiveAsFlow()

    private val _carConfigurationRequestEventsChannel = Channel<CarConfigurationRequestEvents>()
    val carConfigurationRequestEventsChannel = _carConfigurationRequestEventsChannel.receiveAsFlow()

    init {
        // This runs after the state flow above is built, because property initializers and init
        // blocks execute in declaration order. The tab it picks is written asynchronously, so it
        // can land before or after the tab computed in refresh().
        calculateSelectedTabFromHp()
    }

    /**
     * Preselects the tab from the type of the user's dashboard:
     *   - ON_ORDER or ORDER -> on order tab
     *   - PREVIOUS          -> previous tab
     *   - otherwise         -> my lambo tab
     */
    private fun calculateSelectedTabFromHp() {
        viewModelScope.launch {
            // first() takes only the current dashboard value. A null dashboard gives a null type,
            // which falls to the else branch and selects MY_LAMBO.
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            val tab = when (dashboardData?.type) {
                DashboardType.ON_ORDER,
                DashboardType.ORDER -> GarageTab.ON_ORDER

                DashboardType.PREVIOUS -> GarageTab.PREVIOUS

                else -> GarageTab.MY_LAMBO
            }
            _garageScreenState.update { it.copy(selectedTab = tab) }
        }
    }

    /**
     * A null isManualRefresh is treated like false and takes the non-manual path.
     */
    fun refresh(isManualRefresh: Boolean? = false) {
        viewModelScope.launch {
            if (isManualRefresh == true) {
                _garageScreenState.startRefreshing()
            } else {
                // On a non-manual refresh, cached vehicles are shown with loading turned off. Only
                // when the cache is empty does the full loading state start.
                garageCache.cachedVehicles?.let { cachedOwnerships ->
                    _garageScreenState.update {
                        it.copy(isLoading = false, ownerships = cachedOwnerships)
                    }
                } ?: run {
                    _garageScreenState.startLoading()
                }
            }

            // On an error, the cache and the shown ownerships are left as they were.
            when (val result = garageRepository.getAllVehicles()) {
                is Result.Error -> {
                    _garageScreenState.stopLoading()
                }

                is Result.Success -> {
                    // The fresh data is passed to calculateSelectedTab because the state still
                    // holds the old ownerships at this point. For example, with SAVED selected and
                    // an empty saved list, the tab becomes MY_LAMBO; with a null saved list, it
                    // stays SAVED.
                    garageCache.cachedVehicles = result.data
                    val updatedSelectedTab = calculateSelectedTab(result.data)
                    Log.d("NAV_SAVED", "refresh() API success: currentTab=${_garageScreenState.value.selectedTab}, savedListSize=${result.data.saved?.size}, tabAfterCalc=$updatedSelectedTab")
                    _garageScreenState.update {
                        it.copy(
                            isLoading = false,
                            isRefreshing = false,
                            ownerships = result.data,
                            selectedTab = updatedSelectedTab
                        )
                    }
                }
            }
        }

        // This runs concurrently with the vehicle load. createConfiguration depends on the user it
        // stores.
        viewModelScope.launch {
            val user = userRepository.getUserData().first()
            _garageScreenState.update { it.copy(user = user) }
        }

        // Fetch vehicle images for turn front to side animation
        viewModelScope.launch {
            val dashboardData = dashboardRepository.getMyDashboardData().first()
            val vin = dashboardData?.vin
            val cachedImages = dashboardRepository.getVehicleImagesCached()
            // Non-empty cached frames win. Otherwise the frames are fetched by VIN, and a failed
            // fetch or a missing VIN yields an empty list. The !! holds because the first
            // condition only passes when cachedImages is non-null.
            val frames = when {
                !cachedImages?.turnFrontToSideFrames.isNullOrEmpty() -> cachedImages!!.turnFrontToSideFrames
                !vin.isNullOrEmpty() -> (dashboardRepository.fetchVehicleImages(vin) as? Result.Success)?.data?.turnFrontToSideFrames
                    ?: emptyList()

                else -> emptyList()
            }
            // This overwrites the frames and VIN seeded from garageCache, even with an empty list
            // or a null VIN. garageCache itself is not written here.
            _garageScreenState.update {
                it.copy(
                    turnFrontToSideFrames = frames,
                    currentDashboardVin = vin
                )
            }
        }
    }

    /**
     * Priority is owned, then orders, saved and previous. The first non-empty list decides the
     * tab, and when no cache exists or every list is empty, the result is MY_LAMBO.
     */
    fun setDefaultSelectedTab(): GarageTab = when {
        garageCache.cachedVehicles == null -> GarageTab.MY_LAMBO
        garageCache.cachedVehicles?.owned?.isNotEmpty() == true -> GarageTab.MY_LAMBO
        garageCache.cachedVehicles?.orders?.isNotEmpty() == true -> GarageTab.ON_ORDER
        garageCache.cachedVehicles?.saved?.isNotEmpty() == true -> GarageTab.SAVED
        garageCache.cachedVehicles?.previous?.isNotEmpty() == true -> GarageTab.PREVIOUS
        else -> GarageTab.MY_LAMBO
    }

    /**
     * If the current tab becomes empty, switch to the MY_LAMBO tab instead of showing an empty tab.
     * The current tab is read from _garageScreenState.
     *
     * @param freshOwnerships Use this parameter to override the ownerships from the state.
     */
    private fun calculateSelectedTab(freshOwnerships: GarageAllVehicles? = null): GarageTab {
        // Only a non-null empty list triggers the fallback; a null list keeps the current tab. The
        // when has no else branch, so it has to cover every GarageTab value.
        val currentTab = _garageScreenState.value.selectedTab
        val currentOwnerships = freshOwnerships ?: _garageScreenState.value.ownerships

        return when (currentTab) {
            GarageTab.MY_LAMBO -> GarageTab.MY_LAMBO

            GarageTab.ON_ORDER -> if (currentOwnerships?.orders?.isEmpty() == true) GarageTab.MY_LAMBO else currentTab

            GarageTab.SAVED -> if (currentOwnerships?.saved?.isEmpty() == true) GarageTab.MY_LAMBO else currentTab

            GarageTab.PREVIOUS -> if (currentOwnerships?.previous?.isEmpty() == true) GarageTab.MY_LAMBO else currentTab
        }
    }

    fun setSelectedTab(tab: GarageTab) {
        Log.d("NAV_SAVED", "GarageViewModel.setSelectedTab tab=$tab")
        // The tab is taken as given, with no check that its list has vehicles.
        _garageScreenState.update { it.copy(selectedTab = tab) }
    }

    fun markCarAnimationPlayed() {
        // Nothing in this class resets the flag, so it stays true for the life of the ViewModel.
        _garageScreenState.update { it.copy(hasCarAnimationPlayed = true) }
    }

    fun selectVehicle(identifier: String) {
        viewModelScope.launch {
            // On success only the cache is cleared. The frames and VIN already in the state stay
            // until the next refresh replaces them.
            when (val result = garageRepository.setVehicleForDashboard(identifier)) {
                is Result.Error -> {
                    _eventsChannel.send(GarageEvents.OnSetVehicleForDashboardError)
                }

                is Result.Success -> {
                    // Clear the cached frames and VIN of the previous dashboard vehicle
                    garageCache.turnFrontToSideFrames = emptyList()
                    garageCache.currentDashboardVin = null
                    _eventsChannel.send(GarageEvents.OnSetVehicleForDashboardSuccess)
                }
            }
        }
    }

    /**
     * Missing configuration codes are passed as empty strings. This suspends, so callers need a
     * coroutine.
     */
    suspend fun getEditVehicleConfigurationUrl(vehicle: GarageVehicle): String {
        return garageRepository.getUrlForEditVehicleConfiguration(
            vehicle.ccCode ?: "",
            vehicle.originalCcCode ?: "",
            vehicle.id
        )
    }

    fun removeVehicleConfiguration(vehicle: GarageVehicle) {
        viewModelScope.launch {
            when (val result = garageRepository.removeVehicleConfiguration(vehicle.id)) {
                is Result.Error -> {
                    // Each send runs in its own coroutine. Because both channels are rendezvous
                    // channels, a channel with no collector then cannot hold back the event on the
                    // other channel.
                    viewModelScope.launch {
                        _eventsChannel.send(GarageEvents.OnCarConfigurationRequestDeletionFailed)
                    }
                    viewModelScope.launch {
                        _carConfigurationRequestEventsChannel.send(CarConfigurationRequestEvents.OnRequestDeletionFailed)
                    }

                }

                is Result.Success -> {
                    viewModelScope.launch {
                        _eventsChannel.send(GarageEvents.OnCarConfigurationRequestDeletionSuccessful)
                    }
                    viewModelScope.launch {
                        _carConfigurationRequestEventsChannel.send(CarConfigurationRequestEvents.OnRequestDeletionSuccessful)
                    }
                }
            }
        }
    }

    fun createConfiguration(
        onUrlReceived: (String) -> Unit
    ) {
        viewModelScope.launch {
            // The user comes from the coroutine started in refresh(). If that has not finished, an
            // empty id is passed. The callback runs inside the viewModelScope coroutine.
            garageRepository.createConfiguration(_garageScreenState.value.user?.appUserId ?: "")
                .let {
                    onUrlReceived(it)
                }
        }
    }

    fun updateVehicleForPairing(vehicle: GarageVehicle) {
        viewModelScope.launch {
            // The VIN falls back to the vehicle id. The chosen value keys the pairing loader, the
            // dashboard call, the image fetch and the connection.
            val vin = vehicle.vin ?: vehicle.id
            val connectorType = ConnectorType.fromString(vehicle.connectivity?.type)

            _garageScreenState.startPairingLoading(identifier = vin)

            // The dashboard result is held and reported only at the end, so connecting and the
            // spin check still run when this call fails. The result of the image fetch is not
            // used.
            val dashboardResult = garageRepository.setVehicleForDashboard(vin)
            dashboardRepository.fetchVehicleImages(vin)

            // The previously connected vehicle is reset before the new connection is requested.
            connectivityRepository.resetConnectedVehicle()
            connectivityRepository.connectVehicle(
                connectorType = connectorType,
                vin = vin,
                carModel = vehicle.carModel,
                modelYear = vehicle.modelYear.orEmpty()
            )

            // The PIN flow is required while the connected vehicle still needs its spin set or migrated
            val connectedVehicle = connectivityRepository.connectedVehicleStateFlow.value
            // The flow is read right after connectVehicle returns. If no vehicle is connected by
            // then, connectedVehicle is null and no spin is required.
            val spinRequired =
                vehicle.carModel.canHaveSpin() &&
                        connectedVehicle != null &&
                        (!connectedVehicle.isSpinSet() || connectedVehicle.spinNeedsMigration)
            _garageScreenState.update { it.copy(shouldSetSpin = spinRequired) }

            _garageScreenState.stopPairingLoading(identifier = vin)

            delay(200)

            // The pairing event is sent 200 ms after the loader stops. The success event carries
            // the original vehicle, not the resolved VIN.
            when (dashboardResult) {
                is Result.Error -> _eventsChannel.send(GarageEvents.OnSetVehicleForPairingError)
                is Result.Success -> _eventsChannel.send(
                    GarageEvents.OnSetVehicleForPairingSuccess(vehicle)
                )
            }
        }
    }
}
