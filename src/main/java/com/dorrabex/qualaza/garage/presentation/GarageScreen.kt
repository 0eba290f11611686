/*
 * Builds the garage screen: a root composable connects the garage view model and several request
 * view models to a stateless screen that lists the user's vehicles in tabs. The root collects the
 * view model's state with lifecycle awareness. It reacts to one-off view model events with bottom
 * sheets or navigation, refreshes whenever the screen resumes, and sends each user interaction
 * through one handler that also maps some interactions to analytics events. The stateless screen
 * only reads state and emits interactions; it picks the list for the selected tab, moves vehicles
 * with an add or remove case into a separate section, and draws cards whose buttons depend on the
 * tab and the vehicle's fields. Navigation is only reported outward through onNavigation, often
 * after the vehicle has been stored on the view model the destination uses.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SavedVehicleStatusViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.isDebugModeOn
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.garage.domain.models.GarageTab
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.GarageScreenActions
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageAddCarSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageConnectVehicleSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageMoreActionSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.garageSettingsSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.removeConfigurationBottomSheet
import com.dorrabex.qualaza.garage.presentation.composables.GarageVehicleCard
import com.dorrabex.qualaza.garage.presentation.events.GarageEvents
import com.dorrabex.qualaza.garage.presentation.states.GarageScreenState
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.CarConfigurationRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.DealerPairingRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.GarageViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.SendToDealerViewModel
import com.dorrabex.qualaza.pin_manager.presentation.launchSetPinFlow
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.R
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonAccent
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.components.tabs.ScrollableTabBar
import com.dorrabex.lamborghini_design_system.events.showToast
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * Root of the garage screen: it owns the side effects (events, refresh on resume, analytics,
 * bottom sheets) and passes only state and callbacks down to GarageScreen. The biometric manager
 * comes from Koin injection unless a caller passes one, and it is used only by the PIN flow before
 * pairing.
 */
@Composable
fun GarageScreenRoot(
    viewModel: GarageViewModel,
    webViewViewModel: WebViewViewModel,
    sendToDealerViewModel: SendToDealerViewModel,
    addVehicleRequestViewModel: AddVehicleRequestViewModel,
    removeVehicleRequestViewModel: RemoveVehicleRequestViewModel,
    carConfigurationRequestViewModel: CarConfigurationRequestViewModel,
    dealerPairingRequestViewModel: DealerPairingRequestViewModel,
    savedVehicleStatusViewModel: SavedVehicleStatusViewModel,
    biometricAuthManager: SpinBiometricAuthManager = org.koin.compose.koinInject(),
    selectedTab: GarageTab? = GarageTab.MY_LAMBO,
    onNavigation: (GarageScreenActions.Navigation) -> Unit
) {
    // The context is used only to find the hosting FragmentActivity for the PIN flow.
    val context = LocalContext.current
    // State collection stops while the lifecycle is below STARTED, so uiState holds the last value
    // until collection resumes.
    val uiState by viewModel.garageScreenState.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val lifecycle = lifecycleOwner.lifecycle
    // The handler receives both the interaction callback and the analytics mapper below, and is
    // then passed to GarageScreen where a plain (Interaction) -> Unit is expected.
    val handler = InteractionsHandler<GarageScreenActions.Interaction>()

    // The navigation argument defaults to MY_LAMBO, so MY_LAMBO cannot tell an explicit request
    // apart from no request. Any other value is applied as given, null as MY_LAMBO. MY_LAMBO is
    // replaced by the view model's default only while the state still shows MY_LAMBO. If the state
    // already shows another tab, that tab is kept.
    LaunchedEffect(selectedTab) {
        android.util.Log.d("NAV_SAVED", "GarageScreenRoot LaunchedEffect selectedTab=$selectedTab, uiState.selectedTab=${uiState.selectedTab}")

        // Example: selectedTab = SAVED selects SAVED. selectedTab = null selects MY_LAMBO.
        // selectedTab = MY_LAMBO with state on ON_ORDER changes nothing.
        if (selectedTab != GarageTab.MY_LAMBO) {
            viewModel.setSelectedTab(selectedTab ?: GarageTab.MY_LAMBO)
        } else if (uiState.selectedTab == GarageTab.MY_LAMBO) {
            // The value returned by setDefaultSelectedTab is passed straight back into
            // setSelectedTab, so the view model decides which tab opens first.
            viewModel.setSelectedTab(viewModel.setDefaultSelectedTab())
        }
    }

    // One-time events from the view model are handled here rather than kept in state, so each
    // sheet or navigation happens once per event.
    ObserveAsEvents(
        flow = viewModel.events,
        onEvent = { event ->
            when (event) {
                is GarageEvents.OnSetVehicleForDashboardError -> {
                    // Failure to set the dashboard vehicle shows a generic translated error sheet
                    // with a single OK button and leaves the user on the garage.
                    coroutineScope.errorBottomSheet(
                        title = TranslationProvider.translateString("something_went_wrong"),
                        subtitle = TranslationProvider.translateString("please_try_again"),
                        firstButtonText = TranslationProvider.translateString("ok")
                    )
                }

                is GarageEvents.OnSetVehicleForDashboardSuccess -> {
                    // On success the garage closes itself by navigating back.
                    onNavigation.invoke(GarageScreenActions.Navigation.GoBack)
                }

                is GarageEvents.OnSetVehicleForPairingSuccess -> {
                    // Pairing navigation is wrapped in a function so it can run either right away
                    // or only after onSet. If the PIN flow never calls onSet, neither the
                    // enrolment sheet nor navigation happens.
                    fun onPaired() {
                        // Show force enrolment sheet if enabled, otherwise navigate directly
                        if (event.vehicle.connectivity?.isForceEnrolmentEnabled == true) {
                            // The sheet offers two choices, each of which sends its own analytics
                            // event before navigating to manual or dealer pairing.
                            coroutineScope.garageConnectVehicleSheet(
                                onManualPairing = {
                                    AnalyticsHelper.sendEvent(AnalyticsValues.Pairing.Event.WillDoMyselfClick)
                                    onNavigation.invoke(GarageScreenActions.Navigation.GoToManualPairing)
                                },
                                onDealerPairing = {
                                    AnalyticsHelper.sendEvent(AnalyticsValues.Pairing.Event.WantTheDealerToDoClick)
                                    onNavigation.invoke(GarageScreenActions.Navigation.GoToDealerPairing)
                                }
                            )
                        } else {
                            onNavigation.invoke(GarageScreenActions.Navigation.GoToManualPairing)
                        }
                    }

                    // shouldSetSpin is read from the current state when the event arrives, so the
                    // PIN decision reflects the latest state and not the state at composition.
                    if (uiState.shouldSetSpin) {
                        // The PIN flow needs a FragmentActivity; onPaired runs only through onSet,
                        // so pairing waits until a PIN has been set.
                        coroutineScope.launchSetPinFlow(
                            activity = context.findFragmentActivity(),
                            biometricAuthManager = biometricAuthManager,
                            onSet = { onPaired() }
                        )
                    } else {
                        onPaired()
                    }
                }

                is GarageEvents.OnSetVehicleForPairingError -> {
                    // Pairing errors and configuration deletion failures share the same generic
                    // error sheet.
                    coroutineScope.genericErrorBottomSheet()
                }

                is GarageEvents.OnCarConfigurationRequestDeletionFailed -> {
                    coroutineScope.genericErrorBottomSheet()
                }

                is GarageEvents.OnCarConfigurationRequestDeletionSuccessful -> {
                    // After a saved configuration is deleted, the view model is asked to refresh
                    // so the lists are rebuilt.
                    viewModel.refresh()
                }

            }
        })

    // Keyed on the lifecycle object, so the effect starts once per lifecycle. repeatOnLifecycle
    // runs refreshGarage each time the screen reaches RESUMED and cancels that run when it falls
    // below RESUMED, so returning from another screen triggers a refresh.
    LaunchedEffect(lifecycle) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            refreshGarage(viewModel)
        }
    }

    // Central dispatcher for every interaction from GarageScreen: simple cases call the view
    // model, others open bottom sheets or store a vehicle on a shared view model and then
    // navigate.
    val onInteraction: (GarageScreenActions.Interaction) -> Unit = { interaction ->
        when (interaction) {
            is GarageScreenActions.Interaction.OnRefresh -> {
                // The manual flag is passed through as given; a pull-to-refresh gesture sends
                // true.
                viewModel.refresh(interaction.isManualRefresh)
            }
            is GarageScreenActions.Interaction.OnAnimationPlayed -> {
                viewModel.markCarAnimationPlayed()
            }
            is GarageScreenActions.Interaction.OnSettingsClick -> {
                // Settings opens a sheet with three actions; the remove-car and value actions log
                // analytics before navigating, while the demo action only navigates.
                coroutineScope.garageSettingsSheet(
                    onRemoveCarClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Garage.Event.RemoveCarClick)
                        onNavigation.invoke(GarageScreenActions.Navigation.GoToRemoveVehicle)
                    },
                    onValueLamborghiniClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Garage.Event.ValueYourLamboClick)
                        onNavigation.invoke(GarageScreenActions.Navigation.GoToValueYourLambo)
                    },
                    onDemoExperienceClick = {
                        onNavigation.invoke(GarageScreenActions.Navigation.GoToDemoExperience)
                    }
                )
            }
            is GarageScreenActions.Interaction.OnVehicleSelected -> {
                // The identifier is the vehicle's VIN when present, else its id, as built by the
                // card click callbacks.
                viewModel.selectVehicle(interaction.identifier)
            }
            is GarageScreenActions.Interaction.OnTabSelected -> {
                viewModel.setSelectedTab(interaction.tab)

            }
            is GarageScreenActions.Interaction.OnAddVehicleClick -> {
                // The add-vehicle sheet offers three paths. The first two navigate directly, while
                // start-from-scratch first asks the view model to create a configuration and
                // navigates only when its callback supplies a URL.
                coroutineScope.garageAddCarSheet(
                    onAddLamborghini = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.AddYourLamboClick)
                        onNavigation.invoke(GarageScreenActions.Navigation.GoToAddVehicle)
                    },
                    onImportConfiguration = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.ImportConfigurationClick)
                        onNavigation.invoke(GarageScreenActions.Navigation.GoToImportConfiguration)
                    },
                    onStartFromScratch = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.StartFromScratchClick)
                        viewModel.createConfiguration { url ->
                            webViewViewModel.setToolbarVisibility(
                                visibility = true,
                                title = "vehicle_configurator"
                            )
                            // The toolbar is made visible with its title value before navigating,
                            // so the web view opens with the toolbar already configured.
                            onNavigation.invoke(GarageScreenActions.Navigation.GoToWebView(url))
                        }
                    }
                )
            }
            is GarageScreenActions.Interaction.OnMenuClick -> {
                // The more-actions sheet comes from a saved configuration's menu button; the
                // interaction carries the vehicle both actions need.
                coroutineScope.garageMoreActionSheet(
                    onEdit = {
                        coroutineScope.launch {
                            // Edit runs openVehicleConfigurator in a new coroutine of the screen's
                            // scope and passes the whole menu interaction.
                            openVehicleConfigurator(viewModel, interaction, webViewViewModel, onNavigation)
                        }
                    },
                    onDelete = {
                        coroutineScope.removeConfigurationBottomSheet(
                            vehicleName = interaction.vehicle.modelTypeName,
                            onConfirmation = {
                                viewModel.removeVehicleConfiguration(interaction.vehicle)
                            }
                        )
                    }
                )
            }
            is GarageScreenActions.Interaction.OnSendToDealer -> {
                // The vehicle is stored on the send-to-dealer view model before navigating, and
                // the navigation action also carries it.
                sendToDealerViewModel.addGarageVehicle(interaction.vehicle)
                onNavigation.invoke(GarageScreenActions.Navigation.GoToSendToDealer(interaction.vehicle))
            }


            is GarageScreenActions.Interaction.OnConnectClick -> {
                // Connect logs its pairing analytics here, and the view model reports the outcome
                // through the pairing success or error event handled above.
                AnalyticsHelper.sendEvent(AnalyticsValues.Pairing.Event.ConnectVehicleClick)
                viewModel.updateVehicleForPairing(interaction.vehicle)
            }

            is GarageScreenActions.Interaction.OnViewRequestClick -> {
                // An add case takes precedence over a remove case; if a vehicle has both, only the
                // add request opens. If it has neither, the tap does nothing.
                when {
                    interaction.vehicle.addVehicleCaseId != null -> {
                        addVehicleRequestViewModel.setVehicle(interaction.vehicle)
                        onNavigation.invoke(
                            GarageScreenActions.Navigation.GoToAddVehicleRequest(
                                interaction.vehicle.addVehicleCaseId
                            )
                        )
                    }

                    interaction.vehicle.removeVehicleCaseId != null -> {
                        removeVehicleRequestViewModel.setVehicle(interaction.vehicle)
                        onNavigation.invoke(
                            GarageScreenActions.Navigation.GoToRemoveVehicleRequest(
                                interaction.vehicle.removeVehicleCaseId
                            )
                        )
                    }
                }
            }

            is GarageScreenActions.Interaction.OnSavedConfigurationClick -> {
                // The vehicle is set on the configuration request view model before navigating to
                // its details.
                carConfigurationRequestViewModel.setVehicle(interaction.vehicle)
                onNavigation.invoke(
                    GarageScreenActions.Navigation.GoToConfigurationDetails(
                        interaction.vehicle,
                    )
                )
            }

            is GarageScreenActions.Interaction.OnOpenDealerPairingRequest -> {
                // With no dealer pairing request id the tap is ignored; otherwise the vehicle is
                // stored and the id is passed to the destination.
                interaction.vehicle.dealerPairingRequestId?.let { requestId ->
                    dealerPairingRequestViewModel.setVehicle(interaction.vehicle)
                    onNavigation.invoke(
                        GarageScreenActions.Navigation.GoToDealerPairingRequest(
                            requestId
                        )
                    )
                }
            }

            is GarageScreenActions.Interaction.OnGoToSavedVehicleStatus -> {
                // The vehicle is stored on the saved vehicle status view model and also passed in
                // the navigation action.
                savedVehicleStatusViewModel.setVehicle(interaction.vehicle)
                onNavigation.invoke(GarageScreenActions.Navigation.OnGoToSavedVehicleStatus(interaction.vehicle))
            }
        }
    }

    // Keyed on every value the dispatcher captures, so the same lambda instance is kept across
    // recompositions until one of them changes. The new lambda built on other recompositions is
    // discarded.
    handler.onHandleInteraction = (
        remember(
            viewModel,
            coroutineScope,
            onNavigation,
            webViewViewModel,
            sendToDealerViewModel,
            addVehicleRequestViewModel,
            removeVehicleRequestViewModel,
            carConfigurationRequestViewModel,
            dealerPairingRequestViewModel,
            savedVehicleStatusViewModel
        ) { onInteraction }
    )

    // Remembered with no keys because the mapping depends only on its argument. Each tab click
    // maps to its own click event; connect, send-to-dealer and settings map to fixed events, and
    // every other interaction gives null.
    val eventForInteraction: (GarageScreenActions.Interaction) -> AnalyticsValues.Garage.Event? = remember {
        {
            when (it) {
                is GarageScreenActions.Interaction.OnTabSelected -> when (it.tab) {
                    GarageTab.MY_LAMBO -> AnalyticsValues.Garage.Event.MyLamboClick
                    GarageTab.ON_ORDER -> AnalyticsValues.Garage.Event.OnOrderClick
                    GarageTab.SAVED -> AnalyticsValues.Garage.Event.SavedClick
                    GarageTab.PREVIOUS -> AnalyticsValues.Garage.Event.PreviousClick
                }
                is GarageScreenActions.Interaction.OnConnectClick -> AnalyticsValues.Garage.Event.ConnectVehicleClick
                is GarageScreenActions.Interaction.OnSendToDealer -> AnalyticsValues.Garage.Event.SendToDealerClick
                is GarageScreenActions.Interaction.OnSettingsClick -> AnalyticsValues.Garage.Event.SettingsClick
                else -> null
            }
        }
    }
    handler.eventForInteraction = eventForInteraction

    // Sends a screen view for the visible tab on first composition and again each time the
    // selected tab changes, including changes that come from the view model's default.
    LaunchedEffect(uiState.selectedTab) {
        when (uiState.selectedTab) {
            GarageTab.MY_LAMBO -> AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.MyLambo)
            GarageTab.ON_ORDER -> AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.OnOrder)
            GarageTab.SAVED -> AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.Saved)
            GarageTab.PREVIOUS -> AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.Previous)
        }
    }

    // The handler is passed as the interaction callback, so every interaction from the stateless
    // screen goes through the dispatcher and analytics mapping above.
    GarageScreen(
        uiState = uiState,
        onInteraction = handler,
        onNavigation = onNavigation
    )
}

/**
 * Stateless garage layout: it only reads uiState and reports interactions and navigation through
 * callbacks, so it can be composed with any state.
 */
@Composable
internal fun GarageScreen(
    uiState: GarageScreenState,
    onInteraction: (GarageScreenActions.Interaction) -> Unit,
    onNavigation: (GarageScreenActions.Navigation) -> Unit,
) {
    val scrollState = rememberScrollState()

    // Pulling down sends a manual refresh; the spinner follows the state's isRefreshing flag and
    // not the gesture itself.
    LamboPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = {
            onInteraction(GarageScreenActions.Interaction.OnRefresh(isManualRefresh = true))
        }
    ) {
        Column(
            modifier = Modifier
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
        ) {
            // The nav bar has a back icon and logo at the start and a settings icon at the end;
            // back navigates directly while settings goes through the interaction handler.
            LamboNavBar {
                startItems {
                    backIcon {
                        onNavigation.invoke(GarageScreenActions.Navigation.GoBack)
                    }
                    custom {
                        LamborghiniLogo(
                            modifier = Modifier.padding(
                                vertical = Tokens.paddings.p2,
                                horizontal = Tokens.paddings.p3
                            )
                        )
                    }
                }
                endItems {
                    settingsIcon {
                        onInteraction(GarageScreenActions.Interaction.OnSettingsClick)
                    }
                }
            }
            // The Box lets the add button float over the scrolling content instead of taking space
            // in the column.
            Box(modifier = Modifier) {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                        .verticalScroll(scrollState)
                        .padding(vertical = Tokens.paddings.p4)
                ) {
                    // Title and description are translated on each composition and padded
                    // horizontally, apart from the tab bar's own padding values.
                    Column(modifier = Modifier.padding(horizontal = Tokens.paddings.p3)) {
                        Text(
                            text = TranslationProvider.translateString("garage_title"),
                            style = Tokens.typography.h3,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1
                        )
                        SpacerP3()
                        Text(
                            text = TranslationProvider.translateString("garage_descr"),
                            style = Tokens.typography.body3.regular,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                        )
                        SpacerP3()
                    }

                    // Tab items
                    if (uiState.ownerships != null && !uiState.ownerships.allCategoriesEmpty()) {
                        // rememberUpdatedState gives the tab click lambdas the latest selected
                        // tab, so a tap on the tab already shown sends nothing. Example: on SAVED,
                        // tapping SAVED is ignored, while tapping ON_ORDER sends
                        // OnTabSelected(ON_ORDER).
                        val selectedTab = rememberUpdatedState(uiState.selectedTab)

                        // Each tab appears only if its list is non-empty, so the selected tab can
                        // be one with no visible tab; its list is then empty and no cards appear.
                        ScrollableTabBar(
                            selectedTab = uiState.selectedTab,
                            values = PaddingValues(
                                horizontal = Tokens.paddings.p3
                            ),
                            tabs = {
                                if (uiState.ownerships.owned.isNotEmpty()) {
                                    tab(
                                        item = GarageTab.MY_LAMBO,
                                        onClick = {
                                            if (selectedTab.value != it)
                                                onInteraction.invoke(
                                                    GarageScreenActions.Interaction.OnTabSelected(
                                                        it
                                                    )
                                                )
                                        }
                                    )
                                }
                                if (uiState.ownerships.orders.isNotEmpty()) {
                                    tab(
                                        item = GarageTab.ON_ORDER,
                                        onClick = {
                                            if (selectedTab.value != it)
                                                onInteraction.invoke(
                                                    GarageScreenActions.Interaction.OnTabSelected(
                                                        it
                                                    )
                                                )
                                        }
                                    )
                                }
                                if (uiState.ownerships.saved.isNotEmpty()) {
                                    tab(
                                        item = GarageTab.SAVED,
                                        onClick = {
                                            if (selectedTab.value != it)
                                                onInteraction.invoke(
                                                    GarageScreenActions.Interaction.OnTabSelected(
                                                        it
                                                    )
                                                )
                                        }
                                    )
                                }

                                if (uiState.ownerships.previous.isNotEmpty()) {
                                    tab(
                                        item = GarageTab.PREVIOUS,
                                        onClick = {
                                            if (selectedTab.value != it)
                                                onInteraction.invoke(
                                                    GarageScreenActions.Interaction.OnTabSelected(
                                                        it
                                                    )
                                                )
                                        }
                                    )
                                }
                            }
                        )
                        SpacerP4()
                    }

                    // Picks the list for the selected tab; with ownerships still null every branch
                    // falls back to an empty list.
                    val selected = when (uiState.selectedTab) {
                        GarageTab.MY_LAMBO -> uiState.ownerships?.owned ?: emptyList()
                        GarageTab.ON_ORDER -> uiState.ownerships?.orders ?: emptyList()
                        GarageTab.SAVED -> uiState.ownerships?.saved ?: emptyList()
                        GarageTab.PREVIOUS -> uiState.ownerships?.previous ?: emptyList()
                    }

                    Column(
                        modifier = Modifier.padding(horizontal = Tokens.paddings.p3),
                        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
                    ) {
                        // Four shimmer placeholders show while loading; the check is not exclusive
                        // with the list below, so placeholders and cards can appear together.
                        if (uiState.isLoading) {
                            repeat(4) {
                                LamboShimmerBig()
                            }
                        }
                        if (selected.isNotEmpty()) {
                            // Vehicles with an add or remove case go to the in-review section, all
                            // others to the main list, each keeping its order. Example: [A with
                            // addVehicleCaseId, B, C with removeVehicleCaseId] gives in review [A,
                            // C] and standard [B].
                            val (inReviewVehicles, standardVehicles) = selected.partition { it.removeVehicleCaseId != null || it.addVehicleCaseId != null }
                            // The main list is drawn even when every vehicle is in review; it then
                            // renders no cards.
                            MainCardsList(
                                vehicles = standardVehicles,
                                selectedTab = uiState.selectedTab,
                                isUpdatingCarForPairing = uiState.isUpdatingCarForPairing,
                                turnFrontToSideFrames = uiState.turnFrontToSideFrames,
                                currentDashboardVin = uiState.currentDashboardVin,
                                hasCarAnimationPlayed = uiState.hasCarAnimationPlayed,
                                onAnimationPlayed = remember(onInteraction) {
                                    { onInteraction(GarageScreenActions.Interaction.OnAnimationPlayed) }
                                },
                                onInteraction = onInteraction,
                            )
                            // The in-review section and its uppercase heading appear only when at
                            // least one vehicle has a case id; Locale.ROOT keeps uppercasing
                            // independent of the device language.
                            if (inReviewVehicles.isNotEmpty()) {
                                SpacerP1()
                                Text(
                                    text = TranslationProvider.translateString("garage_previous_section_title")
                                        .uppercase(Locale.ROOT),
                                    style = Tokens.typography.h6,
                                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
                                )
                                InReviewCardsList(
                                    vehicles = inReviewVehicles,
                                    selectedTab = uiState.selectedTab,
                                    onInteraction = onInteraction,
                                )
                            }
                        }
                    }
                }
                // The add button sits at the bottom-end of the Box, over the list, and is always
                // shown, including while loading or when the list is empty.
                ButtonAccent(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = Tokens.paddings.p3,
                            bottom = Tokens.paddings.p2
                        ),
                    size = ButtonSize.Big,
                    leadingIcon = R.drawable.ic_plus,
                    onClick = {
                        onInteraction(GarageScreenActions.Interaction.OnAddVehicleClick)
                    }
                )
            }

        }
    }
}

/**
 * Draws the standard vehicle cards. Each tab gets a different card setup: MY_LAMBO has pairing and
 * animation support, SAVED has configuration actions, and other tabs have only click and long
 * click.
 */
@Composable
private fun MainCardsList(
    vehicles: List<GarageVehicle>,
    selectedTab: GarageTab,
    isUpdatingCarForPairing: Map<String, Boolean>,
    turnFrontToSideFrames: List<String> = emptyList(),
    currentDashboardVin: String? = null,
    hasCarAnimationPlayed: Boolean = false,
    onAnimationPlayed: () -> Unit = {},
    onInteraction: (GarageScreenActions.Interaction) -> Unit,
) {
    // The scope belongs to this list and is used only to show the VIN toast on long click.
    val coroutineScope = rememberCoroutineScope()
    // A card is current only on MY_LAMBO, at index 0, with a non-null VIN equal to
    // currentDashboardVin. Example: first vehicle "V1" with dashboard VIN "V1" is current; a later
    // vehicle with "V1" is not, and a null VIN never matches, even when the dashboard VIN is null.
    vehicles.forEachIndexed { index, vehicle ->
        val isCurrent = selectedTab == GarageTab.MY_LAMBO &&
            index == 0 &&
            vehicle.vin != null &&
            vehicle.vin == currentDashboardVin
        // Animation frames are passed only to the current card and only when frames exist; other
        // cards get an empty list.
        val isDashboardFirstLoad = isCurrent && turnFrontToSideFrames.isNotEmpty()
        when (selectedTab) {
            GarageTab.MY_LAMBO -> {
                // Non-current cards get hasAnimated = true so they never play the animation; the
                // current card follows hasCarAnimationPlayed, which the OnAnimationPlayed
                // interaction sets in the view model.
                GarageVehicleCard(
                    vehicle = vehicle,
                    isSharedElement = isCurrent,
                    animationFrames = if (isDashboardFirstLoad) turnFrontToSideFrames else emptyList(),
                    hasAnimated = if (isCurrent) hasCarAnimationPlayed else true,
                    onAnimationPlayed = onAnimationPlayed,
                    buttonText = if (vehicle.dealerPairingRequestId != null)
                        TranslationProvider.translateString("garage_previous_btn_title")
                    else
                        TranslationProvider.translateString("pairing_card_button"),
                    isButtonLoading = isUpdatingCarForPairing[vehicle.vin ?: vehicle.id] == true,
                    onButtonClick = if (vehicle.dealerPairingRequestId != null) {
                        // A pending dealer pairing request takes precedence: its button opens that
                        // request, and the button text switches to match.
                        remember(vehicle, onInteraction) {
                            { onInteraction(GarageScreenActions.Interaction.OnOpenDealerPairingRequest(vehicle)) }
                        }
                    } else if (
                        vehicle.connectivity?.isConnectible == true &&
                        (vehicle.connectivity.operationListStatus == "PRELIMINARY_DEACTIVATED" ||
                            vehicle.connectivity.operationListStatus == "DISABLED_HMI")
                    ) {
                        remember(vehicle, onInteraction) {
                            { onInteraction(GarageScreenActions.Interaction.OnConnectClick(vehicle)) }
                        }
                    } else null,
                    onLongClick = remember(coroutineScope, vehicle) {
                        { coroutineScope.vinDebugToast(vehicle.vin) }
                    },
                    onClick = remember(vehicle, onInteraction) {
                        { onInteraction(GarageScreenActions.Interaction.OnVehicleSelected(vehicle.vin ?: vehicle.id)) }
                    }
                )
            }

            // On SAVED, a null canSendToDealer or canEditConfiguration counts as false, since only
            // == true passes.
            GarageTab.SAVED -> {
                GarageVehicleCard(
                    vehicle = vehicle,
                    buttonText = if (vehicle.canSendToDealer == true)
                        TranslationProvider.translateString("send_to_dealer")
                    else
                        TranslationProvider.translateString("garage_previous_btn_title"),
                    onMenuClick = if (vehicle.canEditConfiguration == true) {
                        remember(vehicle, onInteraction) {
                            {
                                onInteraction(
                                    GarageScreenActions.Interaction.OnMenuClick(
                                        vehicle
                                    )
                                )
                            }
                        }
                    } else null,
                    onButtonClick = if (vehicle.canSendToDealer == true || vehicle.opportunityStatus != null) {
                        remember(vehicle, onInteraction) {
                            {
                                if (vehicle.canSendToDealer == true) {
                                    onInteraction(
                                        GarageScreenActions.Interaction.OnSendToDealer(
                                            vehicle
                                        )
                                    )
                                } else {
                                    onInteraction(
                                        GarageScreenActions.Interaction.OnSavedConfigurationClick(
                                            vehicle
                                        )
                                    )
                                }
                            }
                        }
                    } else null,
                    onClick = remember(vehicle, onInteraction) {
                        {
                            onInteraction(
                                GarageScreenActions.Interaction.OnGoToSavedVehicleStatus(
                                    vehicle
                                )
                            )
                        }
                    },
                )
            }

            else -> {
                GarageVehicleCard(
                    vehicle = vehicle,
                    onLongClick = remember(coroutineScope, vehicle) {
                        { coroutineScope.vinDebugToast(vehicle.vin) }
                    },
                    onClick = remember(vehicle, onInteraction) {
                        { onInteraction(GarageScreenActions.Interaction.OnVehicleSelected(vehicle.vin ?: vehicle.id)) }
                    },
                )
            }
        }
    }
}

/**
 * Draws vehicles that have an add or remove case. Tapping the card always opens the request; the
 * button also opens it, but only on PREVIOUS or MY_LAMBO, so on ON_ORDER and SAVED the button has
 * no action.
 */
@Composable
private fun InReviewCardsList(
    vehicles: List<GarageVehicle>,
    selectedTab: GarageTab,
    onInteraction: (GarageScreenActions.Interaction) -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    // Unlike the main list, every in-review card shows the same translated button text, whatever
    // the tab.
    vehicles.forEach { vehicle ->
        GarageVehicleCard(
            vehicle = vehicle,
            buttonText = TranslationProvider.translateString("garage_previous_btn_title"),
            onButtonClick = if (selectedTab == GarageTab.PREVIOUS || selectedTab == GarageTab.MY_LAMBO) {
                remember(vehicle, onInteraction) {
                    {
                        onInteraction(
                            GarageScreenActions.Interaction.OnViewRequestClick(
                                vehicle
                            )
                        )
                    }
                }
            } else null,
            onClick = remember(vehicle, onInteraction) {
                {
                    onInteraction(
                        GarageScreenActions.Interaction.OnViewRequestClick(
                            vehicle
                        )
                    )
                }
            },
            onLongClick = remember(coroutineScope, vehicle) {
                { coroutineScope.vinDebugToast(vehicle.vin) }
            }
        )
    }
}

// Shows the vehicle VIN as a toast, only when debug mode is on
private fun CoroutineScope.vinDebugToast(vin: String?) {
    // With a null VIN the template shows "VIN: null".
    if (isDebugModeOn()) {
        showToast("VIN: $vin")
    }
}

/**
 * The preview only composes the theme wrapper with empty content, so it shows no garage UI.
 */
@Preview
@Composable
fun GarageScreenRootPreview() {
    LamborghiniTheme(true) {
    }
}
