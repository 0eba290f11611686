/*
 * Builds the controls tab from three view models. ControlsScreenRoot collects their state flows
 * and turns every ControlsActions value into either a navigation callback or a view model call. It
 * then hands the result to the stateless ControlsScreen, which draws the nav bar, the tab bar and,
 * by the selected tab, either ControlsOverview or the guides and manuals screen. The composables
 * below the root raise only ControlsActions.Navigation or ControlsActions.Interaction values and
 * never touch a view model or a navigation callback themselves. Where a tap is tracked, its
 * analytics event is sent before the action is raised.
 */
package com.dorrabex.qualaza.controls.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.routines.RoutinesServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.controls.domain.ControlsTab
import com.dorrabex.qualaza.controls.presentation.actions.ControlsActions
import com.dorrabex.qualaza.controls.presentation.components.RoutinesCard
import com.dorrabex.qualaza.controls.presentation.components.settings.controlsSettingsBottomSheet
import com.dorrabex.qualaza.controls.presentation.states.ControlsScreenState
import com.dorrabex.qualaza.controls.presentation.view_models.ControlsViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.RoutinesViewModel
import com.dorrabex.qualaza.controls.presentation.view_models.VtsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.manuals.presentation.guides_and_manuals.GuidesAndManualsScreen
import com.dorrabex.qualaza.vts.presentation.widget.VtsCard
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tabs.TabBar
import kotlinx.coroutines.CoroutineScope
import org.koin.compose.viewmodel.koinViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.html_text.HtmlText
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Nav bar title, styled with the dark component theme's label colour and the body1 regular type.
 */
val controlsScreenTitleSlot: @Composable () -> Unit = {
    Text(
        text = TranslationProvider.translateString("controls_screen_title"),
        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        style = Tokens.typography.body1.regular
    )
}

/**
 * Disconnect subtitle passed through HtmlText, centered and in the light-theme text colour. Its
 * ColumnScope receiver means it can only be invoked inside a Column.
 */
val controlsDisconnectSubtitleSlot: @Composable ColumnScope.() -> Unit = {
    HtmlText(
        text = TranslationProvider.translateString(
            "settings_modal_disconnect_subtitle_vts"
        ),
        style = Tokens.typography.body3.regular,
        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text1,
        textAlign = TextAlign.Center
    )
}

/**
 * The controls tab of the authenticated graph: an overview of the car's remote services (routines,
 * alerts, vehicle tracking, park assist, marketplace) and the guides and manuals, with the settings
 * sheet and customer support in the nav bar. Every place it leads to is one of the callbacks.
 */
@Composable
fun ControlsScreenRoot(
    viewModel: ControlsViewModel = koinViewModel(),
    vtsViewModel: VtsViewModel = koinViewModel(),
    routinesViewModel: RoutinesViewModel = koinViewModel(),
    onBackClick: () -> Unit,
    onNavigateToVTSStatus: () -> Unit,
    onNavigateToVtsFirstActivation: () -> Unit,
    onNavigateToAlertsMap: () -> Unit,
    onNavigateToRoutine: () -> Unit,
    onNavigateToRemoteClima: () -> Unit,
    onNavigateToBatteryDetails: () -> Unit,
    onNavigateToRemoteCharging: () -> Unit,
    onNavigateToPilopaStart: () -> Unit,
    onNavigateToPilopaService: () -> Unit,
    onNavigateToPinSettings: () -> Unit,
    onNavigateToDeactivation: () -> Unit,
    onNavigateToPhoto360: (String) -> Unit,
    onNavigateToManualDetail: (String) -> Unit,
    onNavigateToSmartGuideDetail: (String) -> Unit,
    onNavigateToManualsSearch: () -> Unit,
    onNavigateToAvailableServices: () -> Unit,
    onNavigateToMarketplace: () -> Unit,
    onNavigateToContactAndHelp: () -> Unit,
    onNavigateToTermsAndConditions: () -> Unit,
    onNavigateToSendRequest: () -> Unit,
    onNavigateToVtsPending: () -> Unit,
) {
    // Each collectAsState subscribes to a view model flow for as long as the root is composed, and
    // reading the delegated value recomposes the screen on every emission. Lambdas below that read
    // state call the delegate when they run, so they see the value current at that moment.
    val state by viewModel.controlsScreenState.collectAsState()
    val vtsState by vtsViewModel.vtsState.collectAsState()
    val routinesState by routinesViewModel.routinesServiceState.collectAsState()
    // The scope belongs to this composition and is cancelled when the screen leaves it. The
    // settings sheet is opened with it as the receiver.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the screen view is sent once when the root enters the composition, not on
    // recomposition. It is sent again only if the root leaves and re-enters.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Controls.Screen.Controls)
    }

    // Every navigation action ends in exactly one callback. GoToPilopa leads to the park assist
    // service screen; the park assist start screen is reached only through OnPilopaSyncError
    // below.
    val onNavigation: (ControlsActions.Navigation) -> Unit = { action ->
        when (action) {
            ControlsActions.Navigation.GoToRoutine -> onNavigateToRoutine()
            ControlsActions.Navigation.GoToRemoteCharging -> onNavigateToRemoteCharging()
            ControlsActions.Navigation.GoToPilopa -> onNavigateToPilopaService()
            ControlsActions.Navigation.GoToMarketPlace -> onNavigateToMarketplace()
            ControlsActions.Navigation.GoToAlertsMap -> onNavigateToAlertsMap()
            ControlsActions.Navigation.GoToRemoteClima -> onNavigateToRemoteClima()
            ControlsActions.Navigation.GoToAvailableServices -> onNavigateToAvailableServices()
            is ControlsActions.Navigation.GoToManualDetail -> onNavigateToManualDetail(action.id)
            is ControlsActions.Navigation.GoToVirtualManual -> onNavigateToPhoto360(action.id)
            is ControlsActions.Navigation.GoToSmartGuideDetail -> onNavigateToSmartGuideDetail(action.section)
            // These three vehicle tracking entries are chosen by ControlsOverview from the
            // service's navigation status.
            ControlsActions.Navigation.GoToFirstActivationVts -> onNavigateToVtsFirstActivation()
            ControlsActions.Navigation.GoToVts -> onNavigateToVTSStatus()
            ControlsActions.Navigation.GoToPendingVts -> onNavigateToVtsPending()
            ControlsActions.Navigation.GoToRechargeBattery -> onNavigateToBatteryDetails()
            ControlsActions.Navigation.GoToCustomerSupport -> onNavigateToContactAndHelp()
            ControlsActions.Navigation.GoToManualsSearch -> onNavigateToManualsSearch()
            // GoBack is raised only by the nav bar back icon and needs no analytics event.
            ControlsActions.Navigation.GoBack -> onBackClick()
        }
    }

    // Interactions that only change screen state go to the view model. Those that open a sheet or
    // leave the screen are resolved here against the root's callbacks.
    ControlsScreen(
        state = state,
        vtsState = vtsState,
        routinesState = routinesState,
        onNavigation = onNavigation,
        onInteraction = { interaction ->
            when (interaction) {
                ControlsActions.Interaction.OnPageRefresh -> viewModel.refresh()
                is ControlsActions.Interaction.OnTabSelected -> {
                    // The event names the tab being entered: OVERVIEW sends ControlsOverview, and
                    // any other tab sends GuideAndManual. It is sent before the view model
                    // switches the tab. ControlsScreen raises this only for a tab other than the
                    // current one, so a repeated tap sends nothing.
                    AnalyticsHelper.sendEvent(
                        if (interaction.tab == ControlsTab.OVERVIEW) AnalyticsValues.Controls.Event.ControlsOverview
                        else AnalyticsValues.Controls.Event.GuideAndManual
                    )
                    viewModel.setSelectedTab(interaction.tab)
                }
                // Reading state inside the handler passes the state from the moment of the tap.
                // The pairing and SDP flags therefore reflect the latest emission, not the one
                // seen when this lambda was built.
                ControlsActions.Interaction.OnSettingsClick -> scope.openControlsSettings(
                    state = state,
                    onDisconnect = onNavigateToDeactivation,
                    onPinSettings = onNavigateToPinSettings,
                    onAvailableServices = onNavigateToAvailableServices,
                    onLegalTerms = onNavigateToTermsAndConditions
                )
                // A car that can not be reached is helped through a request to customer care.
                ControlsActions.Interaction.OnLocalVehicleDisable -> onNavigateToSendRequest()
                // The park assist tutorial is shown again when the sync with the car fails.
                ControlsActions.Interaction.OnPilopaSyncError -> onNavigateToPilopaStart()
                // All three alert interactions lead to the same alerts map screen; nothing is
                // activated or deleted at this level.
                ControlsActions.Interaction.OnActivateAlerts,
                ControlsActions.Interaction.OnDeleteAlerts,
                ControlsActions.Interaction.OnInfoAlertShow -> onNavigateToAlertsMap()
            }
        }
    )
}

/**
 * Sends the settings menu screen view first, then opens the settings bottom sheet from the
 * receiver scope. isSDP is nullable in the state, and a null counts as false. Each settings entry
 * is wired to one of the given navigation callbacks.
 */
private fun CoroutineScope.openControlsSettings(
    state: ControlsScreenState,
    onDisconnect: () -> Unit,
    onPinSettings: () -> Unit,
    onAvailableServices: () -> Unit,
    onLegalTerms: () -> Unit
) {
    AnalyticsHelper.sendScreenView(AnalyticsValues.Controls.Screen.SettingMenu)
    // The sheet only receives flags and callbacks; leaving the screen happens through the root's
    // navigation callbacks.
    controlsSettingsBottomSheet(
        isSDP = state.isSDP == true,
        isCurrentVehiclePaired = state.isCurrentVehiclePaired,
        onDisconnectClick = onDisconnect,
        onPinSettingsClick = onPinSettings,
        onAvailableServicesClick = onAvailableServices,
        onLegalTermsClick = onLegalTerms
    )
}

/**
 * Stateless layout: a full-size column with the nav bar on top and a scrolling body below it. The
 * body takes the remaining height.
 */
@Composable
private fun ControlsScreen(
    state: ControlsScreenState,
    vtsState: VtsServiceState,
    routinesState: RoutinesServiceState,
    onNavigation: (ControlsActions.Navigation) -> Unit,
    onInteraction: (ControlsActions.Interaction) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon { onNavigation(ControlsActions.Navigation.GoBack) }
                custom { controlsScreenTitleSlot() }
            }
            endItems {
                // The help icon is tracked as CustomerSupportIcon and then raised as a navigation
                // action, not an interaction, so it goes straight to contact and help.
                customIcon(R.drawable.ic_help) {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.CustomerSupportIcon)
                    onNavigation(ControlsActions.Navigation.GoToCustomerSupport)
                }
                // A past car has no settings: it can not be disconnected or given a PIN.
                if (!state.isCurrentVehiclePast) {
                    customIcon(R.drawable.ic_settings) {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.Settings)
                        onInteraction(ControlsActions.Interaction.OnSettingsClick)
                    }
                }
            }
        }
        // weight(1f) comes before verticalScroll, so the column is bounded to the space under the
        // nav bar and scrolls inside it. The padding comes after the scroll, so it sits inside the
        // scrolled content and moves with it.
        Column(
            modifier = Modifier
                .weight(1f)
                .verticalScroll(rememberScrollState())
                .padding(Tokens.paddings.p3),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
        ) {
            // A past car only keeps its guides and manuals.
            if (!state.isCurrentVehiclePast) {
                TabBar(selectedTab = state.selectedTab) {
                    // Tapping the tab that is already selected raises nothing, so there is no
                    // duplicate analytics event and no redundant state update.
                    val onTabClick: (ControlsTab) -> Unit = { tab ->
                        if (tab != state.selectedTab) onInteraction(ControlsActions.Interaction.OnTabSelected(tab))
                    }
                    tab(ControlsTab.OVERVIEW, onTabClick)
                    tab(ControlsTab.VIRTUAL_MANUAL, onTabClick)
                }
            }
            // The body follows selectedTab even when the tab bar is hidden, so what a past car
            // shows depends on the tab held in the state.
            when (state.selectedTab) {
                ControlsTab.OVERVIEW -> ControlsOverview(state, vtsState, routinesState, onNavigation, onInteraction)
                ControlsTab.VIRTUAL_MANUAL -> GuidesAndManualsScreen(onNavigation = onNavigation)
            }
        }
    }
}

/**
 * Draws the overview cards in a fixed order: routines, preferred charging time, alerts, vehicle
 * tracking when available, park assist and marketplace. The early return leaves only the
 * not-connected card, so no service card is drawn for an unpaired car or one in privacy mode.
 */
@Composable
private fun ControlsOverview(
    state: ControlsScreenState,
    vtsState: VtsServiceState,
    routinesState: RoutinesServiceState,
    onNavigation: (ControlsActions.Navigation) -> Unit,
    onInteraction: (ControlsActions.Interaction) -> Unit,
) {
    // Remote services need a paired car out of privacy mode; otherwise the car is reported as not
    // reachable, with a way to ask customer care.
    if (!state.isCurrentVehiclePaired || state.isCurrentVehicleInPrivacyMode) {
        LamboCardInfo(
            modifier = Modifier.fillMaxWidth(),
            description = TranslationProvider.translateString("not_connected_card_badge"),
            buttonText = TranslationProvider.translateString("contact_us"),
            onButtonClick = { onInteraction(ControlsActions.Interaction.OnLocalVehicleDisable) }
        )
        return
    }
    // Each section shows ACTIVE when at least one routine of its kind is active, otherwise
    // INACTIVE. Each section and the card's own onClick send their own event and open their own
    // screen.
    RoutinesCard(
        titleText = TranslationProvider.translateString("routines_card_title"),
        firstSectionText = TranslationProvider.translateString("remote_charging_title"),
        secondSectionText = TranslationProvider.translateString("remote_clima_title"),
        firstSectionStatus = if (routinesState.atLeastOneBatteryRoutineIsActive) NavigationStatus.ACTIVE else NavigationStatus.INACTIVE,
        secondSectionStatus = if (routinesState.atLeastOneClimaRoutineIsActive) NavigationStatus.ACTIVE else NavigationStatus.INACTIVE,
        firstSectionClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.RemoteCharging)
            onNavigation(ControlsActions.Navigation.GoToRemoteCharging)
        },
        secondSectionClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.RemoteClima)
            onNavigation(ControlsActions.Navigation.GoToRemoteClima)
        },
        onClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.Routines)
            onNavigation(ControlsActions.Navigation.GoToRoutine)
        }
    )
    // The preferred charging time card leads to the battery details screen through
    // GoToRechargeBattery.
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("preferred_charging_time"),
        buttonText = TranslationProvider.translateString("discover_more"),
        onButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.ChargingPreferences)
            onNavigation(ControlsActions.Navigation.GoToRechargeBattery)
        }
    )
    // This card opens the same alerts map that the alert interactions lead to.
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("remote_alert_instructions_modal_title"),
        buttonText = TranslationProvider.translateString("discover_more"),
        onButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.Alerts)
            onNavigation(ControlsActions.Navigation.GoToAlertsMap)
        }
    )
    // Vehicle tracking leads to its first activation while inactive, to the pending request while
    // one waits, and to its status otherwise.
    if (vtsState.isAvailable) {
        // The card is left out entirely when the service is not available. Only the
        // first-activation path sends an analytics event; the pending and other statuses navigate
        // without one. vtsState is a plain parameter here, so the status checked is the one seen
        // at the last recomposition.
        VtsCard(
            title = TranslationProvider.translateString("lcvts_activate_banner_title").uppercase(),
            subtitle = TranslationProvider.translateString("vts_entry_point_subtitle"),
            image = R.drawable.vts_card,
            buttonTitle = TranslationProvider.translateString("discover_more"),
            onClick = {
                when (vtsState.navigationStatus) {
                    NavigationStatus.INACTIVE -> {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.ActivateVts)
                        onNavigation(ControlsActions.Navigation.GoToFirstActivationVts)
                    }
                    NavigationStatus.PENDING -> onNavigation(ControlsActions.Navigation.GoToPendingVts)
                    else -> onNavigation(ControlsActions.Navigation.GoToVts)
                }
            }
        )
    }
    // The park assist card goes to the service screen, not to the start screen.
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("remote_parking"),
        buttonText = TranslationProvider.translateString("discover_more"),
        onButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.RemoteParking)
            onNavigation(ControlsActions.Navigation.GoToPilopa)
        }
    )
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("marketplace"),
        buttonText = TranslationProvider.translateString("discover_more"),
        onButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Controls.Event.DiscoverMarketplace)
            onNavigation(ControlsActions.Navigation.GoToMarketPlace)
        }
    )
}
