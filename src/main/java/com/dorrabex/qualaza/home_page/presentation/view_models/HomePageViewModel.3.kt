package com.dorrabex.qualaza.home_page.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.connectivity.domain.ConnectedVehicle
import com.dorrabex.qualaza.connectivity.domain.ConnectivityRepository
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.core.domain.local.GeolocationDataSource
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.onboarding.domain.use_cases.OnboardingUseCases
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class HomePageViewModel(
    private val connectivityRepository: ConnectivityRepository,
    private val onboardingUseCases: OnboardingUseCases,
    internal val preferencesManager: PreferencesManager,
    internal val geolocationDataSource: GeolocationDataSource,
) : ViewModel() {

    /**
     * Tracks whether the post-permission flow has already run in this session.
     */
    private var hasRunPostPermissionFlow = false

    lateinit var homePageScreenState: StateFlow<HomePageScreenState>
        private set
    lateinit var vsrServiceState: StateFlow<VsrServiceState>
        private set
    lateinit var honkAndFlashServiceState: StateFlow<HonkAndFlashServiceState>
        private set
    lateinit var remotePreTripClimaServiceState: StateFlow<RemotePreTripClimaServiceState>
        private set
    lateinit var lockUnlockServiceState: StateFlow<LockUnlockServiceState>
        private set
    lateinit var carFinderServiceState: StateFlow<CarFinderServiceState>
        private set
    lateinit var rtsServiceState: StateFlow<RtsServiceState>
        private set
    lateinit var remoteBatteryServiceState: StateFlow<RemoteBatteryServiceState>
        private set
    lateinit var remoteHeatingServiceState: StateFlow<RemoteHeatingServiceState>
        private set
    lateinit var vtsState: StateFlow<VtsServiceState>
        private set
    /**
     * This must be assigned before handleInitialPermissionModalsAppearance runs, or the sends
     * throw UninitializedPropertyAccessException.
     */
    internal lateinit var _eventsChannel: Channel<DashboardEvents>
        private set
    lateinit var events: Flow<DashboardEvents>
        private set

    lateinit var isInternetAvailable: StateFlow<Boolean>
        private set

    /**
     * This reads the repository's current value on each access without observing it, and it can be
     * null.
     */
    val currentConnectedVehicle: ConnectedVehicle?
        get() = connectivityRepository.connectedVehicleStateFlow.value

/* ── consolidated runtime-permission gate ─────────────────────── */
    fun handleInitialPermissionModalsAppearance(
        shouldShowLocationPermissionRational: Boolean,
        isNotificationPermissionAlreadyGranted: Boolean = false,
    ) {
        // Only one modal is requested per call, in the fixed order notification, location,
        // biometric, and each send returns early. The next call moves on once the earlier modal's
        // flag is set or its permission is granted.
        viewModelScope.launch {
            /* 1️⃣  look exactly once per flag */

            var shouldShowNotificationModalLocal = !preferencesManager.getBooleanOnce(
                "has_seen_notification_permissions_modal",
                false
            )
            // A missing key reads as false, so a fresh install shows the modal unless the
            // permission is already granted.
            val shouldShowLocationPermissionModalLocal = !preferencesManager.getBooleanOnce(
                "has_seen_location_permissions_modal",
                false
            )
            // Both lookups start here so they run alongside the preference writes below. They are
            // awaited only once all three flags are needed.
            val hasAskedLocationPermissionOnceDeferred = async {
                geolocationDataSource.hasBeenAskedForLocationPermissionOnceDeferred(
                    this@HomePageViewModel
                )
            }

            val hasSeenBiometricPermissionsDeferred =
                async { onboardingUseCases.hasSeenBiometricPermissionsDeferred(this@HomePageViewModel) }

// If the modal hasn't been seen yet but notification permission is already granted,
// mark the modal as seen so it is not shown.
            if (shouldShowNotificationModalLocal && isNotificationPermissionAlreadyGranted) {
                preferencesManager.putBoolean(
                    "has_seen_notification_permissions_modal",
                    true
                )
                shouldShowNotificationModalLocal = false
            }


            /* 2️⃣  mark GRANTED modals as "already asked" */
            var shouldShowLocationPermissionModalLocal_ = shouldShowLocationPermissionModalLocal

            if (shouldShowLocationPermissionModalLocal &&
                geolocationDataSource.isForegroundLocationPermissionGranted()
            ) {
                // An already granted permission is stored as seen, so this modal is never offered
                // again.
                preferencesManager.putBoolean(
                    "has_seen_location_permissions_modal",
                    true
                )
                shouldShowLocationPermissionModalLocal_ = false   // (now false → skip modal)
            }

            /* wait to know whether the “already asked” flag is true */
            val hasBeenAskedOnce = hasAskedLocationPermissionOnceDeferred.await()
            val hasSeenBiometricPermissions = hasSeenBiometricPermissionsDeferred.await()

            /* 3️⃣  notification first */
            if (shouldShowNotificationModalLocal) {
                _eventsChannel.send(DashboardEvents.OnShowNotificationPermissionModal)
                return@launch
            }

            /* 4️⃣  then location (if still needed) */
            if (shouldShowLocationPermissionModalLocal_ &&
                (!hasBeenAskedOnce || shouldShowLocationPermissionRational)
            ) {
                // The location modal needs the flag still unseen, and then either no earlier
                // request or the caller reporting that a rationale should be shown.
                _eventsChannel.send(DashboardEvents.OnShowLocationPermissionModal)
                return@launch
            }

            /* 5️⃣  then biometric permissions */
            if (!hasSeenBiometricPermissions.asked) {
                _eventsChannel.send(DashboardEvents.OnShowBiometricPermissionModal)
                return@launch
            }

            /* 6️⃣  then run post-permission flow (only once per session) */
            if (hasRunPostPermissionFlow) return@launch
            // The flag is set before the flow runs, so any later call stops at the check above. It
            // is a plain field, so it resets only with a new ViewModel instance.
            hasRunPostPermissionFlow = true
            val hasOnboarding = shouldShowOnboardingContent()
            // Update information is checked only when no onboarding content is shown.
            if (!hasOnboarding) shouldShowUpdateInformation()
        }
    }
}
