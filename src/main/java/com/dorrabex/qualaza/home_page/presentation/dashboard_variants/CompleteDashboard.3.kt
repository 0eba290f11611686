package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionControls
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionHeatingFan
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionHonkAndFlash
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionLock
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens

/**
 * Card offering a call to the security service, with an action status and no bottom content.
 */
@Composable
private fun AlarmModeCard(
    onCallSecurityServiceClick: () -> Unit
) {
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        status = LamboCardInfoStatus.ACTION,
        bottomSlot = TranslationProvider.translateString("lcvts_alarm_entry_point_subtitle"),
        supportingText = TranslationProvider.translateString("call_security_service").uppercase(),
        bottomContent = {
        },
        onClick = remember(onCallSecurityServiceClick) { { onCallSecurityServiceClick() } },
    )
}

/**
 * Builds the quick-action row. Each service tile is shown when its service is available or
 * expired, and tapping it depends on connectivity and expiry.
 */
@Composable
private fun QuickActions(
    uiState: HomePageScreenState,
    internetStatusState: Boolean,
    honkAndFlashServiceState: HonkAndFlashServiceState,
    remotePreTripClimaServiceState: RemotePreTripClimaServiceState,
    lockUnlockServiceState: LockUnlockServiceState,
    vtsServiceState: VtsServiceState,
    carFinderServiceState: CarFinderServiceState,
    remoteHeatingServiceState: RemoteHeatingServiceState,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
    ) {
        // The service tiles appear only for a paired vehicle with terms accepted, privacy mode
        // off, and no THEFT or ALARM navigation status. Otherwise the row holds at most the
        // Controls tile.
        if (uiState.isCurrentVehiclePaired &&
            !uiState.shouldShowTermsAndPrivacy &&
            !uiState.isCurrentVehicleInPrivacyMode &&
            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
            vtsServiceState.navigationStatus != NavigationStatus.ALARM
        ) {
            // Expired services stay visible but are not clickable.
            val rluIsExpired = uiState
                .expiredServicesRawValues
                .contains("rlu_v1")
            // The tile is shown if the service is available or listed as expired. Tapping also
            // requires an internet connection.
            if (lockUnlockServiceState.isAvailable || rluIsExpired) {
                QuickActionLock(
                    isClickable = internetStatusState && !rluIsExpired,
                    isActive = lockUnlockServiceState.status == ConnectedServiceStatus.ACTIVE,
                    isInitiatedFromOtherApp = lockUnlockServiceState.status == ConnectedServiceStatus.PENDING,
                    rluServiceState = lockUnlockServiceState.isLoading,
                    onClick = remember(lockUnlockServiceState, onInteraction) {
                        {
                            // An ACTIVE status logs UnlockQA and any other status logs LockQA. The
                            // interaction sent afterwards is the same either way.
                            if (lockUnlockServiceState.status == ConnectedServiceStatus.ACTIVE) {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.UnlockQA)
                            } else {
                                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.LockQA)
                            }
                            onInteraction(HomePageActions.Interaction.OnLockUnlock)
                        }
                    }
                )
            }

            val rhonkIsExpired = uiState
                .expiredServicesRawValues
                .contains("rhonk_v1")
            // Unlike the other tiles, this one also stays visible while a request is loading, even
            // when the service is neither available nor expired.
            if (honkAndFlashServiceState.isAvailable || rhonkIsExpired || honkAndFlashServiceState.isLoading) {
                QuickActionHonkAndFlash(
                    isClickable = internetStatusState &&
                            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                            vtsServiceState.navigationStatus != NavigationStatus.ALARM &&
                            !rhonkIsExpired,
                    isActive = honkAndFlashServiceState.status == ConnectedServiceStatus.ACTIVE,
                    isInitiatedFromOtherApp = honkAndFlashServiceState.status == ConnectedServiceStatus.PENDING,
                    rhonkServiceState = honkAndFlashServiceState.isLoading,
                    onClick = remember(onInteraction) {
                        { onInteraction(HomePageActions.Interaction.OnHonkAndFlash) }
                    }
                )
            }

            // Remote pre-trip clima and remote heating share the same tile composable. Only the
            // state they read and the interaction they dispatch differ.
            val rclimaIsExpired = uiState
                .expiredServicesRawValues
                .contains("rclima_v1")
            if (remotePreTripClimaServiceState.isAvailable || rclimaIsExpired) {
                QuickActionHeatingFan(
                    isActive = remotePreTripClimaServiceState.status == ConnectedServiceStatus.ACTIVE,
                    isClickable = internetStatusState &&
                            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                            vtsServiceState.navigationStatus != NavigationStatus.ALARM &&
                            !rclimaIsExpired,
                    rServiceState = remotePreTripClimaServiceState.isLoading,
                    isInitiatedFromOtherApp = remotePreTripClimaServiceState.status == ConnectedServiceStatus.PENDING,
                    onToggleClima = remember(onInteraction) {
                        { onInteraction(HomePageActions.Interaction.OnToggleClima) }
                    }
                )
            }

            val rheatingIsExpired = uiState
                .expiredServicesRawValues
                .contains("rheating_v1")
            if (remoteHeatingServiceState.isAvailable || rheatingIsExpired) {
                QuickActionHeatingFan(
                    isActive = remoteHeatingServiceState.status == ConnectedServiceStatus.ACTIVE,
                    isClickable = internetStatusState &&
                            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                            vtsServiceState.navigationStatus != NavigationStatus.ALARM &&
                            !rheatingIsExpired,
                    rServiceState = remoteHeatingServiceState.isLoading,
                    isInitiatedFromOtherApp = remoteHeatingServiceState.status == ConnectedServiceStatus.PENDING,
                    onToggleClima = remember(onInteraction) {
                        { onInteraction(HomePageActions.Interaction.OnToggleRemoteHeating) }
                    }
                )
            }
        }

        // This sits outside the pairing, privacy and alarm gate, so the Controls tile still shows
        // in those states. Only a PREVIOUS dashboard hides it.
        if (uiState.myDashboard.type != DashboardType.PREVIOUS) {
            QuickActionControls(
                onClick = remember(onInteraction) {
                    { onInteraction(HomePageActions.Interaction.GoToControls) }
                },
                isLoading = uiState.isLoading
            )
        }
    }
}
