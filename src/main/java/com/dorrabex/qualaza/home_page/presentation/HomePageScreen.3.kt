package com.dorrabex.qualaza.home_page.presentation

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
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
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.removeConfigurationBottomSheet
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.presentation.view_models.HomePageViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.dsl.NavBarItemScope
import com.dorrabex.lamborghini_design_system.components.pull_to_refresh_box.LamboPullToRefreshBox
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

/**
 * Shared by the prospect dashboard and the add-vehicle flow. Only the analytics event differs
 * between them.
 */
private fun onStartNewConfiguration(
    model: HomePageViewModel,
    state: State<HomePageScreenState>,
    webViewViewModel: WebViewViewModel,
    navigate: (HomePageActions.Navigation) -> Unit
) {
    // Prospect users log StartNewConfiguration. Everyone else logs StartFromScratchClick, so the
    // two funnels stay apart.
    if (screenStateOf(state).isProspectDashboard())
        AnalyticsHelper.sendEvent(AnalyticsValues.Prospect.Event.StartNewConfiguration)
    else
        AnalyticsHelper.sendEvent(AnalyticsValues.AddVehicle.Event.StartFromScratchClick)

    // Navigation happens only inside this callback, once a configurator URL exists. The toolbar is
    // switched on first, so the web view opens with it visible.
    model.createConfiguration { url ->
        webViewViewModel.setToolbarVisibility(true, "vehicle_configurator")
        navigate(HomePageActions.Navigation.GoToWebView(url))
    }
}

/**
 * Runs in the caller's scope, so the edit is cancelled when that scope ends.
 */
private fun CoroutineScope.launchEditConfiguration(
    model: HomePageViewModel,
    interaction: HomePageActions.Interaction,
    webViewViewModel: WebViewViewModel,
    navigate: (HomePageActions.Navigation) -> Unit
) {
    launch {
        // The interaction must be an OnMenuClick. Any other subtype makes this cast throw.
        model.editConfiguration((interaction as HomePageActions.Interaction.OnMenuClick).vehicle) { url ->
            webViewViewModel.setToolbarVisibility(true, "vehicle_configurator")
            navigate(HomePageActions.Navigation.GoToWebView(url))
        }
    }
}

private fun CoroutineScope.showRemoveConfigurationSheet(
    interaction: HomePageActions.Interaction,
    model: HomePageViewModel
) {
    // The vehicle is removed only when the sheet calls this lambda, not when the sheet is shown.
    removeConfigurationBottomSheet(
        this,
        (interaction as HomePageActions.Interaction.OnMenuClick).vehicle.modelTypeName
    ) { removeSelectedVehicle(model, interaction) }
}

/**
 * Same precondition as the other menu helpers: the interaction has to be an OnMenuClick, or the
 * cast throws.
 */
private fun removeSelectedVehicle(
    model: HomePageViewModel,
    interaction: HomePageActions.Interaction
) {
    model.removeVehicleConfiguration(
        (interaction as HomePageActions.Interaction.OnMenuClick).vehicle
    )
}

@Composable
private fun HomePageNavBar(
    uiState: HomePageScreenState,
    remoteBatteryServiceState: RemoteBatteryServiceState,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    LamboNavBar {
        // The true branch is the non-prospect dashboard, which gets the last-update text and the
        // status icons. The prospect dashboard shows only the home icon.
        when (uiState.isProspectDashboard().not()) {
            true -> {
                startItems {
                    homeIcon { onNavigation(HomePageActions.Navigation.GoToGarage) }
                    custom {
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

            false -> {
                startItems {
                    homeIcon { onNavigation(HomePageActions.Navigation.GoToGarage) }
                }
            }
        }
    }
}

/**
 * Icons are added left to right in this order: charge, camera, then notifications. Notifications
 * is always present.
 */
private fun NavBarItemScope.navBarEndItems(
    remoteBatteryState: RemoteBatteryServiceState,
    state: HomePageScreenState,
    onInteraction: (HomePageActions.Interaction) -> Unit
) {
    if (remoteBatteryState.isCharging()){
        this.chargeIcon { onInteraction(HomePageActions.Interaction.OnShowRechargeBatteryTopSheet) }
    }
    if (state.isMemoryRecording()){
        // The camera icon only opens the recording top sheet, so it is hidden while that sheet is
        // already showing.
        if (!state.isMemoryRecordingInProgressTopSheetVisible()){
            this.customIcon(
                R.drawable.ic_camera
            ) { onInteraction(HomePageActions.Interaction.OnMemoryRecordingInProgressTopSheetShow) }
        }
    }
    this.notificationsIcon(
        numberOfUnreadNotifications = state.unreadNotifications
    ) { onInteraction(HomePageActions.Interaction.GoToNotifications) }
}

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
    // Both view models are scoped to the activity, so other screens in it share the same
    // instances. The screen must be hosted in a ComponentActivity, or this cast fails.
    val forYouViewModel = koinViewModel<ForYouViewModel>(
        viewModelStoreOwner = LocalActivity.current as ComponentActivity
    )
    val genericCmsViewModel = koinViewModel<GenericCmsViewModel>(
        viewModelStoreOwner = LocalActivity.current as ComponentActivity
    )

    // The spinner follows uiState.isRefreshing, so handling OnPageRefresh must set that flag back
    // to false to stop it.
    LamboPullToRefreshBox(
        isRefreshing = uiState.isRefreshing,
        onRefresh = { onInteraction(HomePageActions.Interaction.OnPageRefresh) },
    ) {
        // The last argument is this pull-to-refresh box scope, so the content is laid out inside
        // the box.
        homePageScreenContent(
            scrollState,
            uiState,
            remoteBatteryServiceState,
            onInteraction,
            onNavigation,
            vsrServiceState,
            internetStatusState,
            rtsServiceState,
            honkAndFlashServiceState,
            remotePreTripClimaServiceState,
            lockUnlockServiceState,
            carFinderServiceState,
            remoteHeatingServiceState,
            vtsServiceState,
            scope,
            forYouViewModel,
            genericCmsViewModel,
            this
        )
    }
}
