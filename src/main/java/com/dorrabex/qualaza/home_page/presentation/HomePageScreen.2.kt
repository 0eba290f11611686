/*
 * Builds the root of the home screen: it gathers view-model state, activity-result launchers and a
 * biometric manager, then hands `MainScreen` three handlers. `onAction` takes `HomePageActions`
 * from the UI and either navigates directly through `navController` or forwards the action to
 * `HomePageViewModel` or `SetupViewModel`. `onNavEvent` takes navigation parameters and turns them
 * into a vehicle change, a configuration import or a push-notification landing routed through
 * `onAction`. `onScreenEvent` reacts to `DashboardEvents` by opening bottom sheets, starting
 * intents, reloading data or re-entering `onAction`. All three lambdas read `state.value` when
 * they run, so they see the latest collected state rather than the state at their creation.
 */
package com.dorrabex.qualaza.home_page.presentation

import android.Manifest
import android.app.Activity
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.BiometricManagerFlow
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.navigation.CarFinder
import com.dorrabex.qualaza.core.navigation.GarageSaved
import com.dorrabex.qualaza.core.navigation.LandingPage
import com.dorrabex.qualaza.core.navigation.NavEvent
import com.dorrabex.qualaza.core.navigation.StandaloneNoNetworkInterruptionFullScreenModal
import com.dorrabex.qualaza.core.navigation.UREProductSelection
import com.dorrabex.qualaza.core.navigation.UREUpdateSuccessFul
import com.dorrabex.qualaza.core.navigation.VehicleChangeRequest
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.maintenanceModeBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_location_permissions_bottom_sheet.enableLocationPermissionsBottomSheet
import com.dorrabex.qualaza.home_page.presentation.composables.bottom_sheets.enable_push_notifications_bottom_sheet.enablePushNotificationsBottomSheet
import com.dorrabex.qualaza.home_page.presentation.events.DashboardEvents
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel
import com.dorrabex.qualaza.profile.data.models.toDTO
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.genericBottomSheet
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus

import kotlinx.coroutines.CoroutineScope

/**
 * Stateful entry point: it owns the view models, launchers and sheet state and leaves all layout
 * to `MainScreen`, which only receives values and callbacks.
 */
@ExperimentalMaterial3Api
@Composable
fun HomePageScreenRoot(navController: NavHostController, modifier: Modifier = Modifier) {
    // Launcher for intent-sender requests, handed to `MainScreen`; only a `RESULT_OK` result is
    // acted on here, by logging.
    val launcher: ActivityResultLauncher<IntentSenderRequest> = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            Log.d("LamboUnica3", "HomePageScreen, User chose Allow")
        } else {
            //here we should manager mark that permission dialog has been closed without accepting
        }
    }

    // Starts empty and survives recomposition through `remember`; it is passed to `MainScreen` as
    // the mutable holder itself, not as a snapshot value.
    val vehicleTitle: MutableState<String> = remember { mutableStateOf("") }

    //MARK: States

    val coroutineScope: CoroutineScope = rememberCoroutineScope()
    // With `skipPartiallyExpanded` set to false the add-car sheet can rest half open as well as
    // fully expanded.
    val addCarsetupModeBottomSheetState: SheetState = androidx.compose.material3.rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )
    val viewModel: HomePageViewModel = hiltViewModel()
    // Collection follows the lifecycle, so updates pause while the screen is below the started
    // state; the lambdas below read `.value` at call time.
    val state: State<HomePageScreenState> = viewModel.state.collectAsStateWithLifecycle()
    // Reads the `transition` key from the current back-stack entry's saved state as a flow; when
    // there is no current entry or no handle, the chain yields null and the remembered fallback is
    // used instead.
    val destinationResult: Any? by navController.currentBackStackEntry?.savedStateHandle?.getStateFlow(
        "transition",
        null,
    )?.collectAsState() ?: remember<MutableState<Any?>> {
        // Fallback holder that stays null, so `destinationResult` always has a defined value even
        // without a back-stack entry.
        mutableStateOf<Any?>(null)
    }

    // Context of this composition; the screen events below use it to start intents, check
    // permission rationale and find the fragment activity.
    val context = LocalContext.current

    // Multiple-permission launcher required by the biometric manager; its result callback does
    // nothing here.
    val biometricPermissionsResultLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions(),
    ) {
        //no action here
    }

    // Created once per composition lifetime, so the manager keeps the context and launcher
    // captured on first composition.
    val biometricsManager: SpinBiometricAuthManager = remember {
        SpinBiometricAuthManager(context, biometricPermissionsResultLauncher)
    }

    //MARK: AddCar VM
    val addCarViewModel = hiltViewModel<SetupViewModel>()

    //MARK: Actions
    val onAction: (HomePageActions) -> Unit = { action ->
        when (action) {
            // Accepting terms is handled by a dedicated view-model method rather than the generic
            // `onAction` path.
            HomePageActions.Form.OnCheckTermsAndPrivacyAccepted -> viewModel.onCheckTermsAndPrivacyAccepted()

            HomePageActions.Navigation.GoToAddNewCarSetupMode -> {
                // Adding a car in setup mode is delegated to the separate `SetupViewModel`, not to
                // the home view model.
                addCarViewModel.onAction(AddNewCarInfoEvents.OnAddNewVehicle)
            }

            // Pairing and demo actions are translated into other event types before reaching the
            // view model.
            HomePageActions.Navigation.GoToAddNewVehicleJourney -> viewModel.onAction(AddNewVehiclePairingEvents.OnAddNewVehicle)
            HomePageActions.Navigation.GoToDemo -> viewModel.onAction(VisualDemoAction.LaunchVisualDemo)
            is HomePageActions.Navigation.GoToSubscriptionDetail -> viewModel.goToSubscription(action.landingPage)

            // Car finder and the update-success screen are reached directly through the nav
            // controller, without involving the view model.
            HomePageActions.Navigation.GoToCarFinder -> navController.navigate(action = CarFinder.routeWithArgs())
            HomePageActions.Navigation.GoToURUESuccessfullUpdate -> navController.navigate(
                action = UREUpdateSuccessFul.routeWithArgs(),
            )

            // Already on the dashboard, so this action is deliberately a no-op.
            HomePageActions.Navigation.GoToDashboard -> Unit

            is HomePageActions.TopBar.OnVehicleChange -> navController.navigate(
                action = VehicleChangeRequest.routeWithArgs(
                    firstTime = false,
                    isOnboardingFlow = false,
                    forcedVin = null,
                    isDeepLinkRequest = false,
                    isOwnershipChange = false,
                ),
            )

            // These two top-bar actions are forwarded unchanged, which matches what the final
            // `else` branch would do.
            HomePageActions.TopBar.OnOpenVehicleSelectorBottomSheet -> viewModel.onAction(action)
            HomePageActions.TopBar.OnOpenNotifications -> viewModel.onAction(action)
            // The connectivity error screen receives the `Errors.CONNECTIVITY` value as its `from`
            // argument.
            HomePageActions.TopBar.OnOpenNetworkInterruption -> {
                navController.navigate(
                    StandaloneNoNetworkInterruptionFullScreenModal.routeWithArgs(
                        from = Errors.CONNECTIVITY.value,
                    ),
                )
            }

            // Navigates to the whole remote-garage graph; the typed variant below goes to one
            // screen's route instead.
            HomePageActions.Navigation.OnGoToRemoteGarage -> navController.navigate(
                com.dorrabex.qualaza.core.navigation.remoteGarageGraph,
            )

            is HomePageActions.Navigation.OnGoToRemoteGarageWithType -> navController.navigate(action.screen.route)
            // Explicit no-op, so this action never reaches the view model through `else`.
            HomePageActions.Navigation.GetGoToSelection -> Unit
            is HomePageActions.Navigation.OnGoToUreIntroWithType -> {
                // An optional parameter derived from the route itself decides whether a path
                // segment is appended.
                val parameter = getUreTypeParameter(action.screen.route)
                // Example: route "intro" with parameter "a" becomes "intro/a"; a null parameter
                // leaves "intro" as it is.
                val param = if (parameter != null) action.screen.route + "/" + parameter else action.screen.route

                navController.navigate(param)
            }

            // Product selection and the saved garage are also plain route navigations with default
            // arguments.
            HomePageActions.Navigation.OnGoToUreProductSelection -> navController.navigate(action = UREProductSelection.routeWithArgs())
            is HomePageActions.Navigation.OnGoToPushNotificationLanding -> {
                // Every landing argument is baked into the route of the landing screen given in
                // the action, so the destination rebuilds its context from the route alone.
                navController.navigate(
                    action.screen.addArgsToRoute(
                        action.notificationId,
                        action.contentId,
                        action.isVehiclePairedToUser,
                        action.isTermsAndConditionAccepted,
                        action.serviceId,
                        action.serviceTitle,
                    ),
                )
            }

            // Also the target after a deep-link configuration import, which `onScreenEvent`
            // triggers.
            HomePageActions.Navigation.GoToGarageSaved -> navController.navigate(action = GarageSaved.routeWithArgs())
            else -> viewModel.onAction(action)
        }
    }

    //MARK: Navigation Events
    val onNavEvent: (NavEvent) -> Unit = { event ->

        println("LamboUnica3 | HomePageScreen, Event: $event")
        when (event) {
            is NavEvent.OnNavParamsReceived -> {
                // Marks the notification as read whenever an id is present, before and independent
                // of which branch follows.
                event.notificationId?.let { viewModel.readNotification(it) }
                // When a VIN is supplied, the vehicle switch comes first and all landing data is
                // handed to `changeVehicle`, so no navigation happens in this branch.
                if (event.vin != null) {
                    viewModel.changeVehicle(
                        vin = event.vin,
                        notificationId = event.notificationId,
                        landingPage = event.landingPage,
                        contentId = event.contentId,
                        serviceId = event.serviceId,
                        title = event.title,
                    )
                } else {
                    // Without a VIN, `contentId` is treated as a configuration code only for the
                    // car-configurator landing.
                    val image = event.contentId
                    val legalLanding = event.landingPage == LandingPage.CAR_CONFIGURATOR.value
                    // Import needs both conditions; for example, a configurator landing with
                    // contentId " " is blank and falls through to the normal push landing.
                    if (legalLanding && image != null && image.isNotBlank()) {
                        viewModel.importConfigurationFromCode(event.contentId)
                    } else {
                        // Flags come from current state: when `shouldShowTermsAndPrivacy` is true,
                        // `isTermsAndConditionAccepted` is sent as false.
                        onAction(
                            HomePageActions.Navigation.OnGoToPushNotificationLanding(
                                screen = event.landingPage,
                                notificationId = event.notificationId,
                                contentId = event.contentId,
                                isVehiclePairedToUser = state.value.isCurrentVehiclePaired,
                                isTermsAndConditionAccepted = !state.value.shouldShowTermsAndPrivacy,
                                serviceId = event.serviceId,
                                serviceTitle = event.title,
                            ),
                        )
                    }
                }
            }
        }
    }

    //MARK: Screen Events
    val onScreenEvent: (DashboardEvents) -> Unit = { event ->
        when (event) {
            // PUSH NOTIFICATIONS
            is DashboardEvents.OnVehicleChangedFromPushNotification -> {
                // Builds the same landing action as the no-VIN path in `onNavEvent`, but takes the
                // landing data from the event instead of nav parameters.
                onAction(
                    HomePageActions.Navigation.OnGoToPushNotificationLanding(
                        screen = event.landingPage,
                        notificationId = event.notificationId,
                        contentId = event.contentId,
                        isVehiclePairedToUser = state.value.isCurrentVehiclePaired,
                        isTermsAndConditionAccepted = !state.value.shouldShowTermsAndPrivacy,
                        serviceId = event.serviceId,
                        serviceTitle = event.title,
                    ),
                )
            }

            // After a successful deep-link import, the saved-garage screen is opened through
            // `onAction` so that routing stays in one place.
            DashboardEvents.OnConfigurationImportedFromDeepLink -> {
                onAction(
                    HomePageActions.Navigation.GoToGarageSaved,
                )
            }

            is DashboardEvents.OnMaintenanceMode -> {
                // A null title becomes an empty string, and a null button title falls back to the
                // uppercased translation of "got_it".
                coroutineScope.maintenanceModeBottomSheet(
                    title = event.maintenanceContent.title ?: "",
                    description = event.maintenanceContent.body,
                    buttonText = event.maintenanceContent.buttonTitle
                        ?: TranslationProvider.translateString("got_it").uppercase(),
                    imageUrl = event.maintenanceContent.image,
                )
            }

            is DashboardEvents.OnForceUpdateRequired -> {
                // Non-dismissible sheet: the only way out is the primary button, which calls the
                // sheet callback with false and then starts the view model's Play Store intent.
                coroutineScope.genericBottomSheet(
                    title = TranslationProvider.translateString("force_update_title").uppercase(),
                    description = TranslationProvider.translateString("force_update_subtitle"),
                    primaryButtonText = TranslationProvider.translateString("force_update_button").uppercase(),
                    onPrimaryClick = {
                        it(false, null)
                        val intent = viewModel.playStoreIntent
                        context.startActivity(intent)
                    },
                    dismissible = false,
                )
            }

            is DashboardEvents.OnShowUpdateInformation -> {
                // Null sections become an empty list; `GoToChangelogDetail` has no branch of its
                // own in `onAction`, so it reaches the view model through `else`.
                val sections = event.changelog.sections?.map { section -> section.toDTO() }.orEmpty()
                onAction(
                    HomePageActions.Navigation.GoToChangelogDetail(
                        changelog = sections,
                    ),
                )
            }

            is DashboardEvents.OnShowOnboardingContent -> {
                // Onboarding content reuses the changelog detail path with the same section
                // mapping.
                val sections = event.onboardingContent.sections?.map { section -> section.toDTO() }.orEmpty()
                onAction(
                    HomePageActions.Navigation.GoToChangelogDetail(
                        changelog = sections,
                    ),
                )
            }

            is DashboardEvents.OnShowNoGpsEnabled -> {
                // Both buttons call the sheet callback with true; only the primary button asks the
                // view model to enable location first.
                coroutineScope.genericBottomSheet(
                    headerImage = R.drawable.ic_position,
                    badge = BadgeSemanticStatus.Warning,
                    title = TranslationProvider.translateString("position_modal_title").uppercase(),
                    description = TranslationProvider.translateString("position_modal_subtitle"),
                    primaryButtonText = TranslationProvider.translateString("position_modal_enable").uppercase(),
                    onPrimaryClick = {
                        viewModel.enableLocation()
                        it(true, null)
                    },
                    secondaryButtonText = TranslationProvider.translateString("position_modal_cancel").uppercase(),
                    onSecondaryClick = {
                        it(true, null)
                    },
                )
            }

            DashboardEvents.OnShowNotificationPermissionModal -> {
                // On both grant and dismissal, the flag passed along is true when the system would
                // show a rationale for either fine or coarse location.
                enablePushNotificationsBottomSheet(
                    sheetState = coroutineScope,
                    onPermissionResult = { isGranted ->
                        viewModel.onNotificationPermissionResult(
                            isGranted,
                            ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                        )
                    },
                    onDismissRequest = {
                        viewModel.setHasSeenNotificationPermissionModal(
                            ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                        )
                    },
                )
            }

            // Same rationale computation as the notification sheet; the grant callback receives a
            // `PermissionStatus` rather than a boolean.
            DashboardEvents.OnShowLocationPermissionModal -> {
                enableLocationPermissionsBottomSheet(
                    sheetState = coroutineScope,
                    onPermissionResult = { isGranted: PermissionStatus ->
                        viewModel.onLocationPermissionResult(
                            isGranted,
                            ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                        )
                    },
                    onDismissRequest = {
                        viewModel.onSetHasSeenLocationPermissionModal(
                            ActivityCompat.shouldShowRequestPermissionRationale(context as Activity, Manifest.permission.ACCESS_FINE_LOCATION) || ActivityCompat.shouldShowRequestPermissionRationale(
                                context as Activity,
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ),
                        )
                    },
                )
            }

            // A failed deletion only shows the shared generic error sheet; no data reload follows.
            DashboardEvents.OnCarConfigurationRequestDeletionFailed -> {
                coroutineScope.genericErrorBottomSheet()
            }

            // A successful deletion triggers a reload flagged as manual so the dashboard reflects
            // the removed configuration.
            DashboardEvents.OnCarConfigurationRequestDeletionSuccessful -> {
                viewModel.loadDashboardData(
                    isManualRefresh = true,
                )
            }

            DashboardEvents.OnShowBiometricPermissionModal -> {
                // Shared by success and dismissal so that both continue the initial
                // permission-modal sequence with `hasSeenNotificationsEnablePermission` set to
                // false.
                val closeAction = {
                    viewModel.handleInitialPermissionModalsAppearance(
                        hasSeenNotificationsEnablePermission = false,
                    )
                }
                // The enrollment check runs only when a fragment activity is found; otherwise
                // nothing happens, and `closeAction` is not called either.
                findFragmentActivity(context)?.apply {
                    biometricsManager.enrollPermissionCheck(
                        flow = BiometricManagerFlow.DASHBOARD,
                        actionToPerform = { closeAction() },
                        onDismiss = { closeAction() },
                    )
                }
            }

            // Reuses the `onAction` route so that car-finder navigation is defined in one place.
            DashboardEvents.OnGoToCarFinder -> {
                onAction(
                    HomePageActions.Navigation.GoToCarFinder,
                )
            }

            // Opens the settings screen described by the view model's location intent.
            DashboardEvents.OnGoToLocationSettings -> {
                context.startActivity(viewModel.enablingLocationIntent)
            }
        }
    }
    // Reading `state.value` here ties recomposition to state changes; the caller's modifier is
    // kept and full size is added after it.
    MainScreen(
        state = state.value,
        vehicleTitle = vehicleTitle,
        addCarBottomSheetState = addCarsetupModeBottomSheetState,
        coroutineState = coroutineScope,
        launcher = launcher,
        onAction = onAction,
        onScreenEvent = onScreenEvent,
        onNavEvent = onNavEvent,
        modifier = modifier.then(Modifier.fillMaxSize()),
    )
}
