package com.dorrabex.qualaza.home_page.presentation

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.collectAsState
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.navigation.NavBus
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating.remoteHeatingActivationBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating.remoteHeatingSuccessBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.remote_heating.remoteHeatingWarningBottomSheet
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel
import com.dorrabex.qualaza.pin_manager.presentation.launchVerifyPinFlow
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

// Root composable of the home page: resolves its dependencies, collects the service states,
// runs the side effects and wires the interaction and event handlers.
@Composable
fun HomePageScreenRoot(
    viewModel: HomePageViewModel = koinViewModel(),
    biometricAuthManager: SpinBiometricAuthManager = koinInject(),
    // Shared with the activity so that every screen sees the same instance
    webViewViewModel: WebViewViewModel = koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity),
    quickActionTypeFromWidgetToExecute: String? = null,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {

    // Source of navigation events raised outside this screen.
    val navBus: NavBus = koinInject()

    val state by viewModel.homePageScreenState.collectAsState()

    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // Wraps every user interaction so it can emit an analytics event before it is handled.
    val interactionsHandler = InteractionsHandler<HomePageActions.Interaction, AnalyticsValues.Homepage.Event>()

    val isInternetAvailable by viewModel.isInternetAvailable.collectAsState()
    val vsrState by viewModel.vsrServiceState.collectAsState()
    val honkAndFlashState by viewModel.honkAndFlashServiceState.collectAsState()
    val remotePreTripClimaState by viewModel.remotePreTripClimaServiceState.collectAsState()
    val lockUnlockState by viewModel.lockUnlockServiceState.collectAsState()
    val carFinderState by viewModel.carFinderServiceState.collectAsState()
    val rtsState by viewModel.rtsServiceState.collectAsState()
    val remoteBatteryState by viewModel.remoteBatteryServiceState.collectAsState()
    val remoteHeatingState by viewModel.remoteHeatingServiceState.collectAsState()
    val vtsState by viewModel.vtsState.collectAsState()
    // Saveable so a widget request survives configuration changes. It is set to null as soon as it
    // is consumed, so each request runs at most once even though the effect below re-runs.
    var quickActionTypeFromWidget by rememberSaveable {
        mutableStateOf(
            quickActionTypeFromWidgetToExecute
        )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        }
    }

    // Runs the quick action requested from the widget once the needed states are ready
    LaunchedEffect(
        remoteHeatingState.isLoading(),
        state.vehicleDistance,
        remotePreTripClimaState.isLoading()
    ) {
        // Re-run whenever a loading flag or the vehicle distance changes. Each branch clears the
        // pending action only once its precondition holds, so an action that is not ready yet
        // stays pending and is retried on the next key change.
        when (quickActionTypeFromWidget) {
            "vehicleStatusFlashAndHornExtra" -> {
                // Honk and flash needs the distance to the vehicle. While it is null the request
                // stays pending until the distance arrives.
                state.vehicleDistance?.let {
                    // Cleared before the action starts, so a later key change cannot trigger it a
                    // second time.
                    quickActionTypeFromWidget = null

                    handleHonkAndFlash(
                        coroutineScope = coroutineScope,
                        vehicleDistanceInMeters = it.value,
                        onHonkAndFlash = {
                            viewModel.honkAndFlash {
                                onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                            }
                        },
                        onFlash = {
                            viewModel.flash {
                                onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                            }
                        })
                }
            }

            "vehicleStatusRemoteClimaExtra" -> {
                // Waits for the clima state to finish loading, so the start or stop choice is made
                // on the current status.
                if (!remotePreTripClimaState.isLoading()) {
                    quickActionTypeFromWidget = null

                    handleRemoteClima(
                        coroutineScope = coroutineScope,
                        remotePreTripClimaState = remotePreTripClimaState,
                        onStopClima = {
                            viewModel.stopClima {
                                onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                            }
                        },
                        onStartClima = {
                            viewModel.startClima(it) {
                                onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                            }
                        }
                    )
                }
            }

            "vehicleStatusRemoteHeatingExtra" -> {
                if (!remoteHeatingState.isLoading()) {
                    quickActionTypeFromWidget = null

                    // An active service is stopped after PIN check. Any other status starts a new
                    // heating session.
                    if (remoteHeatingState.status == ConnectedServiceStatus.ACTIVE) {
                        coroutineScope.launchVerifyPinFlow(
                            currentActivity = context.findFragmentActivity(),
                            biometricManager = biometricAuthManager,
                            source = "homepage",
                            onBiometricEnabled = {
                                onNavigation(HomePageActions.Navigation.GoToSeePinScreen)
                            },
                            onPinVerified = { _ ->
                                viewModel.stopRemoteHeating {
                                    onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                                }
                            })
                    } else {
                        coroutineScope.launchVerifyPinFlow(
                            currentActivity = context.findFragmentActivity(),
                            biometricManager = biometricAuthManager,
                            source = "homepage",
                            onBiometricEnabled = {
                                onNavigation(HomePageActions.Navigation.GoToSeePinScreen)
                            },
                            onPinVerified = { pin ->
                                coroutineScope.remoteHeatingActivationBottomSheet(remoteHeatingState) { duration ->
                                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.RemoteAuxHeatingSetTimeActivate)
                                    coroutineScope.remoteHeatingWarningBottomSheet {
                                        AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.RemoteAuxHeatingSafetyAlertActivate)
                                        viewModel.startRemoteHeating(duration, pin, {
                                            coroutineScope.remoteHeatingSuccessBottomSheet()
                                        }) {
                                            onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                                        }
                                    }
                                }
                            })
                    }
                }
            }

            "vehicleStatusUnlockExtra", "vehicleStatusLockExtra" -> {
                // Lock and unlock need no loaded state, so they run at once. Both widget types
                // lead to the same toggle call.
                quickActionTypeFromWidget = null

                coroutineScope.launchVerifyPinFlow(
                    currentActivity = context.findFragmentActivity(),
                    biometricManager = biometricAuthManager,
                    source = "homepage",
                    onBiometricEnabled = {
                        onNavigation(HomePageActions.Navigation.GoToSeePinScreen)
                    },
                    onPinVerified = { pin ->
                        viewModel.toggleLockUnlock(pin) {
                            onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                        }
                    })
            }
        }
    }

    // Re-runs on every car finder update. A missing position resets the distance, which also keeps
    // a pending honk-and-flash request waiting.
    LaunchedEffect(carFinderState) {
        viewModel.checkIfPoiIsAvailable()

        val vehiclePosition = carFinderState.vehiclePosition
        if (vehiclePosition != null) {
            viewModel.getDistanceFromCoordinates(vehiclePosition)
            viewModel.getAddressFromCoordinates(vehiclePosition)
        } else {
            viewModel.resetVehicleDistance()
        }
    }

    LaunchedEffect(Unit) {
        // Before API 33 notifications need no runtime permission, so they count as granted.
        val isNotificationPermissionGiven = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        // The cast requires the composition context to be the Activity. A rationale is flagged
        // when either fine or coarse location was denied before.
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            context as Activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) || ActivityCompat.shouldShowRequestPermissionRationale(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        viewModel.handleInitialPermissionModalsAppearance(
            shouldShowRationale = shouldShowRationale,
            isNotificationPermissionGiven = isNotificationPermissionGiven
        )
        // Runs once, when the screen first enters composition.
        viewModel.setLastUpdateMessage()
    }

    // Runs on every resume, not only the first, so the dashboard refreshes when the user returns.
    LifecycleResumeEffect(Unit) {
        viewModel.onDashboardResumed()
        onPauseOrDispose {

        }
    }

    // Navigation requests from the shared bus are handled with the state captured at this
    // composition.
    ObserveAsEvents(navBus.events) { event ->
        onNavigationEvent(
            homePageViewModel = viewModel,
            onNavigation = onNavigation,
            state = state,
            event = event
        )
    }

    // One-off view model events, handled with the same dependencies and current state as user
    // interactions.
    ObserveAsEvents(viewModel.events) { event ->
        onDashboardEvent(
            onNavigation,
            viewModel,
            context,
            coroutineScope,
            biometricAuthManager,
            state,
            event
        )
    }

    // Set again on every recomposition, so the handler always sees the latest collected states
    // rather than stale ones.
    interactionsHandler.setOnHandleInteraction {
        onInteraction(
            viewModel,
            coroutineScope,
            context,
            biometricAuthManager,
            onNavigation,
            state,
            remotePreTripClimaState,
            remoteHeatingState,
            carFinderState,
            vtsState,
            webViewViewModel,
            it
        )
    }

    // Picks the analytics event sent for an interaction. Null means the interaction is tracked by
    // no event.
    interactionsHandler.setEventForInteraction { interaction ->
        when (interaction) {
            is HomePageActions.Interaction.OnHonkAndFlash -> AnalyticsValues.Homepage.Event.HonkAndFlashQA
            is HomePageActions.Interaction.OnToggleRemoteHeating -> AnalyticsValues.Homepage.Event.RemoteHeatingQA
            is HomePageActions.Interaction.OnToggleClima -> AnalyticsValues.Homepage.Event.RemoteHeatingQA
            is HomePageActions.Interaction.OnAcceptTermsAndConditionsClick -> AnalyticsValues.Homepage.Event.BannerAcceptTermsAndConditions
            is HomePageActions.Interaction.OnShowRechargeBatteryTopSheet -> AnalyticsValues.Homepage.Event.RechargeWidget
            is HomePageActions.Interaction.OnCarFinderCardClick -> AnalyticsValues.Homepage.Event.CarFinderMap
            is HomePageActions.Interaction.OnCarFinderNoProfileCardClick -> AnalyticsValues.Homepage.Event.CarFinderMap
            is HomePageActions.Interaction.GoToNotifications -> AnalyticsValues.Homepage.Event.NotificationIcon
            is HomePageActions.Interaction.GoToControls -> AnalyticsValues.Homepage.Event.ControlsEp
            is HomePageActions.Interaction.GoToTripExperience -> AnalyticsValues.Homepage.Event.TripExperienceExploreYourTrips
            is HomePageActions.Interaction.GoToPairing -> AnalyticsValues.Homepage.Event.BannerConnectVehicle
            is HomePageActions.Interaction.OnDeactivatePrivacyModeClick -> AnalyticsValues.Homepage.Event.BannerPrivacyModeDeactivate
            is HomePageActions.Interaction.OnShowEditLicensePlateModal -> AnalyticsValues.Homepage.Event.EditLicensePlate
            is HomePageActions.Interaction.OnCallSecurityServiceForAlarmMode -> AnalyticsValues.Homepage.Event.BannerLCVTSAlarmCallSecurity
            is HomePageActions.Interaction.OnCallSecurityServiceForTheftMode -> AnalyticsValues.Homepage.Event.BannerLCVTSTheftCallSecurity
            else -> null
        }
    }

    // The screen gets plain values and the handler, so all effects and dependencies stay in this
    // root.
    HomePageScreen(
        state, isInternetAvailable, vsrState, honkAndFlashState, carFinderState, rtsState, remotePreTripClimaState, lockUnlockState, remoteBatteryState, remoteHeatingState, vtsState, interactionsHandler, onNavigation
    )
}
