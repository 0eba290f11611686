package com.dorrabex.qualaza.home_page.presentation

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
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
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.isOnOrder
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleInfoCard
import com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.memory_recording_in_progress_top_sheet.MemoryRecordingInProgressTopSheet
import com.dorrabex.qualaza.home_page.presentation.composables.top_sheets.recharge_battery_top_sheet.RechargeBatteryTopSheet
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.CompleteDashboard
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.ProspectDashboard
import com.dorrabex.qualaza.home_page.presentation.dashboard_variants.on_order.OnOrderDashboard
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.vsr.inspect.domain.getIcons
import com.dorrabex.qualaza.vsr.inspect.domain.toBadgeSemanticStatus
import com.dorrabex.qualaza.vsr.inspect.domain.toCampaignRecallWarnings
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Top-level layout of the home page: a fixed header with its top sheets, a scrolling dashboard
 * area, and an animated warning-event widget at the bottom. Only the dashboard area scrolls.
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
        // Later children of a Box are drawn over earlier ones, so both top sheets overlay the nav
        // bar rather than pushing the content down.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            HomePageNavBar(
                state = homePageState,
                remoteBatteryServiceState = remoteBatteryServiceState,
                onInteraction = onInteraction,
                onNavigation = onNavigation,
            )
            // A null electric range is shown as 0.
            RechargeBatteryTopSheet(
                isVisible = homePageState.isRemoteChargeTopSheetVisible,
                electricRange = vsrServiceState.electricRange ?: 0,
                timeLeftToCharge = remoteBatteryServiceState.timeLeftToChargeFormatted,
                measurementSystem = vsrServiceState.measurementSystem,
                // The electric percentage is a ratio; the top sheet shows it scaled to 0..100.
                percentage = remember(vsrServiceState) { { (vsrServiceState.electricPercentage ?: 0f) * 100f } },
                onDismiss = remember(onInteraction) { { onInteraction(HomePageActions.Interaction.OnRechargeBatteryTopSheetDismiss) } },
            )
            MemoryRecordingInProgressTopSheet(
                isVisible = homePageState.isMemoryRecordingInProgressTopSheetVisible,
                recordingTime = remember(homePageState) { { homePageState.memoryRecordingTime } },
                distance = remember(homePageState) { { homePageState.memoryRecordingDistance } },
                speed = remember(homePageState) { { homePageState.memoryRecordingSpeed } },
                onDismiss =
                    remember(
                        onInteraction,
                    ) { { onInteraction(HomePageActions.Interaction.OnMemoryRecordingInProgressTopSheetDismiss) } },
                onClickRecordMemory =
                    remember(
                        onNavigation,
                    ) { { onNavigation(HomePageActions.Navigation.GoToRecordMemory) } },
            )
        }

        // weight(1f) is measured after the unweighted siblings, so the header and the event widget
        // keep their full height and this column scrolls in whatever space is left.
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
                // Previous-model dashboards use a smaller image (60dp instead of 150dp) taken from
                // vehicleImages, add top padding, and turn off the customer priority flow.
                val isPreviousDashboard = homePageState.myDashboard.type == DashboardType.PREVIOUS
                val vsrWarnings = vsrServiceState.warningList
                // Without timeline activities there are no campaign warnings, so only VSR warnings
                // count.
                val campaignWarnings =
                    homePageState
                        .myDashboard.lastTimelineActivities
                        ?.let { activities -> toCampaignRecallWarnings(activities) }
                        .orEmpty()
                VehicleInfoCard(
                    carFamilyImageUrl = homePageState.myDashboard.carFamilyImageUrl,
                    imageUrl =
                        if (isPreviousDashboard) {
                            // May be null if vehicle images are not loaded yet.
                            homePageState.vehicleImages
                                ?.externSide
                        } else {
                            // Falls back to the generic car image when no dashboard-specific image
                            // is set.
                            homePageState.myDashboard.dashboardCarImageUrl
                                ?: homePageState.myDashboard.carImageUrl
                        },
                    modelType = homePageState.myDashboard.modelType,
                    carImageHeight = if (isPreviousDashboard) 60.dp else 150.dp,
                    // VSR warnings and campaign recall warnings are merged; icons are hidden
                    // while terms and privacy still have to be shown.
                    warningIcons =
                        (vsrWarnings + campaignWarnings).takeIf { it.isNotEmpty() && !homePageState.shouldShowTermsAndPrivacy }?.let {
                            // At most one warning icon is shown on the card.
                            getIcons(
                                warnings = it,
                                maxIcons = 1,
                            )
                        },
                    badgeStatus = toBadgeSemanticStatus(vsrWarnings + campaignWarnings),
                    isWorst = true,
                    backgroundColor =
                        if (
                            (vsrWarnings + campaignWarnings).isNotEmpty() &&
                            !homePageState.shouldShowTermsAndPrivacy
                        ) {
                            // Uses the same condition as warningIcons, so the grey background
                            // appears only when the warning icon is also shown.
                            Tokens.colorSchemeThemed(ComponentTheme.DARK).global.grey5
                        } else {
                            // Uses the configured widget colour when there is one, otherwise the
                            // default dark surface colour.
                            homePageState.myDashboard.widgetConfiguration?.backgroundColor?.toColor()
                                ?: Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base7
                        },
                    isPreviousDashboard = isPreviousDashboard,
                    previousModelStartOwnershipDate = homePageState.myDashboard.startOwnershipYear,
                    previousModelEndOwnershipDate = homePageState.myDashboard.endOwnershipYear,
                    carImageTopPadding = if (isPreviousDashboard) Tokens.paddings.p3 else 0.dp,
                    isCustomerPriorityFlow = !isPreviousDashboard,
                )
            }

            Spacer24()
            // The prospect dashboard replaces both the on-order and complete variants.
            if (homePageState.isProspectDashboard) {
                ProspectDashboard(
                    prospectDashboardCarsList = homePageState.prospectDashboardCarsList,
                    prospectDashboardSelectedDealer = homePageState.prospectDashboardSelectedDealer,
                    isLoading = homePageState.isLoading,
                    onInteraction = onInteraction,
                    onNavigation = onNavigation,
                )
            } else {
                // A null dashboard type is not treated as on order, so it falls through to
                // CompleteDashboard.
                if (homePageState.myDashboard.type?.isOnOrder() == true) {
                    // On order variant of the dashboard
                    OnOrderDashboard(
                        onNavigation = onNavigation,
                        state = homePageState,
                    )
                } else {
                    CompleteDashboard(
                        state = homePageState,
                        isOnline = isOnline,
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

        // An event counts only while it has a non-empty id and has not been read yet.
        val wasEventRead = homePageState.isEventRead
        val hasWarningEvent = !homePageState.warningEventId.isNullOrEmpty() && !wasEventRead
        // Remembered without a key, so it survives state updates and starts false on first
        // composition.
        val eventVisible = remember { mutableStateOf(false) }
        // Restarts only when hasWarningEvent flips, not on every homePageState change.
        LaunchedEffect(hasWarningEvent) {
            syncWarningEventState(hasWarningEvent, eventVisible)
        }
        val isVisible = isEventVisible(eventVisible)
        // This sits after the weighted column, so while visible it takes its height from the
        // bottom of the screen and shrinks the scrolling area.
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
            // A missing title is shown as an empty string. The event type is passed as detailType,
            // while the visible subtitle always comes from the "exclusive_event" translation.
            val title = homePageState.warningEventTitle.orEmpty()
            val subtitle = homePageState.warningEventType
            // The click lambda is keyed on every value it captures, so it never opens the event
            // with stale state or an old view model.
            WidgetEvent(
                title = title,
                subtitle = TranslationProvider.translateString("exclusive_event"),
                detailType = subtitle,
                onClick =
                    remember(
                        homePageState,
                        onInteraction,
                        onNavigation,
                        scope,
                        forYouViewModel,
                        genericCmsViewModel,
                    ) {
                        { openWarningEvent(homePageState, onInteraction, onNavigation, scope, forYouViewModel, genericCmsViewModel) }
                    },
            )
        }
    }
}
