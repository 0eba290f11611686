package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEvent
import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEventManager
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.profile.data.models.UserAddressDTO
import com.dorrabex.qualaza.profile.domain.models.UserInfo
import com.dorrabex.qualaza.profile.domain.models.buildPhoneForApi
import com.dorrabex.qualaza.profile.domain.repository.UserRepository
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val userRepository: UserRepository,
    private val geolocationDataSource: GeolocationDataSource,
    private val preferencesManager: PreferencesManager,
    private val homePageEventManager: HomePageEventManager
) : ViewModel() {

    /**
     * A buffered channel exposed through receiveAsFlow delivers each event to exactly one
     * collector. Events sent while nothing collects wait in the buffer, and a send suspends rather
     * than drops once the buffer is full.
     */
    private val _eventsChannel = Channel<DashboardEvents>(Channel.BUFFERED)
    val events: Flow<DashboardEvents> = _eventsChannel.receiveAsFlow()

    /**
     * Locazione - 2° risultato
     */
    fun onLocationPermissionResult(permissionStatus: PermissionStatus, shouldShowLocationPermissionRational: Boolean) {
        viewModelScope.launch {
            // The flag is stored before the next modal is chosen, so the handler reads it as
            // already seen.
            preferencesManager.putBoolean("has_seen_location_permissions_modal", true)
            if (permissionStatus == PermissionStatus.GRANTED) {
                // This is a child coroutine so the location check does not delay the modal
                // handling below. With no last known location the check is skipped without any
                // event.
                launch {
                    val location = geolocationDataSource.lastLocation ?: return@launch
                    val result = userRepository.checkUserLocation(location)
                    if (result is Result.Success) {
                        userRepository.fetchUserData()
                    }
                }

            }
            // This runs whether or not permission was granted. It may run before the location
            // check above has finished.
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }

    // Permessi - Callbacks - Permessi modali di richiesta permessi mostrati

    fun onSetHasSeenLocationPermissionModal(shouldShowLocationPermissionRational: Boolean) {
        viewModelScope.launch {
            preferencesManager.putBoolean("has_seen_location_permissions_modal", true)
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }

    /**
     * Notificxhe - 2° risultato
     */
    fun onNotificationPermissionResult(permissionStatus: PermissionStatus, shouldShowLocationPermissionRational: Boolean) {
        viewModelScope.launch {
            preferencesManager.putBoolean("has_seen_notification_permissions_modal", true)
            if (permissionStatus == PermissionStatus.GRANTED) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.NotificationPermissionOk)
                // This sync runs concurrently with the fetch and update below, with no ordering
                // between them.
                launch {
                    notificationUserSync() // Aggiorno info utente
                }
                // Aggiorno Impostazioni utente con info
                val result = userRepository.fetchUserData()
                if (result is Result.Success) {
                    val user = result.data

                    // The full profile is rebuilt from freshly fetched data and sent whole. The
                    // privacy consent is always sent as true here.
                    val userInfo = UserInfo(
                        username = user.username,
                        email = user.email,
                        title = user.title,
                        firstName = user.firstName,
                        lastName = user.lastName,
                        phone = buildPhoneForApi(
                            internationalPrefixPhone = user.phonePrefix,
                            userPhone = user.phone
                        ),
                        null,
                        birthDate = user.birthDate,
                        nationality = user.country,
                        language = user.language,
                        address = user.address?.let { UserAddressDTO(it.street, it.state, it.country, it.city, it.postalCode) },
                        greenPointPrivacyConsent = true
                    )

                    // TODO: inviare solo i parametri cambiati
                    val resultSynching = userRepository.updateUserInfo(userInfo = userInfo)
                    if (resultSynching is Result.Success) {
                        // Refetching after a successful update keeps the locally held user in line
                        // with what was stored.
                        userRepository.fetchUserData()
                    }
                }
            }
            // This is reached after the fetch and update finish, whether they succeeded or not,
            // and also on denial.
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }


    // Permessi - Callbacks - Permessi modali di richiesta permessi mostrati

    fun setHasSeenNotificationPermissionModal(shouldShowLocationPermissionRational: Boolean) {
        viewModelScope.launch {
            preferencesManager.putBoolean("has_seen_notification_permissions_modal", true)
            handleInitialPermissionModalsAppearance(shouldShowLocationPermissionRational)
        }
    }


    private fun checkLocationAndSession() {
        viewModelScope.launch {
            // Every emission is handled. Each true triggers a new location lookup, and each false
            // sends another EnableLocation event.
            geolocationDataSource.isLocationEnabledLFlow().collect {
                if (it) {
                    geolocationDataSource.retrieveLocation { location ->
                        viewModelScope.launch {
                            val result = userRepository.checkUserLocation(location)
                            if (result is Result.Success) {
                                userRepository.fetchUserData()
                            }
                        }
                    }
                } else {
                    _eventsChannel.send(DashboardEvents.EnableLocation)
                }
            }
        }
    }


    fun enableLocation() {
        viewModelScope.launch {
            geolocationDataSource.enableLocation()
            // The settings event is sent only after enableLocation returns.
            _eventsChannel.send(DashboardEvents.OnGoToLocationSettings)
        }
    }

    // Flow di eventi
    private fun observeEvents() {
        viewModelScope.launch {
            // With collectLatest, a newer manager event cancels a handler still suspended in send,
            // so that earlier event never reaches the UI.
            homePageEventManager.events.collectLatest { event ->
                when (event) {
                    is HomePageEvent.ShowDefaultErrorDialog -> {
                        _eventsChannel.send(
                            DashboardEvents.ShowDefaultErrorDialog
                        )
                    }
                    is HomePageEvent.ShowVeTechSoulErrorDialog -> {
                        _eventsChannel.send(
                            DashboardEvents.ShowVeTechSoulErrorDialog
                        )
                    }
                    is HomePageEvent.OpenFaq -> {
                        _eventsChannel.send(
                            DashboardEvents.OpenFaq(event.src)
                        )
                    }
                    is HomePageEvent.ShowFreeTrialAlert -> {
                        _eventsChannel.send(DashboardEvents.ShowFreeTrialAlert(event.featureName))
                    }
                    is HomePageEvent.ShowFreeTrialPendingAlert -> {
                        _eventsChannel.send(DashboardEvents.ShowFreeTrialPendingAlert(event.featureName))
                    }
                    is HomePageEvent.ShowFreeTrialEndedAlert -> {
                        _eventsChannel.send(DashboardEvents.ShowFreeTrialEndedAlert)
                    }
                    is HomePageEvent.ShowSubscriptionExpiredAlert -> {
                        _eventsChannel.send(DashboardEvents.ShowSubscriptionExpiredAlert)
                    }
                    is HomePageEvent.ShowPaidFeatureModal -> {
                        _eventsChannel.send(DashboardEvents.ShowPaidFeatureModal)
                    }
                    is HomePageEvent.ShowBaseSubscribeAlert -> {
                        _eventsChannel.send(DashboardEvents.ShowBaseSubscribeAlert(event.featureName))
                    }
                }
            }
        }
    }
}
