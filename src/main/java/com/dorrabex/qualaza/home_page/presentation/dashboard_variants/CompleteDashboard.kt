package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import com.dorrabex.qualaza.MainActivityViewModel
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.connectivity.services.CarFinderServiceState
import com.dorrabex.qualaza.connectivity.services.RtsServiceState
import com.dorrabex.qualaza.connectivity.services.VsrServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.HonkAndFlashServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.LockUnlockServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemoteHeatingServiceState
import com.dorrabex.qualaza.connectivity.services.quick_actions.RemotePreTripClimaServiceState
import com.dorrabex.qualaza.connectivity.services.toLatLng
import com.dorrabex.qualaza.connectivity.services.vts.VtsServiceState
import com.dorrabex.qualaza.controls.data.NavigationStatus
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.roundTo
import com.dorrabex.qualaza.home_page.cards.LamboInfoKpi
import com.dorrabex.qualaza.home_page.cards.LamboInfoKpiType
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.domain.models.EmissionDataType
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleFinderCard
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.qualaza.home_page.rts.data.mapper.averageFuelConsumption
import com.dorrabex.qualaza.home_page.rts.data.mapper.range
import com.dorrabex.qualaza.home_page.rts.data.mapper.toDistanceRTS
import com.dorrabex.qualaza.home_page.rts.data.mapper.totalTravelTime
import com.dorrabex.qualaza.home_page.rts.presentation.widgets.LamboRtsWidget
import com.dorrabex.qualaza.vsr.inspect.domain.getIcons
import com.dorrabex.qualaza.vsr.inspect.domain.toBadgeSemanticStatus
import com.dorrabex.qualaza.vsr.inspect.domain.toCampaignRecallWarnings
import com.dorrabex.qualaza.vts.presentation.widget.VtsCard
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardAccordion
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardGallery
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfo
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.emissions_and_consumptions.EmissionsAndConsumptionsElement
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import org.koin.compose.viewmodel.koinViewModel
import technology.cariad.cat.mbb.status.DriveStatus

@Composable
fun CompleteDashboard(
    uiState: HomePageScreenState,
    internetStatusState: Boolean,
    rtsServiceState: RtsServiceState,
    vsrServiceState: VsrServiceState,
    honkAndFlashServiceState: HonkAndFlashServiceState,
    remotePreTripClimaServiceState: RemotePreTripClimaServiceState,
    lockUnlockServiceState: LockUnlockServiceState,
    carFinderServiceState: CarFinderServiceState,
    remoteHeatingServiceState: RemoteHeatingServiceState,
    vtsServiceState: VtsServiceState,
    onInteraction: (HomePageActions.Interaction) -> Unit,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    val mainActivityViewModel = koinViewModel<MainActivityViewModel>()
    // collectAsState recomposes the dashboard whenever the view model's internet availability
    // changes.
    val isInternetAvailable by mainActivityViewModel.isInternetAvailable().collectAsState()

    // Keyed on Unit, so the screen view is sent once each time this enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.Home)
    }

    // This is composed before the padded Column, so it sits outside that padding. Each value is
    // null when emissionData or its field is missing.
    if (uiState.isDE) {
        EmissionsAndConsumptionsElement(
            emissions = uiState.myDashboard.emissionData?.emissions?.toString(
                uiState.lengthMeasurementSystem,
                EmissionDataType.EMISSIONS,
            ),
            consumption = uiState.myDashboard.emissionData?.consumption?.toString(
                uiState.lengthMeasurementSystem,
                EmissionDataType.CONSUMPTION,
            ),
        )
    }

    val hasWarnings: Boolean
    // Both sides are maps, and Map.plus lets the right-hand side win on a shared key. A campaign
    // recall entry therefore replaces a VSR warning with the same key. With no timeline activities
    // only the VSR warnings remain.
    val badgeWarnings = vsrServiceState.warningList + (uiState.myDashboard.lastTimelineActivities?.toCampaignRecallWarnings() ?: emptyMap())
    val warnings = badgeWarnings
    // This flag is true only for the PREVIOUS dashboard type, whatever the warning count. It hides
    // the finder, KPI and trip widgets and sends the inspect card to the car history instead of
    // the VSR screen.
    hasWarnings = uiState.myDashboard.type == DashboardType.PREVIOUS

    Column(
        modifier = Modifier.padding(Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
    ) {
        // Each service id's raw value is translated to the display name used in the banner texts.
        val expiredServices = uiState.expiredServices.map { TranslationProvider.translateString(it.id.rawValue) }
        val expiringServices = uiState.expiringServices.map { TranslationProvider.translateString(it.id.rawValue) }

        // A PREVIOUS dashboard shows neither warnings nor banners. Quick actions and the cards
        // below are still composed.
        if (uiState.myDashboard.type != DashboardType.PREVIOUS) {
            //Warnings
            Warnings(warnings, onNavigation)

            // A when runs only its first matching branch, so at most one banner shows and the
            // branch order is the priority. Terms and privacy comes first, then privacy mode,
            // pairing, expired services, expiring services, VTS activation, theft, alarm, and
            // finally unavailable services.
            when {
                // 1. Privacy terms & policy
                uiState.shouldShowTermsAndPrivacy -> {
                    PrivacyPolicyCard(
                        isCarPaired = uiState.isCurrentVehiclePaired,
                        isLoading = uiState.isLoading,
                        onInteraction = onInteraction,
                        onNavigation = onNavigation
                    )
                }

                // 2. Privacy mode active
                uiState.isCurrentVehicleInPrivacyMode -> {
                    PrivacyModeCard(
                        onClick = {
                            onInteraction(HomePageActions.Interaction.OnDeactivatePrivacyModeClick)
                        }
                    )
                }

                // Pairing uses the internetStatusState parameter, while the inspect card texts use
                // the view-model flow. The two can disagree for a moment.
                uiState.myDashboard.connectivity?.isConnectible() == true && !uiState.isCurrentVehiclePaired && internetStatusState -> {
                    // An empty banner image string is passed as null instead of "".
                    PairingCard(
                        image = if (uiState.bannerPairingImage != "") uiState.bannerPairingImage else null,
                        isLoading = uiState.isLoading,
                        onInteraction = onInteraction
                    )
                }

                expiredServices.isNotEmpty() && uiState.isCurrentVehiclePaired -> {
                    LamboCardInfo(
                        title = if (expiredServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expired_service_title")
                        } else {
                            TranslationProvider.translateString("expired_services_banner_title")
                        },
                        subtitle = if (expiredServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expired_service_subtitle")
                                .replace("*(service)*", expiredServices[0])
                        } else {
                            TranslationProvider.translateString("marketplace_dashboard_expired_services_subtitle")
                                .replace("*(services)*", expiredServices.joinToString(", "))
                        },
                        buttonText = TranslationProvider.translateString("discover_more"),
                        onClick = onClick@{
                            // The analytics event is sent before navigating away.
                            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.BannerServicesExpiredDiscoverMore)
                            onNavigation(HomePageActions.Navigation.GoToMarketplace)
                        },
                        status = com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus.ACTION,
                        iconResId = R.drawable.expired_services_image,
                        onDismiss = {}
                    )
                }

                // Expiring services are announced only when nothing has expired and the vehicle is
                // paired. An expired banner always outranks this one.
                expiringServices.isNotEmpty() && expiredServices.isEmpty() && uiState.isCurrentVehiclePaired -> {
                    LamboCardInfo(
                        title = if (expiringServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expiring_service_title")
                        } else {
                            TranslationProvider.translateString("expiring_services_banner_title")
                        },
                        subtitle = if (expiringServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expiring_service_subtitle")
                                .replace("*(service)*", expiringServices[0])
                        } else {
                            TranslationProvider.translateString("marketplace_dashboard_expiring_services_subtitle")
                                .replace("*(services)*", expiringServices.joinToString(", "))
                        },
                        buttonText = TranslationProvider.translateString("discover_more"),
                        onClick = onClick@{
                            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.BannerServicesExpiringDiscoverMore)
                            onNavigation(HomePageActions.Navigation.GoToMarketplace)
                        },
                        status = com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus.ACTION,
                        iconResId = R.drawable.img_marketplace_detail,
                        onDismiss = {}
                    )
                }

                // The activation banner shows only while VTS is available and its status is
                // INACTIVE. Theft and alarm are handled by the branches after it.
                vtsServiceState.isAvailable() && vtsServiceState.navigationStatus == NavigationStatus.INACTIVE -> {
                    VtsCard(
                        title = TranslationProvider.translateString("lcvts_activate_banner_title")
                            .uppercase(),
                        subtitle = TranslationProvider.translateString("vts_entry_point_subtitle"),
                        resIdImage = R.drawable.vts_card,
                        buttonText = TranslationProvider.translateString("activate_now"),
                        onButtonClick = { onInteraction(HomePageActions.Interaction.GoToFirstActivationVts) }
                    )
                }

                vtsServiceState.navigationStatus == NavigationStatus.THEFT -> {
                    TheftModeCard(
                        onClick = {
                            onInteraction(HomePageActions.Interaction.OnCallSecurityServiceForTheftMode)
                        }
                    )
                }

                vtsServiceState.navigationStatus == NavigationStatus.ALARM -> {
                    AlarmModeCard(
                        onClick = {
                            onInteraction(HomePageActions.Interaction.OnCallSecurityServiceForAlarmMode)
                        }
                    )
                }

                uiState.showUnavailableServicesBanner -> {
                    UnavailableServicesCard(
                        onClick = {
                            onInteraction(HomePageActions.Interaction.OnUnavailableServicesBannerClick)
                        }
                    )
                }
            }
        }

        QuickActions(
            uiState,
            internetStatusState,
            honkAndFlashServiceState,
            remotePreTripClimaServiceState,
            lockUnlockServiceState,
            vtsServiceState,
            carFinderServiceState,
            remoteHeatingServiceState,
            onInteraction,
            onNavigation
        )

        // A missing model name becomes "" for the accordion items.
        val model = uiState.myDashboard.modelTypeName ?: ""

        // Most recent activity first, by next date or else by date
        val timelineActivities =
            uiState.myDashboard.lastTimelineActivities?.sortedWith { first, second ->
                run {
                    val firstDate = first.nextDate?.let {
                        DateUtils.parse(it, DatePattern.yyyy_MM_dd)
                    } ?: first.date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
                    val secondDate = second.nextDate?.let {
                        DateUtils.parse(it, DatePattern.yyyy_MM_dd)
                    } ?: second.date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
                    compareValues(secondDate, firstDate)
                }
            }?.map {
                it.toAccordionItem(
                    modelTypeName = model
                )
            } ?: emptyList()
        // The timeline button exists only when there are activities. Null leaves the accordion
        // without an action.
        val actionStatus: (@Composable () -> Unit)? =
            if (timelineActivities.isNotEmpty()) {
                {
                    ButtonSecondary(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .padding(top = Tokens.paddings.p2),
                        text = TranslationProvider.translateString("discover_timeline"),
                        onClick = { onNavigation(HomePageActions.Navigation.GoToCarHistory) },
                    )
                }
            } else {
                null
            }

        if (!hasWarnings) {
            // The same privacy, pairing and theft or alarm conditions gate the finder, the KPI and
            // the connected inspect card. If you change one, change the others so they stay in
            // step.
            if (carFinderServiceState.isAvailable() &&
                !uiState.isCurrentVehicleInPrivacyMode &&
                !uiState.shouldShowTermsAndPrivacy &&
                uiState.isCurrentVehiclePaired &&
                vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                vtsServiceState.navigationStatus != NavigationStatus.ALARM
            ) {
                VehicleFinderCard(
                    vehicleLocation = uiState.vehicleAddress,
                    distanceFromCar =
                        uiState.vehicleDistance?.let {
                            "${it.withUnitOfMeasure(uiState.lengthMeasurementSystem)} ${TranslationProvider.translateString("remote_alert_modal_distance_from_car")}"
                        },
                    position = carFinderServiceState.vehiclePosition?.toLatLng(),
                    rotation = carFinderServiceState.vehicleRotation,
                    sideImageUrl = uiState.vehicleImages?.externTop?.takeIf { it.isNotBlank() },
                    isLoading = carFinderServiceState.isLoading(),
                    onCardClick = {
                        when {
                            uiState.isSearchPoiAvailable() -> {
                                onInteraction(HomePageActions.Interaction.OnCarFinderCardClick)
                            }

                            carFinderServiceState.vehiclePosition != null -> {
                                onInteraction(HomePageActions.Interaction.OnCarFinderNoProfileCardClick)
                            }
                        }
                    },
                )
            }

            if (uiState.isCurrentVehiclePaired &&
                vsrServiceState.isAvailable() &&
                !uiState.isCurrentVehicleInPrivacyMode &&
                !uiState.shouldShowTermsAndPrivacy &&
                vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                vtsServiceState.navigationStatus != NavigationStatus.ALARM
            ) {
                // Any known drive type other than UNSUPPORTED is shown as HYBRID. A null or
                // UNSUPPORTED drive type falls back to FUEL.
                val kpiType =
                    if (vsrServiceState.driveType != null &&
                        vsrServiceState.driveType != DriveStatus.Type.UNSUPPORTED
                    ) {
                        LamboInfoKpiType.HYBRID
                    } else {
                        LamboInfoKpiType.FUEL
                    }
                LamboInfoKpi(
                    title = TranslationProvider.translateString("widget_info_kpi_total_range"),
                    kmRange = vsrServiceState.totalRange,
                    fuelRange = vsrServiceState.fuelRange,
                    fuelPercentage = vsrServiceState.fuelPercentage,
                    electricRange = vsrServiceState.electricRange ?: 0,
                    electricPercentage = vsrServiceState.electricPercentage ?: 0f,
                    isLoading = vsrServiceState.isLoading(),
                    measurementSystem = vsrServiceState.measurementSystem,
                    type = kpiType,
                )
            }
        }
        // With zero warnings the text depends on connectivity: the all-ok text when online and the
        // not-connected badge text when offline. One warning uses the singular key, and any other
        // count is prefixed, e.g. 3 gives "3 " followed by the plural key.
        val subtitleCard =
            when (warnings.size) {
                0 ->
                    if (isInternetAvailable) {
                        TranslationProvider.translateString("vsr_all_ok")
                    } else {
                        TranslationProvider.translateString("not_connected_card_badge")
                    }
                1 -> "1 ${TranslationProvider.translateString("warning")}"
                else -> "${warnings.size} ${TranslationProvider.translateString("warnings")}"
            }

        if (uiState.isCurrentVehiclePaired &&
            vsrServiceState.isAvailable() &&
            !uiState.isCurrentVehicleInPrivacyMode &&
            !uiState.shouldShowTermsAndPrivacy &&
            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
            vtsServiceState.navigationStatus != NavigationStatus.ALARM
        ) {
            LamboCardAccordion(
                isLoading = carFinderServiceState.isLoading(),
                title = TranslationProvider.translateString("inspect"),
                subtitle = TranslationProvider.translateString("inspect_dashboard_subtitle_connected"),
                rightContent = subtitleCard,
                bottomText =
                    uiState.myDashboard.maintenanceDate
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { "${TranslationProvider.translateString("vsr_next_service")} ${uiState.myDashboard.maintenanceDate}" },
                imageRes = warnings.getIcons(maxItems = 1).first(),
                statusDotIconRes = R.drawable.ic_car_service,
                badgeSemanticStatus = warnings.toBadgeSemanticStatus(),
                accordionTitle1 = TranslationProvider.translateString("your_vehicle_timeline"),
                accordionSubtitle1 =
                    if (timelineActivities.isNotEmpty()) {
                        TranslationProvider.translateString(
                            "see_detail",
                        )
                    } else {
                        ""
                    },
                accordionList = timelineActivities,
                widgetSize = uiState.myDashboard.widgetConfiguration?.widgetSize ?: WidgetSize.M,
                onClick = {
                    onNavigation(
                        if (hasWarnings) {
                            HomePageActions.Navigation.GoToCarHistory
                        } else {
                            HomePageActions.Navigation.GoToVSRScreen
                        },
                    )
                },
                onTextClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectSeeDetails)
                },
                actionStatus = actionStatus
            )
        } else {
            // In this not-connected variant, being offline overrides the warnings. The
            // not-connected icon and the Alert badge are shown even when warnings exist.
            LamboCardAccordion(
                isLoading = carFinderServiceState.isLoading(),
                title = TranslationProvider.translateString("inspect"),
                subtitle = TranslationProvider.translateString("inspect_dashboard_subtitle_not_connected"),
                rightContent = subtitleCard,
                bottomText =
                    uiState.myDashboard.maintenanceDate
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { "${TranslationProvider.translateString("vsr_next_service")} ${uiState.myDashboard.maintenanceDate}" },
                imageRes = if (isInternetAvailable) warnings.getIcons(maxItems = 1).first() else R.drawable.ic_not_connected,
                statusDotIconRes = R.drawable.ic_car_service,
                badgeSemanticStatus = if (isInternetAvailable) warnings.toBadgeSemanticStatus() else  BadgeSemanticStatus.Alert,
                accordionTitle1 = TranslationProvider.translateString("your_vehicle_timeline"),
                accordionSubtitle1 =
                    if (timelineActivities.isNotEmpty()) {
                        TranslationProvider.translateString(
                            "see_detail",
                        )
                    } else {
                        ""
                    },
                accordionList = timelineActivities,
                widgetSize = uiState.myDashboard.widgetConfiguration?.widgetSize ?: WidgetSize.M,
                onClick = {
                    onNavigation(
                        if (hasWarnings) {
                            HomePageActions.Navigation.GoToCarHistory
                        } else {
                            HomePageActions.Navigation.GoToVSRScreen
                        },
                    )
                },
                onTextClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectSeeDetails)
                },
                actionStatus = actionStatus
            )
        }

        // The trip widget appears only for connectible vehicles on a non-PREVIOUS dashboard. Every
        // other case shows the media gallery in the same slot.
        if (uiState.myDashboard.connectivity?.isConnectible() == true && !hasWarnings) {
            // Trip data counts only when the service is available, the trip list is non-empty and
            // the terms are accepted. Without it the widget is forced to S whatever the configured
            // size. With it, the configured size is used, defaulting to S.
            val hasRtsData = rtsServiceState.isAvailable() && rtsServiceState.shortTermTrips?.isNotEmpty() == true && !uiState.shouldShowTermsAndPrivacy
            LamboRtsWidget(
                widgetSize =
                    if (hasRtsData) {
                        uiState.myDashboard.widgetConfiguration?.widgetSize ?: WidgetSize.S
                    } else {
                        WidgetSize.S
                    },
                distances = rtsServiceState.shortTermTrips?.toDistanceRTS() ?: emptyList(),
                isLoading = rtsServiceState.isLoading(),
                totalTravelTime = rtsServiceState.shortTermTrips?.totalTravelTime() ?: 0L,
                totalDistance = (rtsServiceState.shortTermTrips?.range() ?: 0.0).roundTo(0),
                averageFuelConsumption =
                    rtsServiceState.shortTermTrips
                        ?.averageFuelConsumption()
                        .roundTo(1),
                measurement = uiState.lengthMeasurementSystem,
                title = TranslationProvider.translateString("trip_experience"),
                onClick = {
                    onInteraction(HomePageActions.Interaction.GoToTripExperience)
                },
                onClickConnectNow = { onInteraction(HomePageActions.Interaction.GoToTripExperience) },
            )
        } else {
            LamboCardGallery(
                title = TranslationProvider.translateString("car_play_element_media_gallery_title"),
                imageUrls = uiState.myDashboard.last4GalleryImages ?: emptyList(),
                onNavigateTo = { onNavigation(HomePageActions.Navigation.GoToMediaGallery) }
            )
        }

        VehicleInformationCard(
            uiState = uiState,
            onInteraction = onInteraction,
            onNavigation = onNavigation
        )

        ContactAndHelpCard(
            onClick = { onNavigation(HomePageActions.Navigation.GoToContactAndHelp) }
        )

        EditDashboardButton(
            modifier = Modifier.padding(top = Tokens.paddings.p2),
            onClick = { onNavigation(HomePageActions.Navigation.GoToEditDashboard) }
        )

        // The disclaimer icons and text appear only on the DE variant, and only when a disclaimer
        // is present.
        if (uiState.myDashboard.emissionData?.disclaimer != null && uiState.isDE) {
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                horizontalAlignment = Alignment.Start
            ) {
                val emissionsText = listOf(
                    Pair(
                        com.dorrabex.lamborghini_design_system.R.drawable.ic_consuption,
                        TranslationProvider.translateString("consumption_disclaimer")
                    ),
                    Pair(
                        com.dorrabex.lamborghini_design_system.R.drawable.ic_emission,
                        TranslationProvider.translateString("emissions_discalimer")
                    )
                )

                emissionsText.forEach {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painter = painterResource(it.first),
                            contentDescription = null,
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4
                        )
                        Spacer8()
                        Text(
                            text = it.second,
                            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                            style = Tokens.typography.label3.regular
                        )
                    }
                }
            }

            Text(
                text = uiState.myDashboard.emissionData?.disclaimer ?: "",
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                style = Tokens.typography.body3.regular
            )
        }
    }
}
