/*
 * Holds the main activity's app-wide state and the actions behind it. On creation, a coroutine
 * runs the legacy migration and then records whether an access token exists, with isCheckingAuth
 * set for the whole of that sequence. It also exposes internet availability. onAppOpened reports
 * the last open and syncs the notification permission into the user profile. onAction turns
 * back-stack changes into UI flags. The car-finder helpers first make a VIN the dashboard vehicle
 * and then connect it if it is not already connected.
 */
package com.dorrabex.qualaza

import android.app.Application
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceType
import com.dorrabex.qualaza.connectivity.domain.ConnectivityObserver
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.domain.getServiceState
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.migration.LegacyMigrationManager
import com.dorrabex.qualaza.core.data.networking.utils.ConnectorType
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.Destination
import com.dorrabex.qualaza.garage.domain.repository.GarageRepository
import com.dorrabex.qualaza.home_page.domain.models.CarModel
import com.dorrabex.qualaza.home_page.domain.repository.DashboardRepository
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.qualaza.stats.domain.repository.StatsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import technology.cariad.cat.mbb.common.Coordinate

class MainActivityViewModel(
    private val connectivityObserver: ConnectivityObserver,
    private val geolocationDataSource: GeolocationDataSource,
    private val connectivityRepository: ConnectivityRepository,
    private val preferencesManager: PreferencesManager,
    private val garageRepository: GarageRepository,
    private val dashboardRepository: DashboardRepository,
    private val legacyMigrationManager: LegacyMigrationManager,
    private val statsRepository: StatsRepository,
    private val userRepository: UserRepository,
    private val application: Application
) : ViewModel() {
    /**
     * Public for reading, but only this class can replace it; every change goes through update
     * with copy, so fields not named keep their previous values.
     */
    var mainActivityState = MutableStateFlow(MainActivityState())
        private set

    /**
     * Can be written directly from outside as well as through setReturnToPilopa.
     */
    val shouldReturnToPilopa: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val isInternetAvailable: StateFlow<Boolean>

    init {
        viewModelScope.launch {
            // Initialize loading state
            mainActivityState.update {
                it.copy(isCheckingAuth = true)
            }

            // The migration is awaited before the token check, so isAlreadyLoggedIn reflects
            // whatever state the migration leaves behind.
            legacyMigrationManager.migrateFromUnica2IfNeeded()

            // Check logged in state
            mainActivityState.update {
                it.copy(
                    isAlreadyLoggedIn = TokenProvider.hasAccessToken()
                )
            }

            // Cleared only after both the migration and the login check finish, so observers can
            // treat isCheckingAuth being false as meaning isAlreadyLoggedIn is settled.
            mainActivityState.update {
                it.copy(isCheckingAuth = false)
            }
        }

        // Assigned synchronously rather than inside the launched coroutine, so the flow is ready
        // as soon as the constructor returns, even while the auth check is still running.
        isInternetAvailable = connectivityObserver.observeInternetConnectionStatusIn(viewModelScope)
    }

    /**
     * For a logged-in user, notifies the last app opening and checks the notification permission,
     * updating the user's allowNotifications setting.
     */
    fun onAppOpened() {
        viewModelScope.launch {
            // Without an access token, neither the last-open stat nor the permission sync is sent.
            if (!TokenProvider.hasAccessToken()) return@launch
            statsRepository.notifyLastOpen()
            checkNotificationPermissionChange()
        }
    }

    /**
     * Reports the current notification permission and stores it in the user's allowNotifications setting.
     */
    private suspend fun checkNotificationPermissionChange() {
        val currentNotificationState = NotificationManagerCompat.from(application).areNotificationsEnabled()
        // The analytics event is sent before the profile fetch, so it is reported even if fetching
        // or updating the user fails.
        if (currentNotificationState) AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.NotificationPermissionOk) else AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.NotificationPermissionKo)

        // If the fetch does not return Success, the profile is left unchanged.
        val currentUser = userRepository.fetchUserData()
        if (currentUser is Result.Success) {
            val user = currentUser.data
            // Rebuilds the full UserInfo from the fetched user, and only
            // pushNotificationsEnabledOnDeviceOS takes a new value. The prefix is merged into
            // phone by buildPhoneForApi, which is why phonePrefix is sent as null.
            val updateResult = userRepository.updateUserInfo(
                UserInfo(
                    username = user.username,
                    email = user.email,
                    title = user.title,
                    firstName = user.firstName,
                    lastName = user.lastName,
                    phone = buildPhoneForApi(user.phonePrefix, user.phone),
                    phonePrefix = null,
                    birthDate = user.birthDate,
                    country = user.country,
                    language = user.language,
                    address = user.address?.let { a ->
                        UserAddressDTO(
                            street = a.street,
                            state = a.state,
                            country = a.country,
                            city = a.city,
                            postalCode = a.postalCode
                        )
                    },
                    pushNotificationsEnabledOnDeviceOS = currentNotificationState
                )
            )
            // The refetch result is discarded; it is called only so the repository reloads the
            // user after a successful update.
            if (updateResult is Result.Success) {
                // Update the user in the state
                userRepository.fetchUserData()
            }
        }
    }

    /**
     * Sets whether the app should return to pilopa.
     */
    fun setReturnToPilopa(value: Boolean) {
        shouldReturnToPilopa.value = value
    }

    fun onAction(action: MainActivityActions) {
        when (action) {
            is MainActivityActions.OnBackStackEntryChange -> {
                val navBackStackEntry = action.navBackStackEntry
                // The parent's route identifies the navigation graph, and the destination's route
                // identifies the screen; both are null when the entry is null.
                val currentNavGraph = navBackStackEntry?.destination?.parent?.route
                val currentRoute = navBackStackEntry?.destination?.route

                // toRoute throws when the entry cannot be read as HomePageRoute, and the catch
                // treats that as "not this route". If that check fails, the route-string set
                // decides instead.
                val isACarScreen = (navBackStackEntry != null && try {
                    navBackStackEntry.toRoute<Destination.AuthenticatedRoutes.HomePageRoute>()
                    true
                } catch (e: Throwable) {
                    false
                }) || currentRoute in setOf(
                    Destination.AuthenticatedRoutes.homePage.route,
                    Destination.BeyondRoutes.beyondScreen.route,
                    Destination.ProfileRoutes.profileScreen.route,
                    Destination.DemoExperienceRoutes.demoExperienceDashboardScreen.route
                )
                // Entering the demo graph sets the flag and entering the authenticated graph
                // clears it. Any other graph, for example car finder reached from the demo, keeps
                // the previous value.
                val isDemoExperienceActive: Boolean = when (currentNavGraph) {
                    Destination.DemoExperienceRoutes.graphRoot.route -> true
                    Destination.AuthenticatedRoutes.graphRoot.route -> false
                    else -> mainActivityState.value.isDemoExperienceActive
                }

                // The world and profile labels show only while their own graph is current. Top
                // padding is removed only on the car-finder and trip-map screens.
                mainActivityState.update {
                    it.copy(
                        isWorldLabelVisible = currentNavGraph == Destination.BeyondRoutes.graphRoot.route,
                        isProfileLabelVisible = currentNavGraph == Destination.ProfileRoutes.graphRoot.route,
                        currentGraphRoute = currentNavGraph,
                        shouldShowBottomBar = isACarScreen,
                        shouldRemoveTopPadding = currentRoute in setOf(
                            Destination.CarFinderRoutes.carFinderScreen.route,
                            Destination.CarFinderRoutes.tripMapScreen.route
                        ),
                        isDemoExperienceActive = isDemoExperienceActive,
                    )
                }
            }
        }
    }

    fun checkIfLocationIsAvailable(): Boolean = geolocationDataSource.isLocationEnabled()

    fun getEnablingLocationIntent(): Intent = geolocationDataSource.enableLocation()

    suspend fun getCarFinderCoordinates(): Coordinate? {
        // Reads the car-finder service state of the connected vehicle and returns its position.
        // The result is null when getServiceState yields no state.
        return connectivityRepository.connectedVehicleStateFlow.getServiceState(
            type = ConnectedServiceType.CAR_FINDER,
            defaultStateValue = CarFinderServiceState(),
        )?.vehiclePosition
    }

    fun resetGoogleDriveLoginRequest() {
        viewModelScope.launch {
            // Runs in viewModelScope, so the stored value changes after this method has already
            // returned.
            preferencesManager.putBoolean("google_drive_login_requested", false)
        }
    }

    /**
     * Sets [vin] as the dashboard vehicle unless it already is.
     */
    suspend fun changeDashboardCar(vin: String) {
        // Uses only the first emission of the dashboard data. If that emission is null, currentVin
        // is null and any VIN is applied.
        val currentVin = dashboardRepository.getMyDashboardData().first()?.vin
        if (vin == currentVin) return
        garageRepository.setVehicleForDashboard(vin)
    }

    /**
     * Makes [vin] the dashboard vehicle and connects it if it isn't the connected vehicle yet.
     */
    suspend fun ensureCarFinderConnectedVehicle(vin: String) {
        // A blank VIN does nothing, neither the dashboard change nor the connection.
        if (vin.isBlank()) return
        // The dashboard switch happens even when the connection step below is skipped.
        changeDashboardCar(vin)

        // If the connected vehicle already has this VIN, the garage is not queried.
        if (connectivityRepository.connectedVehicleStateFlow.value?.vehicle?.vin == vin) return

        // An error from the garage is ignored, so no connection is attempted and nothing is
        // reported.
        when (val response = garageRepository.getAllVehicles()) {
            is Result.Error -> Unit
            is Result.Success -> {
                // Only owned vehicles are searched; if none matches the VIN, the method returns
                // without connecting.
                val vehicle = response.data.owned.find { it.vin == vin } ?: return
                val connectivity = vehicle.connectivity
                // Comparing with true also covers a null connectivity, which counts as not
                // connectible.
                if (connectivity?.isConnectible == true) {
                    val connectorType = ConnectorType.fromString(connectivity.type)
                    val model = CarModel.from(vehicle.modelType)
                    // A missing model year is passed as an empty string.
                    connectivityRepository.connectVehicle(
                        connectorType,
                        vin,
                        model,
                        vehicle.modelYear.orEmpty()
                    )
                }
            }
        }
    }
}
