/*
 * Builds the home dashboard screen and routes everything that happens on it. HomePageScreenRoot
 * collects the view model's screen and connected-service states and passes them down through
 * HomePageScreen to HomePageScreenContent, which picks the prospect, on-order or complete
 * dashboard variant. User actions travel the other way as HomePageActions.Interaction values and
 * reach handleInteraction, which turns each one into a view model call, a bottom sheet or a
 * HomePageActions.Navigation sent to the caller. One-off events from the view model and from the
 * shared NavBus are handled by onDashboardEvent and onNavigationEvent, and a quick action passed
 * in from a widget is run once the states it needs are loaded. Bottom sheets and PIN checks are
 * launched as extensions on a composition-bound coroutine scope.
 */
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.State
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.beyond.beyond.presentation.for_you_section.for_you.ForYouViewModel
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_cms.GenericCmsViewModel
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.RemoteBatteryServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.removeConfigurationBottomSheet
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.NavBarItemScope
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.isOnOrder
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleInfoCard
import com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.memory_recording_in_progress_top_sheet.MemoryRecordingInProgressTopSheet
import com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.recharge_battery_top_sheet.RechargeBatteryTopSheet
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.CompleteDashboard
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.ProspectDashboard
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order.OnOrderDashboard
import com.dorrabex.qualaza.vsr.inspect.domain.getIcons
import com.dorrabex.qualaza.vsr.inspect.domain.toBadgeSemanticStatus
import com.dorrabex.qualaza.vsr.inspect.domain.toCampaignRecallWarnings
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.home_page.domain.models.DetailType
import com.dorrabex.qualaza.home_page.domain.models.UpdateVehicleInfoRequestBody
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.change_vehicle_info.changeVehicleInfoBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.extensions.clickableRippleEffects
import com.dorrabex.qualaza.connectivity.utils.getDefaultTemperatureValue
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.modals.modalTemperature
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import android.content.Context
import com.dorrabex.qualaza.core.intent_actions.commonStartCall
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsApp
import com.dorrabex.qualaza.core.intent_actions.constructIntentForGoogleMapsWeb
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageAddCarSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageMoreActionSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Interaction.*
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToAddVehicle
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToContactAndHelp
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToImportConfiguration
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToPrivacyPolicy
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToSeePinScreen
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToTermsAndConditions
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions.Navigation.GoToWebView
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.privacy_mode.privacyModeBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.vehicle_terms_and_privacy.vehicleTermsAndPrivacyBottomSheet
import com.dorrabex.qualaza.vts.presentation.first_activation.bottom_sheet.cardsRequiredSheet
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.BiometricManagerFlow
import com.dorrabex.qualaza.core.navigation.LandingPage
import com.dorrabex.qualaza.core.navigation.NavEvent
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_location_permissions_bottom_sheet.enableLocationPermissionsBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_push_notifications_bottom_sheet.enablePushNotificationsBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.maintenanceModeBottomSheet
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.profile.data.models.toDTO
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.genericBottomSheet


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

    // Its events carry navigation parameters such as a notification id, a landing page and a VIN,
    // and they are handled by onNavigationEvent below.
    val navBus: NavBus = koinInject()

    // The State holders are kept too: the interaction handler reads each one's current value when
    // an interaction fires.
    val stateHolder = viewModel.homePageScreenState.collectAsState()
    val state by stateHolder

    // This scope is tied to the composition and is cancelled when the screen leaves it. The bottom
    // sheets, PIN flows and view model callbacks started from this screen run in it.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    // The handler is built again on every composition. Both of its hooks are assigned further
    // down, before it is handed to HomePageScreen as the onInteraction callback.
    val interactionsHandler = InteractionsHandler<HomePageActions.Interaction>()

    // This flag only reaches CompleteDashboard. The other dashboard variants never see it.
    val isInternetAvailable by viewModel.isInternetAvailable.collectAsState()
    val vsrState by viewModel.vsrServiceState.collectAsState()
    val honkAndFlashState by viewModel.honkAndFlashServiceState.collectAsState()
    // Holders are kept for clima, car finder, heating, VTS and the screen state because
    // handleInteraction reads their current value when an interaction fires. The other service
    // states are needed only as plain values.
    val remotePreTripClimaStateHolder = viewModel.remotePreTripClimaServiceState.collectAsState()
    val remotePreTripClimaState by remotePreTripClimaStateHolder
    val lockUnlockState by viewModel.lockUnlockServiceState.collectAsState()
    val carFinderStateHolder = viewModel.carFinderServiceState.collectAsState()
    val carFinderState by carFinderStateHolder
    val rtsState by viewModel.rtsServiceState.collectAsState()
    val remoteBatteryState by viewModel.remoteBatteryServiceState.collectAsState()
    val remoteHeatingStateHolder = viewModel.remoteHeatingServiceState.collectAsState()
    val remoteHeatingState by remoteHeatingStateHolder
    val vtsStateHolder = viewModel.vtsState.collectAsState()
    val vtsState by vtsStateHolder
    // rememberSaveable keeps the pending widget action across configuration changes. Once a branch
    // below clears it to null, the action stays cleared and does not run again after a rotation.
    // Its initial value comes from the argument the first time only.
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
        remoteHeatingState.isLoading,
        state.vehicleDistance,
        remotePreTripClimaState.isLoading
    ) {
        // The effect restarts whenever one of its three keys changes, so a branch whose state is
        // not ready yet leaves the action pending and tries again later. A null or unrecognised
        // value does nothing and is kept as it is.
        when (quickActionTypeFromWidget) {
            "vehicleStatusFlashAndHornExtra" -> {
                // Honk-and-flash waits until a vehicle distance exists. While it is null, nothing
                // happens and the action stays pending until the distance key changes.
                state.vehicleDistance?.let {
                    quickActionTypeFromWidget = null

                    // The inner value can still be null. In that case handleHonkAndFlash sends
                    // honk-and-flash directly instead of offering the choice sheet.
                    handleHonkAndFlash(
                        scope = coroutineScope,
                        vehicleDistance = it.value,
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
                // Clima waits only for its loading flag. The clima state itself is read here, so
                // the modal is seeded with values that have already loaded.
                if (!remotePreTripClimaState.isLoading) {
                    quickActionTypeFromWidget = null

                    handleRemoteClima(
                        scope = coroutineScope,
                        remotePreTripClimaServiceState = remotePreTripClimaState,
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
                // Heating waits until its state has loaded, so the ACTIVE check below sees the
                // real status.
                if (!remoteHeatingState.isLoading) {
                    quickActionTypeFromWidget = null

                    // This branch follows the same flow as the OnToggleRemoteHeating interaction.
                    // An active heater is stopped after the PIN check, and an inactive one goes
                    // through duration, warning and start.
                    if (remoteHeatingState.status == ConnectedServiceStatus.ACTIVE) {
                        coroutineScope.launchVerifyPinFlow(
                            activity = context.findFragmentActivity(),
                            biometricAuthManager = biometricAuthManager,
                            flow = "homepage",
                            goToSeePinScreen = {
                                onNavigation(HomePageActions.Navigation.GoToSeePinScreen)
                            },
                            onValidated = { _ ->
                                viewModel.stopRemoteHeating(null) {
                                    onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                                }
                            })
                    } else {
                        // The validated PIN is captured here and reused when heating finally
                        // starts, after the user has passed both bottom sheets.
                        coroutineScope.launchVerifyPinFlow(
                            activity = context.findFragmentActivity(),
                            biometricAuthManager = biometricAuthManager,
                            flow = "homepage",
                            goToSeePinScreen = {
                                onNavigation(HomePageActions.Navigation.GoToSeePinScreen)
                            },
                            onValidated = { pin ->
                                coroutineScope.remoteHeatingActivationBottomSheet(remoteHeatingState) { duration ->
                                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.RemoteAuxHeatingSetTimeActivate)
                                    // The safety warning comes between choosing the duration and
                                    // the start request. Heating is requested only from the
                                    // warning sheet's confirmation callback.
                                    coroutineScope.remoteHeatingWarningBottomSheet {
                                        AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.RemoteAuxHeatingSafetyAlertActivate)
                                        // The first callback shows the success sheet. The trailing
                                        // lambda leads to contact and help, the same fallback that
                                        // every other quick action uses.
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
                // Both strings run the same toggle and need no loaded state, so the action is
                // cleared and run on the first pass of the effect. The view model decides the
                // direction from the PIN-verified call.
                quickActionTypeFromWidget = null

                coroutineScope.launchVerifyPinFlow(
                    activity = context.findFragmentActivity(),
                    biometricAuthManager = biometricAuthManager,
                    flow = "homepage",
                    goToSeePinScreen = {
                        onNavigation(HomePageActions.Navigation.GoToSeePinScreen)
                    },
                    onValidated = { pin ->
                        viewModel.toggleLockUnlock(pin) {
                            onNavigation(HomePageActions.Navigation.GoToContactAndHelp)
                        }
                    })
            }
        }
    }

    // The effect is keyed on the whole car finder state, so every new state refreshes the POI
    // check and the distance and address derived from the position.
    LaunchedEffect(carFinderState) {
        // This check runs on every car finder state change, whether or not a vehicle position is
        // known.
        viewModel.checkIfPoiIsAvailable()

        val vehiclePosition = carFinderState.vehiclePosition
        if (vehiclePosition != null) {
            viewModel.getDistanceFromCoordinates(vehiclePosition)
            viewModel.getAddressFromCoordinates(vehiclePosition)
        } else {
            // Without a position the distance is cleared. A pending widget honk-and-flash then
            // keeps waiting, and the OnHonkAndFlash interaction falls back to honk-and-flash
            // without the choice sheet.
            viewModel.resetVehicleDistance()
        }
    }

    LaunchedEffect(Unit) {
        // Below API 33 (TIRAMISU) notifications need no runtime permission, so they count as
        // already granted there.
        val isNotificationPermissionGiven = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        // The rationale is true if either the fine or the coarse location permission would show
        // one. This line relies on LocalContext being an Activity, and the cast throws if it is
        // not.
        val shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(
            context as Activity,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) || ActivityCompat.shouldShowRequestPermissionRationale(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // The view model picks which permission modal to show first. The modals are shown from
        // onDashboardEvent, and their callbacks report back to the same view model.
        viewModel.handleInitialPermissionModalsAppearance(
            shouldShowLocationPermissionRational = shouldShowRationale,
            isNotificationPermissionAlreadyGranted = isNotificationPermissionGiven
        )
        viewModel.setLastUpdateMessage()
    }

    // onDashboardResumed runs on every resume, including the first. The block has to return
    // onPauseOrDispose, and no clean-up is registered in it.
    LifecycleResumeEffect(Unit) {
        viewModel.onDashboardResumed()
        onPauseOrDispose {

        }
    }

    // The state passed here is the value from the current composition, not a live holder.
    ObserveAsEvents(navBus.events) { event ->
        onNavigationEvent(
            homePageViewModel = viewModel,
            onNavigation = onNavigation,
            state = state,
            event = event
        )
    }

    // The dashboard events are handled with the same composition-level scope, context and
    // biometric manager as the interactions.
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

    // This is reassigned on every composition. It receives State holders rather than values, so a
    // handler built earlier still reads current state when it runs.
    interactionsHandler.onHandleInteraction = coroutineScope.handleInteraction(
        viewModel,
        context,
        biometricAuthManager,
        onNavigation,
        stateHolder,
        remotePreTripClimaStateHolder,
        remoteHeatingStateHolder,
        carFinderStateHolder,
        vtsStateHolder,
        webViewViewModel
    )

    // This returns the analytics event tied to an interaction, or null for interactions without
    // one. The clima and remote heating toggles share one event value, and both car finder cards
    // share another.
    interactionsHandler.eventForInteraction = { interaction ->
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

    // The interactions handler is passed where HomePageScreen expects its onInteraction callback.
    HomePageScreen(
        state, isInternetAvailable, vsrState, honkAndFlashState, carFinderState, rtsState, remotePreTripClimaState, lockUnlockState, remoteBatteryState, remoteHeatingState, vtsState, interactionsHandler, onNavigation
    )
}

// Handles a navigation request from the shared bus. Its notification is marked read first; then a
// request naming a car switches the dashboard to it (the view model sends the landing on), a
// configurator landing with a code imports that configuration, and any other request opens its
// landing page.
private fun onNavigationEvent(
    homePageViewModel: HomePageViewModel,
    onNavigation: (HomePageActions.Navigation) -> Unit,
    state: HomePageScreenState,
    event: NavEvent
) {
    // Only OnNavParamsReceived is handled in this function.
    when (event) {
        is NavEvent.OnNavParamsReceived -> {
            // Reading the notification happens before any branch, so it applies on all three paths
            // whenever an id is present.
            event.notificationId?.let { homePageViewModel.readNotification(it) }
            val code = event.contentId
            // A VIN takes priority over everything else. For example, an event with a VIN and a
            // configurator landing switches the car and does not import anything.
            if (event.vin != null) {
                homePageViewModel.changeVehicle(
                    vin = event.vin,
                    notificationId = event.notificationId,
                    landingPage = event.landingPage,
                    id = event.contentId,
                    serviceId = event.serviceId,
                    title = event.title
                )
            } else if (event.landingPage == LandingPage.CAR_CONFIGURATOR.value && !code.isNullOrBlank()) {
                // contentId is used as the configuration code here. A configurator landing with a
                // null or blank code falls through to the generic landing below.
                homePageViewModel.importConfigurationFromCode(code)
            } else {
                // This is the fallback for every event that names no car and is not a configurator
                // import with a code.
                onNavigation(
                    HomePageActions.Navigation.OnGoToPushNotificationLanding(
                        landingPage = event.landingPage,
                        contentId = event.contentId,
                        notificationId = event.notificationId,
                        serviceId = event.serviceId,
                        title = event.title
                    )
                )
            }
        }
    }
}

// True when the system would show a rationale for fine or coarse location.
private fun shouldShowLocationRationale(context: Context): Boolean =
    ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION) ||
        ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_COARSE_LOCATION)

// Handles the view model's one-off events: landings, the update and maintenance sheets, the
// permission modals (each choice goes back to the view model, which picks the next modal) and the
// outcome of a configuration deletion.
private fun onDashboardEvent(
    onNavigation: (HomePageActions.Navigation) -> Unit,
    viewModel: HomePageViewModel,
    context: Context,
    coroutineScope: CoroutineScope,
    biometricAuthManager: SpinBiometricAuthManager,
    state: HomePageScreenState,
    event: DashboardEvents
) {
    // DashboardEvents come from HomePageViewModel.events, which is collected in
    // HomePageScreenRoot.
    when (event) {
        is DashboardEvents.OnVehicleChangedFromPushNotification -> onNavigation(
            HomePageActions.Navigation.OnGoToPushNotificationLanding(
                landingPage = event.landingPage,
                contentId = event.contentId,
                notificationId = event.notificationId,
                serviceId = event.serviceId,
                title = event.title
            )
        )

        // This event follows a configuration import, such as the one started from a configurator
        // deep link in onNavigationEvent, and takes the user to the saved garage.
        DashboardEvents.OnConfigurationImportedFromDeepLink -> onNavigation(HomePageActions.Navigation.GoToGarageSaved)

        is DashboardEvents.OnMaintenanceMode -> coroutineScope.maintenanceModeBottomSheet(
            title = event.maintenanceContent.title ?: "",
            body = event.maintenanceContent.body,
            buttonTitle = event.maintenanceContent.buttonTitle
                ?: TranslationProvider.translateString("got_it").uppercase(),
            image = event.maintenanceContent.image
        )

        // Not dismissible: the button, which opens the store page, is the only way out.
        DashboardEvents.OnForceUpdateRequired -> coroutineScope.genericBottomSheet(
            isDismissable = false,
            title = TranslationProvider.translateString("force_update_title").uppercase(),
            subtitle = TranslationProvider.translateString("force_update_subtitle"),
            firstButtonText = TranslationProvider.translateString("force_update_button").uppercase(),
            onFirstButtonClick = { context.startActivity(viewModel.getPlayStoreIntent()) }
        )

        // Changelog and onboarding content open the same detail screen; null sections give an
        // empty list.
        is DashboardEvents.OnShowUpdateInformation -> onNavigation(
            HomePageActions.Navigation.GoToChangelogDetail(event.changelog.sections?.map { it.toDTO() }.orEmpty())
        )

        is DashboardEvents.OnShowOnboardingContent -> onNavigation(
            HomePageActions.Navigation.GoToChangelogDetail(event.onboardingContent.sections?.map { it.toDTO() }.orEmpty())
        )

        // The first button asks the view model to enable location and then dismisses the sheet.
        // The second button only dismisses it.
        DashboardEvents.OnShowNoGpsEnabled -> coroutineScope.genericBottomSheet(
            badgeIcon = R.drawable.ic_position,
            badgeStatus = BadgeSemanticStatus.Warning,
            title = TranslationProvider.translateString("position_modal_title").uppercase(),
            subtitle = TranslationProvider.translateString("position_modal_subtitle"),
            firstButtonText = TranslationProvider.translateString("position_modal_enable").uppercase(),
            secondButtonText = TranslationProvider.translateString("position_modal_cancel").uppercase(),
            onFirstButtonClick = { dismiss ->
                viewModel.enableLocation()
                dismiss(true) {}
            },
            onSecondButtonClick = { dismiss -> dismiss(true) {} }
        )

        // The location rationale is evaluated when the user makes a choice, not when the sheet
        // opens. The view model therefore gets the permission state as it is after that choice.
        DashboardEvents.OnShowNotificationPermissionModal -> coroutineScope.enablePushNotificationsBottomSheet(
            onPermissionResult = { viewModel.onNotificationPermissionResult(it, shouldShowLocationRationale(context)) },
            onSkipClick = { viewModel.setHasSeenNotificationPermissionModal(shouldShowLocationRationale(context)) }
        )

        // Both the permission result and a skip are reported together with a fresh rationale flag,
        // so the view model can choose the next modal.
        DashboardEvents.OnShowLocationPermissionModal -> coroutineScope.enableLocationPermissionsBottomSheet(
            onPermissionResult = { viewModel.onLocationPermissionResult(it, shouldShowLocationRationale(context)) },
            onSkipClick = { viewModel.onSetHasSeenLocationPermissionModal(shouldShowLocationRationale(context)) }
        )

        // A failed deletion shows only the generic error sheet; a successful one reloads the
        // dashboard as a refresh.
        DashboardEvents.OnCarConfigurationRequestDeletionFailed -> coroutineScope.genericErrorBottomSheet()

        // A successful deletion reloads the dashboard through the same path as pull-to-refresh.
        DashboardEvents.OnCarConfigurationRequestDeletionSuccessful -> viewModel.loadDashboardData(isRefresh = true)

        // Enabling and skipping both go back to the permission gate, which moves on to the next
        // step.
        DashboardEvents.OnShowBiometricPermissionModal -> {
            // The Boolean outcome is ignored. Grant and denial both re-enter the permission gate
            // with only the rationale flag.
            val next: (Boolean) -> Unit = {
                viewModel.handleInitialPermissionModalsAppearance(shouldShowLocationRationale(context))
            }
            // Enrollment is checked under the dashboard flow. Whatever the user answers, the
            // callback continues the modal sequence.
            biometricAuthManager.enrollPermissionCheck(
                flow = BiometricManagerFlow.DASHBOARD,
                onPermissionDenied = next,
                onPermissionGranted = next
            )
        }

        // The view model sends this after its location check. The OnCarFinderCardClick interaction
        // only calls checkIfLocationIsAvailable, and the navigation to the car finder comes back
        // from here.
        DashboardEvents.OnGoToCarFinder -> onNavigation(HomePageActions.Navigation.GoToCarFinder)

        // The view model builds the intent that opens location settings, and this line only starts
        // it.
        DashboardEvents.OnGoToLocationSettings -> context.startActivity(viewModel.getEnablingLocationIntent())
    }
}

/**
 * This starts a new configuration from the add-vehicle sheet. The analytics event depends on
 * whether the dashboard is the prospect one. The view model creates the configuration and returns
 * its URL, and the shared web view model's toolbar is made visible with the "vehicle_configurator"
 * title before the web view opens.
 */
private fun onStartNewConfiguration(
    model: HomePageViewModel,
    state: State<HomePageScreenState>,
    webViewViewModel: WebViewViewModel,
    navigate: (HomePageActions.Navigation) -> Unit
) {
    // The state is read through its holder at click time, so a dashboard switch made after the
    // handler was built is reflected here.
    if (state.value.isProspectDashboard)
        AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.StartNewConfiguration)
    else
        AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.StartFromScratchClick)

    // Navigation happens only inside the callback, so nothing opens unless the view model produces
    // a URL.
    model.createConfiguration { url ->
        webViewViewModel.setToolbarVisibility(true, "vehicle_configurator")
        navigate(HomePageActions.Navigation.GoToWebView(url))
    }
}

/**
 * This runs openVehicleConfigurator in a new coroutine of the receiver scope, so the menu sheet's
 * edit callback returns at once.
 */
private fun CoroutineScope.launchEditConfiguration(
    model: HomePageViewModel,
    interaction: HomePageActions.Interaction,
    webViewViewModel: WebViewViewModel,
    navigate: (HomePageActions.Navigation) -> Unit
) {
    launch {
        openVehicleConfigurator(model, interaction, webViewViewModel, navigate)
    }
}

/**
 * This asks the user to confirm removing the configuration named by the menu's vehicle model type.
 * The interaction must be OnMenuClick, because the cast throws for any other type.
 */
private fun CoroutineScope.showRemoveConfigurationSheet(
    interaction: HomePageActions.Interaction,
    model: HomePageViewModel
) {
    // Removal runs only from the confirmation callback. Closing the sheet any other way leaves the
    // configuration in place.
    removeConfigurationBottomSheet(
        (interaction as HomePageActions.Interaction.OnMenuClick).vehicle.modelTypeName
    ) { removeSelectedVehicle(model, interaction) }
}

/**
 * This passes the vehicle from an OnMenuClick interaction to the view model for removal. Like the
 * sheet above, it accepts only OnMenuClick.
 */
private fun removeSelectedVehicle(
    model: HomePageViewModel,
    interaction: HomePageActions.Interaction
) {
    model.removeVehicleConfiguration(
        (interaction as HomePageActions.Interaction.OnMenuClick).vehicle
    )
}

/**
 * Builds the top bar. Every dashboard gets a home icon that leads to the garage, and non-prospect
 * dashboards also show the last-update message and the end icons.
 */
@Composable
private fun HomePageNavBar(
    uiState: HomePageScreenState,
    remoteBatteryServiceState: RemoteBatteryServiceState,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    LamboNavBar {
        // A negated flag is used as the subject, so true means the dashboard is not the prospect
        // one.
        when (uiState.isProspectDashboard.not()) {
            true -> {
                startItems {
                    homeIcon { onNavigation(HomePageActions.Navigation.GoToGarage) }
                    custom {
                        // The text is the state's lastUpdateMessage, which the view model sets
                        // through setLastUpdateMessage when the screen starts.
                        Text(
                            text = uiState.lastUpdateMessage,
                            style = Tokens.typography.label1.regular,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                        )
                    }
                }
                endItems {
                    navBarEndItems(remoteBatteryServiceState, uiState, onInteraction)
                }
            }

            // The prospect dashboard gets only the home icon: no update text, charge, camera or
            // notification icons.
            false -> {
                startItems {
                    homeIcon { onNavigation(HomePageActions.Navigation.GoToGarage) }
                }
            }
        }
    }
}

/**
 * Adds the end icons in a fixed order: charge, then camera, then notifications. Each icon sends an
 * interaction rather than navigating directly.
 */
private fun NavBarItemScope.navBarEndItems(
    remoteBatteryState: RemoteBatteryServiceState,
    state: HomePageScreenState,
    onInteraction: (HomePageActions.Interaction) -> Unit
) {
    // The charge icon appears only while the battery service reports charging. Tapping it opens
    // the recharge top sheet through the view model.
    if (remoteBatteryState.isCharging){
        this.chargeIcon { onInteraction(HomePageActions.Interaction.OnShowRechargeBatteryTopSheet) }
    }
    if (state.isMemoryRecording){
        // The camera icon is hidden while the recording top sheet is open, so the icon and the
        // sheet are never shown together.
        if (!state.isMemoryRecordingInProgressTopSheetVisible){
            this.customIcon(
                R.drawable.ic_camera
            ) { onInteraction(HomePageActions.Interaction.OnMemoryRecordingInProgressTopSheetShow) }
        }
    }
    // The notifications icon is added in every case, with the unread count taken from the screen
    // state.
    this.notificationsIcon(
        number = state.unreadNotifications
    ) { onInteraction(HomePageActions.Interaction.GoToNotifications) }
}

/**
 * Holds the screen's scroll state and a composition scope, obtains the two content view models
 * scoped to the activity, and wraps the content in pull-to-refresh. A pull sends OnPageRefresh,
 * which handleInteraction turns into a dashboard reload marked as a refresh.
 */
@Composable
private fun HomePageScreen(
    uiState: HomePageScreenState,
    internetStatusState: Boolean,
    vsrServiceState: VsrServiceState,
    honkAndFlashServiceState: HonkAndFlashServiceState,
    carFinderServiceState: CarFinderServiceState,
    rtsServiceState: RtsServiceState,
    remotePreTripClimaServiceState: RemotePreTripClimaServiceState,
    lockUnlockServiceState: LockUnlockServiceState,
    remoteBatteryServiceState: RemoteBatteryServiceState,
    remoteHeatingServiceState: RemoteHeatingServiceState,
    vtsServiceState: VtsServiceState,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {

    val scrollState = rememberScrollState()
    val scope = rememberCoroutineScope()
    // Both view models are scoped to the activity, like the web view model in the root, so they
    // live past this screen. They are used only by the event bar's ad-hoc content path.
    val forYouViewModel = koinViewModel<ForYouViewModel>(
        viewModelStoreOwner = LocalActivity.current as ComponentActivity
    )
    val genericCmsViewModel = koinViewModel<GenericCmsViewModel>(
        viewModelStoreOwner = LocalActivity.current as ComponentActivity
    )

    // The spinner follows uiState.isRefreshing, so it stops only when the view model clears that
    // flag.
    LamboPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { onInteraction(HomePageActions.Interaction.OnPageRefresh) },
    ) {
        HomePageScreenContent(
            scrollState = scrollState,
            homePageState = uiState,
            onInteraction = onInteraction,
            onNavigation = onNavigation,
            vsrServiceState = vsrServiceState,
            remoteBatteryServiceState = remoteBatteryServiceState,
            isOnline = internetStatusState,
            rtsServiceState = rtsServiceState,
            honkAndFlashServiceState = honkAndFlashServiceState,
            remotePreTripClimaServiceState = remotePreTripClimaServiceState,
            lockUnlockServiceState = lockUnlockServiceState,
            carFinderServiceState = carFinderServiceState,
            remoteHeatingServiceState = remoteHeatingServiceState,
            vtsServiceState = vtsServiceState,
            scope = scope,
            forYouViewModel = forYouViewModel,
            genericCmsViewModel = genericCmsViewModel,
        )
    }
}

/**
 * Lays out the nav bar with its two top sheets, then a scrolling area with the vehicle card and
 * one dashboard variant, then the animated warning-event bar at the bottom. It is a BoxScope
 * extension so it can be called inside the pull-to-refresh box.
 */
@Composable
private fun BoxScope.HomePageScreenContent(
    scrollState: ScrollState,
    homePageState: HomePageScreenState,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit,
    vsrServiceState: VsrServiceState,
    remoteBatteryServiceState: RemoteBatteryServiceState,
    isOnline: Boolean,
    rtsServiceState: RtsServiceState,
    honkAndFlashServiceState: HonkAndFlashServiceState,
    remotePreTripClimaServiceState: RemotePreTripClimaServiceState,
    lockUnlockServiceState: LockUnlockServiceState,
    carFinderServiceState: CarFinderServiceState,
    remoteHeatingServiceState: RemoteHeatingServiceState,
    vtsServiceState: VtsServiceState,
    scope: CoroutineScope,
    forYouViewModel: ForYouViewModel,
    genericCmsViewModel: GenericCmsViewModel,
) {
    Column(
        modifier =
            Modifier
                .fillMaxSize()
                .background(Tokens.colorSchemeSystem.onSurface.base11),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Inside the Box the two top sheets are stacked over the nav bar instead of pushing it
        // down.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            HomePageNavBar(
                uiState = homePageState,
                remoteBatteryServiceState = remoteBatteryServiceState,
                onInteraction = onInteraction,
                onNavigation = onNavigation,
            )
            // A missing electric range is shown as 0. The progress lambda reads a null percentage
            // as 0, and a ratio of 0.42 is shown as 42.
            RechargeBatteryTopSheet(
                isVisible = homePageState.isRemoteChargeTopSheetVisible,
                range = vsrServiceState.electricRange ?: 0,
                timeLeft = remoteBatteryServiceState.timeLeftToChargeFormatted,
                measurementSystem = vsrServiceState.measurementSystem,
                // The electric percentage is a ratio; the top sheet shows it scaled to 0..100.
                progress = remember(vsrServiceState) { { (vsrServiceState.electricPercentage ?: 0f) * 100f } },
                onDismiss = remember(onInteraction) { { onInteraction(HomePageActions.Interaction.OnRechargeBatteryTopSheetDismiss) } },
            )
            // The three readings are passed as lambdas remembered per state, so the sheet reads
            // the current recording time, distance and speed when it draws.
            MemoryRecordingInProgressTopSheet(
                isVisible = homePageState.isMemoryRecordingInProgressTopSheetVisible,
                recordingTime = remember(homePageState) { { homePageState.memoryRecordingTime } },
                distance = remember(homePageState) { { homePageState.memoryRecordingDistance } },
                speed = remember(homePageState) { { homePageState.memoryRecordingSpeed } },
                onDismiss =
                    remember(
                        onInteraction,
                    ) { { onInteraction(HomePageActions.Interaction.OnMemoryRecordingInProgressTopSheetDismiss) } },
                onNavigateToRecordMemory =
                    remember(
                        onNavigation,
                    ) { { onNavigation(HomePageActions.Navigation.GoToRecordMemory) } },
            )
        }

        // The weight gives this column all the height left under the nav bar. The warning bar
        // after it therefore sits at the bottom, outside the scrolling area.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The vehicle card is not shown on the prospect dashboard.
            if (!homePageState.isProspectDashboard) {
                // A previous-ownership dashboard changes the card's image source, oval height,
                // image offset and animation, and adds ownership years.
                val isPreviousDashboard = homePageState.myDashboard.type == DashboardType.PREVIOUS
                val vsrWarnings = vsrServiceState.warningList
                // Missing timeline activities give no campaign warnings, so only the VSR warnings
                // count.
                val campaignWarnings =
                    homePageState
                        .myDashboard.lastTimelineActivities
                        ?.let { activities -> activities.toCampaignRecallWarnings() }
                        .orEmpty()
                VehicleInfoCard(
                    logoImage = homePageState.myDashboard.carFamilyImageUrl,
                    carImage =
                        if (isPreviousDashboard) {
                            // For a previous car the image is the exterior view from the vehicle
                            // images, and it can be null.
                            homePageState.vehicleImages
                                ?.externSide
                        } else {
                            // Otherwise the dashboard-specific image is used, falling back to the
                            // general car image.
                            homePageState.myDashboard.dashboardCarImageUrl
                                ?: homePageState.myDashboard.carImageUrl
                        },
                    carModel = homePageState.myDashboard.modelType,
                    ovalHeight = if (isPreviousDashboard) 60.dp else 150.dp,
                    // VSR warnings and campaign recall warnings are merged; icons are hidden
                    // while terms and privacy still have to be shown.
                    badgeIcons =
                        (vsrWarnings + campaignWarnings).takeIf { it.isNotEmpty() && !homePageState.shouldShowTermsAndPrivacy }?.let {
                            // At most one icon is shown. The value is null when there are no
                            // warnings or while terms and privacy must still be shown.
                            it.getIcons(
                                maxVisible = 1,
                            )
                        },
                    // The map's status is that of its worst warning.
                    badgeVersion = (vsrWarnings + campaignWarnings).toBadgeSemanticStatus(),
                    hexColor =
                        if (
                            (vsrWarnings + campaignWarnings).isNotEmpty() &&
                            !homePageState.shouldShowTermsAndPrivacy
                        ) {
                            // This grey is used only when the card also shows badge icons, because
                            // both rely on the same two conditions. The badge version does not
                            // check the terms flag.
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).global.grey5
                        } else {
                            // This is the background configured for the widget, falling back to a
                            // theme colour when it is missing or null.
                            homePageState.myDashboard.widgetConfiguration?.backgroundColor?.toColor()
                                ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7
                        },
                    isPastOwnership = isPreviousDashboard,
                    ownershipStartYear = homePageState.myDashboard.startOwnershipYear,
                    ownershipEndYear = homePageState.myDashboard.endOwnershipYear,
                    carImageOffset = if (isPreviousDashboard) Tokens.paddings.p3 else 0.dp,
                    animateCarData = !isPreviousDashboard,
                )
            }

            Spacer24()
            // The variants are mutually exclusive. The prospect dashboard wins, then an on-order
            // dashboard type, and anything else, including a null type, gets the complete
            // dashboard.
            if (homePageState.isProspectDashboard) {
                ProspectDashboard(
                    configurationCards = homePageState.prospectDashboardCarsList,
                    selectedDealer = homePageState.prospectDashboardSelectedDealer,
                    isLoading = homePageState.isLoading,
                    onInteraction = onInteraction,
                    onNavigation = onNavigation,
                )
            } else {
                // A null type makes the safe call yield null, which is not true, so the complete
                // dashboard is shown.
                if (homePageState.myDashboard.type?.isOnOrder() == true) {
                    // On order variant of the dashboard
                    OnOrderDashboard(
                        onNavigation = onNavigation,
                        uiState = homePageState,
                    )
                } else {
                    // Only this variant receives the connected-service states and the connectivity
                    // flag.
                    CompleteDashboard(
                        uiState = homePageState,
                        internetStatusState = isOnline,
                        rtsServiceState = rtsServiceState,
                        vsrServiceState = vsrServiceState,
                        honkAndFlashServiceState = honkAndFlashServiceState,
                        remotePreTripClimaServiceState = remotePreTripClimaServiceState,
                        lockUnlockServiceState = lockUnlockServiceState,
                        carFinderServiceState = carFinderServiceState,
                        remoteHeatingServiceState = remoteHeatingServiceState,
                        vtsServiceState = vtsServiceState,
                        onInteraction = onInteraction,
                        onNavigation = onNavigation,
                    )
                }
            }
        }

        // The bar is wanted only while a warning event id is present and that event has not been
        // read.
        val wasEventRead = homePageState.isEventRead
        val hasWarningEvent = !homePageState.warningEventId.isNullOrEmpty() && !wasEventRead
        // This is the bar's own visibility flag. It starts false, so the bar always animates in
        // instead of appearing already shown.
        val eventVisible = remember { mutableStateOf(false) }
        // Keyed on the wanted state, animateWarningVisibility runs again each time that state
        // flips and drives the flag that AnimatedVisibility follows.
        LaunchedEffect(hasWarningEvent) {
            animateWarningVisibility(hasWarningEvent, eventVisible)
        }
        val isVisible = eventVisible.value
        // The bar enters sliding up from its full height below with a low, bouncy spring while
        // fading in, and leaves sliding down and fading out.
        AnimatedVisibility(
            visible = isVisible,
            enter =
                slideInVertically(
                    animationSpec =
                        spring(
                            dampingRatio = Spring.DampingRatioLowBouncy,
                            stiffness = Spring.StiffnessLow,
                        ),
                    initialOffsetY = remember { { fullHeight -> fullHeight } },
                ) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = remember { { it } }) + fadeOut(),
        ) {
            // A null title is shown as an empty string. The event type decides whether the tag and
            // trailing icon appear.
            val title = homePageState.warningEventTitle.orEmpty()
            val subtitle = homePageState.warningEventType
            // The click lambda is remembered per state and callbacks, so a new state gives a
            // handler that reads the current event fields.
            WidgetEvent(
                title = title,
                tagText = TranslationProvider.translateString("exclusive_event"),
                type = subtitle,
                onClick =
                    remember(
                        homePageState,
                        onInteraction,
                        onNavigation,
                        scope,
                        forYouViewModel,
                        genericCmsViewModel,
                    ) {
                        { handleEventBarClick(homePageState, onInteraction, onNavigation, scope, forYouViewModel, genericCmsViewModel) }
                    },
            )
        }
    }
}

// Handles a click on the event bar: logs analytics, notifies the screen and opens the
// detail matching the warning event's type (a missing type is treated as an event).
private fun handleEventBarClick(
  state: HomePageScreenState,
  actionProvider: (HomePageActions.Interaction) -> Unit,
  context: (HomePageActions.Navigation) -> Unit,
  coroutineScope: CoroutineScope,
  forYouViewModel: ForYouViewModel,
  genericViewModel: GenericCmsViewModel
) {
    // Every branch sends the same prospect-or-homepage analytics event and OnEventBarClick, which
    // marks the event read, before it navigates. A missing id or model skips only the navigation.
    when (state.warningEventType ?: DetailType.EVENT) {
        DetailType.EVENT -> {
            // A blank id counts as missing. The bar is then still marked read, but no detail
            // opens.
            val id = state.warningEventId?.takeIf { it.isNotBlank() }
            
            // Send analytics event
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }
            
            actionProvider(HomePageActions.Interaction.OnEventBarClick)
            
            // Navigate to the event detail
            id?.let {
                context(HomePageActions.Navigation.GoToEventDetail(it))
            }
        }

        // This branch matches the event branch but opens the news detail for the same id.
        DetailType.NEWS -> {
            // Handle News case
            val id = state.warningEventId?.takeIf { it.isNotBlank() }

            // Send analytics event for news click
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }

            actionProvider(HomePageActions.Interaction.OnEventBarClick)
            id?.let {
                context(HomePageActions.Navigation.GoToNewsDetail(it))
            }
        }

        DetailType.CAR_MODEL -> {
            // The car model branch ignores the event id and uses the model type and year. The year
            // may be null and is passed on as it is.
            val modelType = state.warningEventModelType
            val modelYear = state.warningEventModelYear

            // Send analytics event for car model click
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }

            actionProvider(HomePageActions.Interaction.OnEventBarClick)
            // The vehicle detail opens only for a model type that is not blank.
            if (!modelType.isNullOrBlank()) {
                context(HomePageActions.Navigation.GoToVehicleDetail(modelType, modelYear))
            }
        }

        // Ad-hoc content is loaded in a coroutine through the two activity-scoped view models.
        // loadAdHocContent receives the navigation callback to open the result.
        DetailType.AD_HOC_CONTENT -> {
            val id = state.warningEventId?.takeIf { it.isNotBlank() }

            // Send analytics event for ad-hoc content click
            if (state.isProspectDashboard) {
                AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.OpenEvent)
            } else {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.ShowPassCta)
            }

            actionProvider(HomePageActions.Interaction.OnEventBarClick)

            id?.let {
                // This is launched in the content's composition scope, so the load is cancelled if
                // the screen leaves composition first.
                coroutineScope.launch {
                    loadAdHocContent(
                        forYouViewModel = forYouViewModel,
                        contentId = it,
                        genericCmsViewModel = genericViewModel,
                        onNavigation = context
                    )
                }
            }
        }
    }
}
/**
 * Draws the full-width event bar, with rounded top corners only and the whole row clickable. A
 * null onClick gives a row that shows a ripple but does nothing.
 */
@Composable
fun WidgetEvent(
    modifier: Modifier = Modifier,
    title: String,
    tagText: String? = null,
    type: DetailType? = null,
    icon: Int? = R.drawable.ic_calendar,
    onClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier
            .clip(
                RoundedCornerShape(
                    topStart = Tokens.borders.radius4,
                    topEnd = Tokens.borders.radius4,
                )
            )
            .fillMaxWidth()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.accent)
            .clickableRippleEffects { onClick?.invoke() }
            .padding(
                horizontal = Tokens.paddings.p3,
                vertical = Tokens.paddings.p2,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The tag and the trailing icon are only shown for events
        if (type == DetailType.EVENT) {
            tagText?.let { label ->
                LamboTagSmall(
                    text = label
                )
            }
        }
        // The spacer is present even when no tag is shown, so the title keeps the same left inset
        // for every type.
        Spacer16()
        Text(
            text = title,
            modifier = Modifier,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
            style = Tokens.typography.label1.bold,
        )
        // This spacer pushes the trailing icon to the end of the row.
        SpacerMax()
        if (type == DetailType.EVENT) {
            icon?.let {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label1,
                )
            }
        }

    }
}

/**
 * Preview of an event-type bar, so both the tag and the calendar icon appear.
 */
@Preview(showBackground = true)
@Composable
fun WidgetEventPreview() {
    WidgetEvent(
        title = "Exclusive Event: Lamborghini Experience",
        tagText = "exclusive_event",
        onClick = {},
        type = DetailType.EVENT,
        icon = R.drawable.ic_calendar,
    )
}

/**
 * Opens the license plate editor with the car's current plate. A null VIN or plate is sent as an
 * empty string. Success passes the new plate to onEdited, and failure shows an error sheet with a
 * retry message.
 */
private fun CoroutineScope.handleEditLicensePlate(
    vin: String?,
    currentPlate: String? = null,
    onEdited: (String) -> Unit
) {
    // The editor is given the "homepage" flow, the same label used by this screen's PIN flows.
    changeVehicleInfoBottomSheet(
        vin = vin ?: "",
        flow = "homepage",
        requestBody = UpdateVehicleInfoRequestBody(licensePlate = currentPlate ?: ""),
        onChangeLicensePlateSuccess = { newLicensePlate ->
            onEdited(newLicensePlate)
        },
        onChangeLicensePlateError = {
            errorBottomSheet(
                title = TranslationProvider.translateString("something_went_wrong"),
                subtitle = TranslationProvider.translateString("please_try_again"),
                firstButtonText = TranslationProvider.translateString("ok")
            )
        }
    )
}

/**
 * Shows a success sheet for a plate change, logging a screen view first. Both OK and dismissal
 * apply the new plate through editLicensePlateVehicle, but the OK analytics event is sent only on
 * a tap.
 */
private fun handleEditLicensePlate(
    scope: CoroutineScope,
    editLicensePlateVehicle: (String) -> Unit,
    newLicensePlate: String,
) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.EditLicensePlateSuccess)

    scope.successBottomSheet(
        title = TranslationProvider.translateString("license_plate_update_success_title"),
        subtitle = TranslationProvider.translateString("license_plate_update_success_desc"),
        firstButtonText = TranslationProvider.translateString("ok"),
        onFirstButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.EditLicensePlateSuccessOk)
            editLicensePlateVehicle(newLicensePlate)
        },
        onDismiss = {
            editLicensePlateVehicle(newLicensePlate)
        },
    )
}

/**
 * Chooses between sending honk-and-flash at once and offering a choice. A distance of 500 or less
 * shows a sheet with flash and honk options; a larger or missing distance sends honk-and-flash
 * directly.
 */
private fun handleHonkAndFlash(
    scope: CoroutineScope,
    vehicleDistance: Float?,
    onHonkAndFlash: () -> Unit,
    onFlash: () -> Unit,
) {
    vehicleDistance?.let {
        // The comparison is strict, so exactly 500 still shows the choice sheet. For example, 501
        // sends honk-and-flash and 120 opens the sheet.
        if (vehicleDistance > 500) {
            onHonkAndFlash()
        } else {
            // In the sheet, the honk option sends the combined honk-and-flash, not a honk alone.
            scope.honkAndFlashBottomSheet(
                onFlashClick = { onFlash() },
                onHonkClick = { onHonkAndFlash() },
            )
        }
    } ?: run {
        // In case vehicle position is null we apply the behaviour of a distance greater than 500m
        onHonkAndFlash()
    }
}

/**
 * Toggles pre-trip clima. An active service is stopped with no modal, and any other status opens
 * the temperature modal and starts clima at the confirmed temperature.
 */
private fun handleRemoteClima(
    scope: CoroutineScope,
    remotePreTripClimaServiceState: RemotePreTripClimaServiceState,
    onStopClima: () -> Unit,
    onStartClima: (Float) -> Unit,
) {
    when (remotePreTripClimaServiceState.status) {
        ConnectedServiceStatus.ACTIVE -> onStopClima()
        else -> {
            // The screen view is logged only when the modal opens, never on the stop path.
            AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.RemoteHeatingTemperature)
            // The slider starts at the last target temperature, or at the default for the
            // service's unit system. Celsius is used only for the international system.
            scope.modalTemperature(
                externalTitle = TranslationProvider.translateString("clima_modal_external"),
                externalTemp = remotePreTripClimaServiceState.externalTemperature,
                buttonText = TranslationProvider.translateString("confirm"),
                initialSliderTemp = remotePreTripClimaServiceState.targetTemperature ?: getDefaultTemperatureValue(remotePreTripClimaServiceState.temperatureMeasurementSystem),
                minTempText = TranslationProvider.translateString("clima_modal_min_temperature"),
                maxTempText = TranslationProvider.translateString("clima_modal_max_temperature"),
                isCelsius = remotePreTripClimaServiceState.temperatureMeasurementSystem == MeasurementSystem.INTERNATIONAL,
                onConfirmClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.RemoteHeatingTemperatureConfirm)
                    onStartClima.invoke(it)
                },
            )
        }
    }
}


@PreviewAllDevices
@Composable
private fun HomePageScreenPreview() {
    PreviewScaffold {
    }

}

// Maps each home page interaction to a view model call, a bottom sheet or a navigation event.
private fun CoroutineScope.handleInteraction(
    model: HomePageViewModel,
    context: Context,
    pinManager: SpinBiometricAuthManager,
    navigateTo: (HomePageActions.Navigation) -> Unit,
    homePageScreenState: State<HomePageScreenState>,
    remotePreTripClimaState: State<RemotePreTripClimaServiceState>,
    remoteHeatingState: State<RemoteHeatingServiceState>,
    carFinderState: State<CarFinderServiceState>,
    vtsState: State<VtsServiceState>,
    webViewViewModel: WebViewViewModel,
): (HomePageActions.Interaction) -> Unit = { action: HomePageActions.Interaction ->
    when (action) {
        // Pull-to-refresh and a successful configuration deletion both end in this reload marked
        // as a refresh.
        OnPageRefresh -> model.loadDashboardData(isRefresh = true)
        // The plate editor is this scope's extension overload. A confirmed edit goes straight to
        // updateLicensePlate, and the success-sheet overload is not used on this path.
        OnShowEditLicensePlateModal -> this@handleInteraction.handleEditLicensePlate(
            vin = homePageScreenState.value.myDashboard.vin,
            currentPlate = homePageScreenState.value.myDashboard.licensePlate,
        ) { newPlate -> // on edited
            model.updateLicensePlate(licensePlate = newPlate)
        }

        // The distance is read from the state holder at tap time, so it reflects the latest car
        // finder position.
        OnHonkAndFlash -> handleHonkAndFlash(
            scope = this@handleInteraction,
            vehicleDistance = homePageScreenState.value.vehicleDistance?.value,
            onHonkAndFlash = { model.honkAndFlash { navigateTo(GoToContactAndHelp) } },
            onFlash = { model.flash { navigateTo(GoToContactAndHelp) } },
        )

        // Lock and unlock are one toggle behind a PIN check. The view model receives the validated
        // PIN, and a failure leads to contact and help.
        OnLockUnlock -> launchVerifyPinFlow(
            activity = context.findFragmentActivity(),
            biometricAuthManager = pinManager,
            flow = "homepage",
            goToSeePinScreen = { navigateTo(GoToSeePinScreen) },
            onValidated = { spin ->
                model.toggleLockUnlock(spin) { navigateTo(GoToContactAndHelp) }
            },
        )

        // The clima state is read through its holder when the tap happens, so the ACTIVE check
        // uses the current status.
        OnToggleClima -> handleRemoteClima(
            scope = this@handleInteraction,
            remotePreTripClimaServiceState = remotePreTripClimaState.value,
            onStopClima = { model.stopClima { navigateTo(GoToContactAndHelp) } },
            onStartClima = { temp -> model.startClima(targetTemperature = temp) { navigateTo(GoToContactAndHelp) } },
        )

        // The status is read when the tap happens. Both paths require the PIN, but only the start
        // path shows the duration and safety sheets.
        OnToggleRemoteHeating -> {
            if (remoteHeatingState.value.status == ConnectedServiceStatus.ACTIVE) {
                launchVerifyPinFlow(
                    activity = context.findFragmentActivity(),
                    biometricAuthManager = pinManager,
                    flow = "homepage",
                    goToSeePinScreen = { navigateTo(GoToSeePinScreen) },
                    onValidated = {
                        model.stopRemoteHeating(onSuccess = null) { navigateTo(GoToContactAndHelp) }
                    },
                )
            } else {
                // The validated PIN is kept through both sheets and sent with the chosen minutes
                // when heating starts.
                launchVerifyPinFlow(
                    activity = context.findFragmentActivity(),
                    biometricAuthManager = pinManager,
                    flow = "homepage",
                    goToSeePinScreen = { navigateTo(GoToSeePinScreen) },
                    onValidated = { spin ->
                        remoteHeatingActivationBottomSheet(
                            remoteHeatingServiceState = remoteHeatingState.value,
                            onProceed = { minutesToActivate ->
                                AnalyticsHelper.sendEvent(
                                    event = AnalyticsValues.Homepage.Event.RemoteAuxHeatingSetTimeActivate,
                                )
                                remoteHeatingWarningBottomSheet {
                                    AnalyticsHelper.sendEvent(
                                        event = AnalyticsValues.Homepage.Event.RemoteAuxHeatingSafetyAlertActivate,
                                    )
                                    // Heating starts only after the warning sheet is confirmed.
                                    // Success shows a sheet, and the other callback leads to
                                    // contact and help.
                                    model.startRemoteHeating(
                                        minutesBeforeDeparting = minutesToActivate,
                                        spin = spin,
                                        onSuccess = {
                                            remoteHeatingSuccessBottomSheet()
                                        },
                                        goToContactCenter = { navigateTo(GoToContactAndHelp) },
                                    )
                                }
                            },
                        )
                    },
                )
            }
        }

        // The top sheet's visibility lives in the view model state, so both showing and hiding it
        // go through the view model.
        OnShowRechargeBatteryTopSheet -> model.onShowRechargeBatteryTopSheet()

        OnRechargeBatteryTopSheetDismiss -> model.onDismissRechargeBatteryTopSheet()

        // Agreeing sends analytics and records acceptance in the view model. The two links
        // navigate away and record nothing.
        OnAcceptTermsAndConditionsClick -> vehicleTermsAndPrivacyBottomSheet(
            onPrivacyPolicyClick = { navigateTo(GoToPrivacyPolicy) },
            onTermsAndConditionsClick = { navigateTo(GoToTermsAndConditions) },
            onAgreeAndContinueClick = {
                AnalyticsHelper.sendEvent(
                    event = AnalyticsValues.Homepage.Event.AcceptTermsAndConditionsContinue,
                )
                model.setAcceptedVehicleTermsAndPrivacy()
            },
        )

        OnMemoryRecordingInProgressTopSheetDismiss -> model.onDismissMemoryRecordingTopSheet()

        OnMemoryRecordingInProgressTopSheetShow -> model.onShowMemoryRecordingTopSheet()

        // This only asks the view model to check location. The navigation comes back later as an
        // OnGoToCarFinder or OnShowNoGpsEnabled event.
        OnCarFinderCardClick -> model.checkIfLocationIsAvailable()

        // Without a vehicle position, nothing happens.
        OnCarFinderNoProfileCardClick -> carFinderState.value.vehiclePosition?.let {
            // The maps app intent is tried first. Any exception when starting it falls back to the
            // web intent for the same position.
            try {
                context.startActivity(
                    constructIntentForGoogleMapsApp(it),
                )
            } catch (e: Exception) {
                e.printStackTrace()
                context.startActivity(
                    constructIntentForGoogleMapsWeb(it),
                )
            }
        }

        GoToNotifications -> navigateTo(HomePageActions.Navigation.GoToNotifications)

        GoToControls -> navigateTo(HomePageActions.Navigation.GoToControls)

        GoToTripExperience -> navigateTo(HomePageActions.Navigation.GoToTripExperience)

        GoToPairing -> navigateTo(HomePageActions.Navigation.GoToPairing)

        OnDeactivatePrivacyModeClick -> privacyModeBottomSheet(
            carModel = homePageScreenState.value.myDashboard.modelType,
        )

        // Alarm mode and theft mode call the same number: the first one configured for the secure
        // centre, or null when none is known.
        OnCallSecurityServiceForAlarmMode -> context.startActivity(
            commonStartCall(vtsState.value.secureCenter?.numbers?.firstOrNull()),
        )

        OnCallSecurityServiceForTheftMode -> context.startActivity(
            commonStartCall(vtsState.value.secureCenter?.numbers?.firstOrNull()),
        )

        is GoToFirstActivationVts -> {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.ActivateVts)
            // The build country is compared in lower case. Only "us" and "ca" go straight to first
            // activation.
            if (homePageScreenState.value.myDashboard.buildCountry?.lowercase() == "us" ||
                homePageScreenState.value.myDashboard.buildCountry?.lowercase() == "ca"
            ) {
                navigateTo(HomePageActions.Navigation.GoToFirstActivationVts)
            } else {
                // For other countries a cards-required sheet comes first. Continuing still leads
                // to first activation, and the other option leads to contact and help.
                cardsRequiredSheet(
                    onContinue = { navigateTo(HomePageActions.Navigation.GoToFirstActivationVts) },
                    onContactDealer = { navigateTo(GoToContactAndHelp) },
                )
            }
        }

        OnUnavailableServicesBannerClick -> unavailableServicesBottomSheet { navigateTo(GoToContactAndHelp) }

        // This only marks the event read. The analytics and navigation for the bar are handled in
        // handleEventBarClick.
        OnEventBarClick -> model.markEventAsRead()

        is OnMenuClick -> garageMoreActionSheet(
            onEdit = {
                launchEditConfiguration(model, action, webViewViewModel, navigateTo)
            },
            onDelete = {
                showRemoveConfigurationSheet(action, model)
            },
        )

        // This matches onStartNewConfiguration but sends no analytics.
        OnConfigureNewCar -> model.createConfiguration { url ->
            webViewViewModel.setToolbarVisibility(
                visibility = true,
                title = "vehicle_configurator",
            )
            navigateTo(GoToWebView(url = url))
        }

        // Prospect
        OnProspectDashboardAddYourLamboClick -> garageAddCarSheet(
            onAddLamborghini = {
                if (homePageScreenState.value.isProspectDashboard) {
                    // Each option logs a prospect or add-vehicle analytics event depending on the
                    // current dashboard, then navigates. Starting from scratch goes through
                    // onStartNewConfiguration.
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Prospect.Event.AddConfiguration)
                } else {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.AddVehicle.Event.AddYourLamboClick)
                }
                navigateTo(GoToAddVehicle)
            },
            onImportConfiguration = {
                if (homePageScreenState.value.isProspectDashboard) {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.Prospect.Event.ImportConfiguration)
                } else {
                    AnalyticsHelper.sendEvent(event = AnalyticsValues.AddVehicle.Event.ImportConfigurationClick)
                }
                navigateTo(GoToImportConfiguration)
            },
            onStartFromScratch = { onStartNewConfiguration(model, homePageScreenState, webViewViewModel, navigateTo) },
        )

        // The chooser lists sales dealers, and the selected dealer is passed to the view model for
        // the prospect dashboard.
        OnProspectDashboardFindDealerClick -> dealerChooserSheet(shouldShowSalesDealers = true) {

            model.onProspectDealerSelected(it)
        }
    }
}
