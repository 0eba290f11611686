/*
 * Builds the full home dashboard as one Compose column: an emissions header for the DE case, a
 * single prioritised banner slot, a quick action row, the vehicle finder and range KPI, the
 * inspect accordion with a sorted service timeline, a trip or gallery widget, vehicle information,
 * help and edit entries, and an emissions disclaimer. CompleteDashboard takes the screen state
 * plus one state object per connected service. The private composables render cards and send
 * clicks out through the onInteraction and onNavigation callbacks. Most cards share one visibility
 * gate, repeated at each use: a paired vehicle, shouldShowTermsAndPrivacy false, privacy mode off,
 * and a VTS navigation status other than THEFT or ALARM.
 */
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
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.presentation.text.AsyncTextHelper
import com.dorrabex.qualaza.vsr.inspect.domain.Warning
import com.dorrabex.qualaza.vsr.inspect.domain.getIcon
import com.dorrabex.qualaza.vsr.inspect.domain.getSubtitle
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.notification.LamboNotificationInfo
import org.koin.compose.getKoin
import androidx.compose.runtime.remember
import com.dorrabex.qualaza.connectivity.domain.ConnectedServiceStatus
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionControls
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionHeatingFan
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionHonkAndFlash
import com.dorrabex.qualaza.home_page.quick_actions.QuickActionLock
import androidx.compose.ui.tooling.preview.Devices
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerBig
import com.dorrabex.qualaza.home_page.domain.models.ConnectivityIndicatorStatus
import com.dorrabex.lamborghini_design_system.components.badge.LamboBadgeSemantic
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalClipboard
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardText
import com.dorrabex.lamborghini_design_system.components.cards.LamboExperienceCardDataField
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.LamboQuickActionsCard
import kotlinx.coroutines.launch
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivity
import com.dorrabex.qualaza.home_page.domain.models.TimeLineActivityType
import com.dorrabex.lamborghini_design_system.components.cards.utils.AccordionCardExpandedItemData

/**
 * Composes the dashboard top to bottom in a fixed order. It reads the passed states plus the
 * internet flag from MainActivityViewModel, which gives two separate online signals. The
 * internetStatusState parameter gates the pairing banner and the quick actions. The view-model
 * flag chooses the inspect card's badge text, and in its not-connected variant also the icon and
 * status.
 */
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
    // Resolved through Koin; collectAsState makes this composable recompose whenever the view
    // model's internet flag emits a new value.
    val mainActivityViewModel = koinViewModel<MainActivityViewModel>()
    val isInternetAvailable by mainActivityViewModel.isInternetAvailable.collectAsState()

    // Keyed on Unit, so the screen view is sent once when the dashboard enters composition and not
    // on each recomposition; leaving and re-entering composition sends it again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.Home)
    }

    // Drawn before the Column and outside its padding. With no emission data both values are null;
    // each value that is present is formatted with the length measurement system and its own
    // EmissionDataType.
    if (uiState.isDE) {
        EmissionsAndConsumptionsElement(
            emission = uiState.myDashboard.emissionData?.emissions?.toString(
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
    // Adding two maps keeps the keys of both; when a campaign recall warning shares a key with a
    // VSR warning, the recall entry replaces it. Example: VSR keys a and b plus recall keys b and
    // c give three warnings, with b taken from the recall map. A null timeline adds nothing.
    val badgeWarnings = vsrServiceState.warningList + (uiState.myDashboard.lastTimelineActivities?.toCampaignRecallWarnings() ?: emptyMap())
    val warnings = badgeWarnings
    // hasWarnings is true only when the dashboard type is PREVIOUS and does not look at the
    // warning map. When true it hides the finder card, the range KPI and the trip widget, and
    // makes the inspect card open the car history instead of the VSR screen.
    hasWarnings = uiState.myDashboard.type == DashboardType.PREVIOUS

    Column(
        modifier = Modifier.padding(Tokens.paddings.p3),
        verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2),
    ) {
        // Each service id's raw value is used as a translation key to get a display name; the two
        // name lists drive the expired and expiring banners below.
        val expiredServices = uiState.expiredServices.map { TranslationProvider.translateString(it.id.rawValue) }
        val expiringServices = uiState.expiringServices.map { TranslationProvider.translateString(it.id.rawValue) }

        // For the PREVIOUS dashboard type both the warnings notification and the whole banner slot
        // are skipped.
        if (uiState.myDashboard.type != DashboardType.PREVIOUS) {
            //Warnings
            Warnings(warnings, onNavigation)

            // Shows at most one banner: the first true branch wins and later branches are not
            // checked. Example: a paired vehicle with an expired service and VTS status THEFT
            // shows the expired services card, not the theft card. When no branch matches, nothing
            // is drawn here.
            when {
                // 1. Privacy terms & policy
                uiState.shouldShowTermsAndPrivacy -> {
                    // Shows a shimmer while uiState.isLoading is true, and the terms card
                    // otherwise.
                    PrivacyPolicyCard(
                        isVehicleConnected = uiState.isCurrentVehiclePaired,
                        isLoading = uiState.isLoading,
                        onInteraction = onInteraction,
                        onNavigation = onNavigation
                    )
                }

                // 2. Privacy mode active
                uiState.isCurrentVehicleInPrivacyMode -> {
                    // Deactivation is only forwarded as an interaction; the card keeps no state of
                    // its own.
                    PrivacyModeCard(
                        onDeactivateClick = {
                            onInteraction(HomePageActions.Interaction.OnDeactivatePrivacyModeClick)
                        }
                    )
                }

                // Needs all three conditions: a connectible vehicle, no pairing yet, and
                // internetStatusState true. An empty bannerPairingImage is passed as null, so the
                // card receives either a non-empty string or nothing.
                uiState.myDashboard.connectivity?.isConnectible == true && !uiState.isCurrentVehiclePaired && internetStatusState -> {
                    PairingCard(
                        bannerPairingImage = if (uiState.bannerPairingImage != "") uiState.bannerPairingImage else null,
                        isLoading = uiState.isLoading,
                        onInteraction = onInteraction
                    )
                }

                // Reached only when no earlier branch matched and the vehicle is paired. Title and
                // subtitle switch between singular and plural keys on the list size, and the
                // placeholder in the subtitle is replaced by the names. Example: names A and B
                // pick the plural keys and replace *(services)* with A, B; the single name A
                // replaces *(service)* with A.
                expiredServices.isNotEmpty() && uiState.isCurrentVehiclePaired -> {
                    LamboCardInfo(
                        title = if (expiredServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expired_service_title")
                        } else {
                            TranslationProvider.translateString("expired_services_banner_title")
                        },
                        description = if (expiredServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expired_service_subtitle")
                                .replace("*(service)*", expiredServices[0])
                        } else {
                            TranslationProvider.translateString("marketplace_dashboard_expired_services_subtitle")
                                .replace("*(services)*", expiredServices.joinToString(", "))
                        },
                        buttonText = TranslationProvider.translateString("discover_more"),
                        onButtonClick = onClick@{
                            // The analytics event is sent before navigating to the marketplace;
                            // the expiring banner keeps the same order.
                            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.BannerServicesExpiredDiscoverMore)
                            onNavigation(HomePageActions.Navigation.GoToMarketplace)
                        },
                        status = com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus.ACTION,
                        imageRes = R.drawable.expired_services_image
                    )
                }

                // Expiring services get this banner only while nothing has expired, so an expired
                // service always takes the slot first. Wording follows the same singular and
                // plural rule as the expired banner.
                expiringServices.isNotEmpty() && expiredServices.isEmpty() && uiState.isCurrentVehiclePaired -> {
                    LamboCardInfo(
                        title = if (expiringServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expiring_service_title")
                        } else {
                            TranslationProvider.translateString("expiring_services_banner_title")
                        },
                        description = if (expiringServices.size == 1) {
                            TranslationProvider.translateString("marketplace_dashboard_expiring_service_subtitle")
                                .replace("*(service)*", expiringServices[0])
                        } else {
                            TranslationProvider.translateString("marketplace_dashboard_expiring_services_subtitle")
                                .replace("*(services)*", expiringServices.joinToString(", "))
                        },
                        buttonText = TranslationProvider.translateString("discover_more"),
                        onButtonClick = onClick@{
                            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.BannerServicesExpiringDiscoverMore)
                            onNavigation(HomePageActions.Navigation.GoToMarketplace)
                        },
                        status = com.dorrabex.lamborghini_design_system.components.cards.LamboCardInfoStatus.ACTION,
                        imageRes = R.drawable.img_marketplace_detail
                    )
                }

                // Offers VTS activation only while the service is available and its navigation
                // status is INACTIVE; the title is upper-cased here, after translation.
                vtsServiceState.isAvailable && vtsServiceState.navigationStatus == NavigationStatus.INACTIVE -> {
                    VtsCard(
                        title = TranslationProvider.translateString("lcvts_activate_banner_title")
                            .uppercase(),
                        subtitle = TranslationProvider.translateString("vts_entry_point_subtitle"),
                        image = R.drawable.vts_card,
                        buttonTitle = TranslationProvider.translateString("activate_now"),
                        onClick = { onInteraction(HomePageActions.Interaction.GoToFirstActivationVts) }
                    )
                }

                // THEFT and ALARM each get a card with a call-security action. Both checks sit
                // below the privacy, pairing and service banners, so any of those that matches is
                // shown instead.
                vtsServiceState.navigationStatus == NavigationStatus.THEFT -> {
                    TheftModeCard(
                        onCallSecurityServiceClick = {
                            onInteraction(HomePageActions.Interaction.OnCallSecurityServiceForTheftMode)
                        }
                    )
                }

                // Sends OnCallSecurityServiceForAlarmMode, an interaction distinct from the one
                // the theft card sends.
                vtsServiceState.navigationStatus == NavigationStatus.ALARM -> {
                    AlarmModeCard(
                        onCallSecurityServiceClick = {
                            onInteraction(HomePageActions.Interaction.OnCallSecurityServiceForAlarmMode)
                        }
                    )
                }

                // Lowest priority: shown only when none of the privacy, pairing, expired,
                // expiring, VTS, theft or alarm branches applied.
                uiState.showUnavailableServicesBanner -> {
                    UnavailableServicesCard(
                        onDiscoverMore = {
                            onInteraction(HomePageActions.Interaction.OnUnavailableServicesBannerClick)
                        }
                    )
                }
            }
        }

        // The row is always composed; QuickActions decides internally which buttons appear in it.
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

        // Model name that replaces the *(car)* placeholder in timeline labels; empty when the
        // model is unknown.
        val model = uiState.myDashboard.modelTypeName ?: ""

        // Most recent activity first, by next date or else by date
        val timelineActivities =
            uiState.myDashboard.lastTimelineActivities?.sortedWith { first, second ->
                run {
                    // Each side uses its parsed next date, and falls back to its parsed date when
                    // the next date is missing or its parse gives null. compareValues with the
                    // arguments swapped gives descending order, and since compareValues ranks null
                    // below any value, activities with no usable date go last. Example: one entry
                    // with a later next date, one with only an earlier date and one with neither
                    // are ordered in exactly that way. sortedWith is stable, so entries with equal
                    // dates keep their input order.
                    val firstDate = first.nextDate?.let {
                        DateUtils.parse(it, DatePattern.yyyy_MM_dd)
                    } ?: first.date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
                    val secondDate = second.nextDate?.let {
                        DateUtils.parse(it, DatePattern.yyyy_MM_dd)
                    } ?: second.date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd) }
                    compareValues(secondDate, firstDate)
                }
            }?.map {
                // Sorting is done before this mapping, because the accordion items hold only
                // display text.
                it.toAccordionItem(
                    carModel = model
                )
            } ?: emptyList()
        // Without timeline entries no bottom button is built, and null is passed as bottomContent
        // to both accordion variants.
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

        // The finder card and the range KPI are skipped for the PREVIOUS dashboard type.
        if (!hasWarnings) {
            // Same gate as the inspect card's connected branch, with car finder availability in
            // place of VSR availability.
            if (carFinderServiceState.isAvailable &&
                !uiState.isCurrentVehicleInPrivacyMode &&
                !uiState.shouldShowTermsAndPrivacy &&
                uiState.isCurrentVehiclePaired &&
                vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                vtsServiceState.navigationStatus != NavigationStatus.ALARM
            ) {
                // The distance text is the value formatted in the user's length system followed by
                // a translated suffix, and stays null when the distance is unknown. A blank
                // top-view image URL is passed as null.
                VehicleFinderCard(
                    address = uiState.vehicleAddress,
                    distance =
                        uiState.vehicleDistance?.let {
                            "${it.withUnitOfMeasure(uiState.lengthMeasurementSystem)} ${TranslationProvider.translateString("remote_alert_modal_distance_from_car")}"
                        },
                    location = carFinderServiceState.vehiclePosition?.toLatLng(),
                    rotation = carFinderServiceState.vehicleRotation,
                    vehicleIconUrl = uiState.vehicleImages?.externTop?.takeIf { it.isNotBlank() },
                    isLoading = carFinderServiceState.isLoading,
                    onClick = {
                        when {
                            // Click routing: the full finder when POI search is available, the
                            // no-profile variant when only a vehicle position is known, and no
                            // action when neither holds.
                            uiState.isSearchPoiAvailable -> {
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
                vsrServiceState.isAvailable &&
                !uiState.isCurrentVehicleInPrivacyMode &&
                !uiState.shouldShowTermsAndPrivacy &&
                vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                vtsServiceState.navigationStatus != NavigationStatus.ALARM
            ) {
                // HYBRID whenever a drive type is reported and it is not UNSUPPORTED; a null or
                // UNSUPPORTED drive type falls back to FUEL.
                val kpiType =
                    if (vsrServiceState.driveType != null &&
                        vsrServiceState.driveType != DriveStatus.Type.UNSUPPORTED
                    ) {
                        LamboInfoKpiType.HYBRID
                    } else {
                        LamboInfoKpiType.FUEL
                    }
                // A missing electric range and a missing electric percentage are sent as zero
                // rather than null.
                LamboInfoKpi(
                    title = TranslationProvider.translateString("widget_info_kpi_total_range"),
                    value = vsrServiceState.totalRange,
                    fuelKm = vsrServiceState.fuelRange,
                    fuelPercentage = vsrServiceState.fuelPercentage,
                    electricKm = vsrServiceState.electricRange ?: 0,

                    electricPercentage = vsrServiceState.electricPercentage ?: 0f,
                    isLoading = vsrServiceState.isLoading,
                    measurementSystem = vsrServiceState.measurementSystem,
                    type = kpiType,
                )
            }
        }
        // Badge text from the warning count: 0 gives the all-ok text when online or the
        // not-connected text when offline, 1 gives 1 followed by the singular word, and 3 gives 3
        // followed by the plural word. The offline case reads the view-model flag, not
        // internetStatusState.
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

        // The connected variant needs a paired vehicle and VSR availability, with none of privacy
        // mode, pending terms, THEFT or ALARM; any other case gets the not-connected variant. Both
        // variants use the same timeline, tags, size and click routing.
        if (uiState.isCurrentVehiclePaired &&
            vsrServiceState.isAvailable &&
            !uiState.isCurrentVehicleInPrivacyMode &&
            !uiState.shouldShowTermsAndPrivacy &&
            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
            vtsServiceState.navigationStatus != NavigationStatus.ALARM
        ) {
            // Loading follows the VSR state. The second tag reads the next-service label followed
            // by the maintenance date, and it is null when that date is missing or empty. The size
            // falls back to M without a widget configuration.
            LamboCardAccordion(
                isLoading = vsrServiceState.isLoading,
                title = TranslationProvider.translateString("inspect"),
                description = TranslationProvider.translateString("inspect_dashboard_subtitle_connected"),
                tag1Text = subtitleCard,
                tag2Text =
                    uiState.myDashboard.maintenanceDate
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { "${TranslationProvider.translateString("vsr_next_service")} ${uiState.myDashboard.maintenanceDate}" },
                tag1Icon = warnings.getIcons(maxVisible = 1).first(),
                tag2Icon = R.drawable.ic_car_service,
                tag1Version = warnings.toBadgeSemanticStatus(),
                expandedTitle = TranslationProvider.translateString("your_vehicle_timeline"),
                dropdownLabel =
                    if (timelineActivities.isNotEmpty()) {
                        TranslationProvider.translateString(
                            "see_detail",
                        )
                    } else {
                        ""
                    },
                expandedItemsData = timelineActivities,
                size = uiState.myDashboard.widgetConfiguration?.widgetSize ?: WidgetSize.M,
                onClick = {
                    onNavigation(
                        if (hasWarnings) {
                            // hasWarnings here means a PREVIOUS dashboard, which opens the car
                            // history; every other dashboard type opens the VSR screen.
                            HomePageActions.Navigation.GoToCarHistory
                        } else {
                            HomePageActions.Navigation.GoToVSRScreen
                        },
                    )
                },
                onExpandClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectSeeDetails)
                },
                bottomContent = actionStatus
            )
        } else {
            // Loading follows the car finder state here. When the view-model flag reports offline,
            // the first tag shows the not-connected icon with Alert status whatever the warning
            // count; when online, icon and status come from the warnings just as in the connected
            // variant.
            LamboCardAccordion(
                isLoading = carFinderServiceState.isLoading,
                title = TranslationProvider.translateString("inspect"),
                description = TranslationProvider.translateString("inspect_dashboard_subtitle_not_connected"),
                tag1Text = subtitleCard,
                tag2Text =
                    uiState.myDashboard.maintenanceDate
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { "${TranslationProvider.translateString("vsr_next_service")} ${uiState.myDashboard.maintenanceDate}" },
                tag1Icon = if (isInternetAvailable) warnings.getIcons(maxVisible = 1).first() else R.drawable.ic_not_connected,
                tag2Icon = R.drawable.ic_car_service,
                tag1Version = if (isInternetAvailable) warnings.toBadgeSemanticStatus() else  BadgeSemanticStatus.Alert,
                expandedTitle = TranslationProvider.translateString("your_vehicle_timeline"),
                dropdownLabel =
                    if (timelineActivities.isNotEmpty()) {
                        TranslationProvider.translateString(
                            "see_detail",
                        )
                    } else {
                        ""
                    },
                expandedItemsData = timelineActivities,
                size = uiState.myDashboard.widgetConfiguration?.widgetSize ?: WidgetSize.M,
                onClick = {
                    onNavigation(
                        if (hasWarnings) {
                            HomePageActions.Navigation.GoToCarHistory
                        } else {
                            HomePageActions.Navigation.GoToVSRScreen
                        },
                    )
                },
                onExpandClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectSeeDetails)
                },
                bottomContent = actionStatus
            )
        }

        // The trip widget needs a connectible vehicle and a dashboard type other than PREVIOUS;
        // otherwise the media gallery card takes its place.
        if (uiState.myDashboard.connectivity?.isConnectible == true && !hasWarnings) {
            // hasRtsData only decides the size: with trip data the configured size is used, or S
            // without a configuration; without data the widget is forced to S. Example: a
            // configured L with an empty trip list gives S.
            val hasRtsData = rtsServiceState.isAvailable && rtsServiceState.shortTermTrips?.isNotEmpty() == true && !uiState.shouldShowTermsAndPrivacy
            // Missing trips give an empty entry list, zero driving time and zero distance; the
            // distance goes through roundTo(0) and the average consumption through roundTo(1).
            // Both the card click and explore trips send the same GoToTripExperience interaction.
            LamboRtsWidget(
                size =
                    if (hasRtsData) {
                        uiState.myDashboard.widgetConfiguration?.widgetSize ?: WidgetSize.S
                    } else {
                        WidgetSize.S
                    },
                entries = rtsServiceState.shortTermTrips?.toDistanceRTS() ?: emptyList(),
                isLoading = rtsServiceState.isLoading,
                drivingTime = rtsServiceState.shortTermTrips?.totalTravelTime() ?: 0L,
                drivingDistance = (rtsServiceState.shortTermTrips?.range() ?: 0.0).roundTo(0),
                fuelConsumption =
                    rtsServiceState.shortTermTrips
                        ?.averageFuelConsumption()
                        .roundTo(1),
                measurementSystem = uiState.lengthMeasurementSystem,
                title = TranslationProvider.translateString("trip_experience"),
                onClick = {
                    onInteraction(HomePageActions.Interaction.GoToTripExperience)
                },
                exploreTrips = { onInteraction(HomePageActions.Interaction.GoToTripExperience) },
            )
        } else {
            // Shows the dashboard's last gallery images, or an empty list when none are provided;
            // a click opens the media gallery.
            LamboCardGallery(
                title = TranslationProvider.translateString("car_play_element_media_gallery_title"),
                images = uiState.myDashboard.last4GalleryImages ?: emptyList(),
                onCardClick = { onNavigation(HomePageActions.Navigation.GoToMediaGallery) }
            )
        }

        // The cards from here down are composed for every dashboard type, always in this order.
        VehicleInformationCard(
            myDashboardScreenState = uiState,
            homePageActions = onInteraction,
            onNavigationTriggered = onNavigation
        )

        ContactAndHelpCard(
            onContactAndHelpPressed = { onNavigation(HomePageActions.Navigation.GoToContactAndHelp) }
        )

        EditDashboardButton(
            modifier = Modifier.padding(top = Tokens.paddings.p2),
            onClick = { onNavigation(HomePageActions.Navigation.GoToEditDashboard) }
        )

        // Appears only in the DE case and only with a non-null disclaimer: first the consumption
        // and emissions legend rows, then the disclaimer text.
        if (uiState.myDashboard.emissionData?.disclaimer != null && uiState.isDE) {
            Column(
                verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                horizontalAlignment = Alignment.Start
            ) {
                // Each pair holds a design-system icon resource and its translated legend; the
                // loop below renders one row per pair, in list order.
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
                        // contentDescription is null, so the icon carries no accessibility
                        // description of its own and the text next to it carries the meaning.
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

            // The disclaimer is a sibling of the legend column inside the outer dashboard column,
            // so it takes the dashboard's spacing, not the legend's.
            Text(
                text = uiState.myDashboard.emissionData?.disclaimer ?: "",
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                style = Tokens.typography.body3.regular
            )
        }
    }
}

/**
 * Full-width info card with an image and a discover-more button; the click is forwarded unchanged.
 */
@Composable
private fun UnavailableServicesCard(onDiscoverMore: () -> Unit) {
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("in_vehicle_banner_title"),
        description = TranslationProvider.translateString("in_vehicle_banner_desc"),
        buttonText = TranslationProvider.translateString("discover_more"),
        imageRes = R.drawable.in_vehicle_banner_image,
        onButtonClick = {
            onDiscoverMore()
        }
    )
}

@Preview
@Composable
private fun UnavailableServicesCardPreview() {
    UnavailableServicesCard(onDiscoverMore = {})
}

/**
 * Renders nothing for an empty map, a detailed notification for exactly one warning, and a single
 * summary notification with the count for two or more. Every button sends the InspectWidget event
 * and then opens the VSR screen.
 */
@Composable
private fun Warnings(
    warningList: Map<String, Warning>,
    onNavigation: (HomePageActions.Navigation) -> Unit
) {
    if (warningList.isNotEmpty()) {
        // Fetched from Koin on each composition in which the map is non-empty.
        val asyncTextHelper: AsyncTextHelper = getKoin().get()
        if (warningList.size == 1) {
            // With size 1 this loop runs exactly once and reaches the map's only value. The title
            // uses the warning id as its translation key; title and subtitle go through
            // populateAsync, are read by property delegation, and are passed on as plain strings
            // via toString.
            warningList.values.forEach { warning ->
                val titleAnnotatedText by
                    with(asyncTextHelper) { TranslationProvider.translateString(warning.id).populateAsync() }
                val subtitleAnnotatedText by
                    with(asyncTextHelper) { warning.getSubtitle().populateAsync() }
                // The icon comes from the warning itself; the summary branch uses a fixed alert
                // icon instead.
                LamboNotificationInfo(
                    icon = warning.getIcon(),
                    title = titleAnnotatedText.toString(),
                    description = subtitleAnnotatedText.toString(),
                    buttonText = TranslationProvider.translateString("inspect").uppercase(),
                    size = ButtonSize.Small,
                    onClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectWidget)
                        onNavigation(HomePageActions.Navigation.GoToVSRScreen)
                    }
                )
            }
        } else {
            // Example title: three warnings give 3 followed by the translated plural word; the
            // description is one fixed translated text whatever the count.
            LamboNotificationInfo(
                icon = R.drawable.ic_alert,
                title = "${warningList.size} ${TranslationProvider.translateString("warnings")}",
                description = TranslationProvider.translateString("notification_desc"),
                buttonText = TranslationProvider.translateString("inspect").uppercase(),
                size = ButtonSize.Small,
                onClick = {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.InspectWidget)
                    onNavigation(HomePageActions.Navigation.GoToVSRScreen)
                }
            )
        }
    }
}

/**
 * Action-status card with only a description and a deactivate button, no title or image.
 */
@Composable
private fun PrivacyModeCard(onDeactivateClick: () -> Unit) {
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        status = LamboCardInfoStatus.ACTION,
        description = TranslationProvider.translateString("privacy_mode_card_description"),
        buttonText = TranslationProvider.translateString("privacy_mode_card_deactivate"),
        onButtonClick = {
            onDeactivateClick()
        }
    )
}

/**
 * The theft and alarm cards differ only in their description key and callback; the button label is
 * upper-cased after translation.
 */
@Composable
private fun TheftModeCard(onCallSecurityServiceClick: () -> Unit) {
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        status = LamboCardInfoStatus.ACTION,
        description = TranslationProvider.translateString("lcvts_theft_entry_point_subtitle"),
        buttonText = TranslationProvider.translateString("call_security_service").uppercase(),
        onButtonClick = {
            onCallSecurityServiceClick()
        }
    )
}

@Composable
private fun AlarmModeCard(
    onCallSecurityServiceClick: () -> Unit
) {
    // remember keyed on the callback keeps the same click lambda across recompositions until a
    // different callback is passed.
    LamboCardInfo(
        modifier = Modifier.fillMaxWidth(),
        status = LamboCardInfoStatus.ACTION,
        description = TranslationProvider.translateString("lcvts_alarm_entry_point_subtitle"),
        buttonText = TranslationProvider.translateString("call_security_service").uppercase(),
        onButtonClick = remember(onCallSecurityServiceClick) { { onCallSecurityServiceClick() } },
    )
}

/**
 * Row of quick action buttons. The remote buttons need a paired vehicle, terms no longer pending,
 * privacy mode off and no THEFT or ALARM status; the controls button depends only on the dashboard
 * type. A service whose raw id appears in expiredServicesRawValues is still shown, but disabled.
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
            // Lock appears when the service is available or expired, and is enabled only with
            // internetStatusState true and the service not expired. Example: an expired but
            // unavailable service gives a visible, disabled button.
            if (lockUnlockServiceState.isAvailable || rluIsExpired) {
                QuickActionLock(
                    enabled = internetStatusState && !rluIsExpired,
                    isActive = lockUnlockServiceState.status == ConnectedServiceStatus.ACTIVE,
                    isActivating = lockUnlockServiceState.status == ConnectedServiceStatus.PENDING,
                    isLoading = lockUnlockServiceState.isLoading,
                    onClick = remember(lockUnlockServiceState, onInteraction) {
                        {
                            // The lambda is also keyed on the lock state, so the status read here
                            // is the current one: ACTIVE sends the unlock event and any other
                            // status the lock event, before the same OnLockUnlock interaction.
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
            // Unlike the other services, honk and flash also appears while its state is loading.
            // Its lambda reads no service state, so it is keyed only on onInteraction.
            if (honkAndFlashServiceState.isAvailable || rhonkIsExpired || honkAndFlashServiceState.isLoading) {
                QuickActionHonkAndFlash(
                    enabled = internetStatusState &&
                            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                            vtsServiceState.navigationStatus != NavigationStatus.ALARM &&
                            !rhonkIsExpired,
                    isActive = honkAndFlashServiceState.status == ConnectedServiceStatus.ACTIVE,
                    isActivating = honkAndFlashServiceState.status == ConnectedServiceStatus.PENDING,
                    isLoading = honkAndFlashServiceState.isLoading,
                    onClick = remember(onInteraction) {
                        { onInteraction(HomePageActions.Interaction.OnHonkAndFlash) }
                    }
                )
            }

            val rclimaIsExpired = uiState
                .expiredServicesRawValues
                .contains("rclima_v1")
            // Pre-trip climate and remote heating both use QuickActionHeatingFan; they differ only
            // in the state they read and the interaction they send.
            if (remotePreTripClimaServiceState.isAvailable || rclimaIsExpired) {
                QuickActionHeatingFan(
                    isActive = remotePreTripClimaServiceState.status == ConnectedServiceStatus.ACTIVE,
                    enabled = internetStatusState &&
                            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                            vtsServiceState.navigationStatus != NavigationStatus.ALARM &&
                            !rclimaIsExpired,
                    isLoading = remotePreTripClimaServiceState.isLoading,
                    isActivating = remotePreTripClimaServiceState.status == ConnectedServiceStatus.PENDING,
                    onClick = remember(onInteraction) {
                        { onInteraction(HomePageActions.Interaction.OnToggleClima) }
                    }
                )
            }

            val rheatingIsExpired = uiState
                .expiredServicesRawValues
                .contains("rheating_v1")
            // Same rules as climate: visible when available or expired, enabled only while online
            // and not expired.
            if (remoteHeatingServiceState.isAvailable || rheatingIsExpired) {
                QuickActionHeatingFan(
                    isActive = remoteHeatingServiceState.status == ConnectedServiceStatus.ACTIVE,
                    enabled = internetStatusState &&
                            vtsServiceState.navigationStatus != NavigationStatus.THEFT &&
                            vtsServiceState.navigationStatus != NavigationStatus.ALARM &&
                            !rheatingIsExpired,
                    isLoading = remoteHeatingServiceState.isLoading,
                    isActivating = remoteHeatingServiceState.status == ConnectedServiceStatus.PENDING,
                    onClick = remember(onInteraction) {
                        { onInteraction(HomePageActions.Interaction.OnToggleRemoteHeating) }
                    }
                )
            }
        }

        // Controls are offered for every dashboard type except PREVIOUS, even when the remote
        // buttons are hidden, and take their loading flag from the screen state.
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

/**
 * Shimmer while loading, otherwise the terms card. Its description is rich text with two clickable
 * spans, one opening the terms and conditions and one the privacy policy; the main button accepts
 * the terms through an interaction.
 */
@Composable
private fun PrivacyPolicyCard(
    isVehicleConnected: Boolean,
    isLoading: Boolean,
    onInteraction: (interaction: HomePageActions.Interaction) -> Unit,
    onNavigation: (navigation: HomePageActions.Navigation) -> Unit,
) {
    if (isLoading) {
        LamboShimmerBig()
    } else {
        LamboCardInfo(
            status = LamboCardInfoStatus.ACTION,
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("terms_conditions_card_title"),
            buttonText = TranslationProvider.translateString("terms_conditions_card_button"),
            bodyContent = {
                LamboRichText(
                    text = TranslationProvider.translateString("terms_conditions_card_desc_full"),
                    spans = {
                        clickableSpan(
                            text = TranslationProvider.translateString("terms_conditions_card_desc_conditions_clickable"),
                            onClick = { onNavigation(HomePageActions.Navigation.GoToTermsAndConditions) }
                        )
                        clickableSpan(
                            text = TranslationProvider.translateString("terms_conditions_card_desc_privacy_clickable"),
                            onClick = { onNavigation(HomePageActions.Navigation.GoToPrivacyPolicy) }
                        )
                    }
                )
            },
            // aggiungere un icona
            buttonIconRes = R.drawable.ic_arrow_right,
            onButtonClick = { onInteraction(HomePageActions.Interaction.OnAcceptTermsAndConditionsClick) },
        )
    }
}

/**
 * Shimmer while loading. Both the optional image URL and a drawable resource are passed to the
 * card; the button label is upper-cased and the click starts pairing.
 */
@Composable
private fun PairingCard(
    bannerPairingImage: String?,
    isLoading: Boolean,
    onInteraction: (interaction: HomePageActions.Interaction) -> Unit,
) {
    if (isLoading) {
        LamboShimmerBig()
    } else {
        LamboCardInfo(
            modifier = Modifier.fillMaxWidth(),
            title = TranslationProvider.translateString("pairing_card_title"),
            description = TranslationProvider.translateString("pairing_card_subtitle"),
            buttonText = TranslationProvider.translateString("pairing_card_button").uppercase(),
            imageUrl = bannerPairingImage,
            imageRes = R.drawable.pairing_card_image,
            // aggiungere un icona
            buttonIconRes = R.drawable.ic_arrow_right,
            onButtonClick = { onInteraction(HomePageActions.Interaction.GoToPairing) },
        )
    }
}

/**
 * Tablet preview of the loaded state with no banner URL and a no-op click.
 */
@Preview(showBackground = true, showSystemUi = true, device = Devices.TABLET)
@Composable
fun PairingCardPreview() {
    PairingCard(
        null,
        false,
        {}
    )
}


/**
 * Maps a connectivity status to badge text, theme and semantic status. NOT_CONNECTED, THEFT and
 * ALARM use the LIGHT theme with Alert; CONNECTED and CONNECTIBLE use DARK with Success.
 */
@Composable
internal fun ConnectivityIndicatorBadge(status: ConnectivityIndicatorStatus) {
    // This when has no else branch, so a new status needs its own text here before the code
    // compiles; the two when blocks below fall back to else.
    val text: String = when (status) {
        ConnectivityIndicatorStatus.CONNECTED -> TranslationProvider.translateString("connected_card_badge")
        ConnectivityIndicatorStatus.CONNECTIBLE -> TranslationProvider.translateString("connectible_card_badge")
        ConnectivityIndicatorStatus.NOT_CONNECTED -> TranslationProvider.translateString("not_connected_card_badge")
        ConnectivityIndicatorStatus.THEFT -> TranslationProvider.translateString("lcvts_theft")
        ConnectivityIndicatorStatus.ALARM -> TranslationProvider.translateString("lcvts_alarm")

    }

    val badgeTheme: ComponentTheme = when (status) {
        ConnectivityIndicatorStatus.NOT_CONNECTED,
        ConnectivityIndicatorStatus.THEFT,
        ConnectivityIndicatorStatus.ALARM -> ComponentTheme.LIGHT

        else -> ComponentTheme.DARK
    }

    val semanticStatus: BadgeSemanticStatus = when (status) {
        ConnectivityIndicatorStatus.NOT_CONNECTED,
        ConnectivityIndicatorStatus.THEFT,
        ConnectivityIndicatorStatus.ALARM -> BadgeSemanticStatus.Alert

        else -> BadgeSemanticStatus.Success
    }

    LamboTagBig(
        text = text,
        content = {
            LamboBadgeSemantic(
                theme = badgeTheme,
                status = semanticStatus,
            )
        }
    )
}

/**
 * Vehicle information card: a technical specification tile, a VIN row with copy, a license plate
 * row and, for DEFAULT dashboards, a pairing code row. The title and the tile open vehicle
 * information; copy actions run in the remembered coroutine scope with the current clipboard.
 */
@Composable
private fun VehicleInformationCard(
    myDashboardScreenState: HomePageScreenState,
    homePageActions: (HomePageActions.Interaction) -> Unit,
    onNavigationTriggered: (HomePageActions.Navigation) -> Unit
) {
    // Clipboard actions
    val coroutineScope = rememberCoroutineScope()
    val clipboard = LocalClipboard.current

    //Vehicle info card config
    val infoCardTitle = TranslationProvider.translateString("vehicle_information")
    // A large widget is only kept when there is catalogue data or a video to show
    val vehicleInfoWidgetSize =
        myDashboardScreenState.myDashboard.widgetConfiguration?.widgetSize?.let { widgetSize ->
            when {
                // Example: a configured L with no catalogue data and no video becomes M; an L with
                // either one stays L; S or M pass through unchanged; no configuration gives M.
                widgetSize == WidgetSize.L
                        && (myDashboardScreenState.carCatalogueVehicleInformation != null || myDashboardScreenState.videoURL != null) -> WidgetSize.L
                widgetSize == WidgetSize.L -> WidgetSize.M
                else -> widgetSize
            }
        } ?: WidgetSize.M

    // A missing catalogue value shows a dash with an empty unit, so no power gives a dash followed
    // by a space. The acceleration label picks the 100 km/h key in the INTERNATIONAL system and
    // the 60 mph key otherwise, followed by the speed unit; its value uses the first letter of the
    // time unit, lower-cased.
    LamboQuickActionsCard(
        title = infoCardTitle,
        size = vehicleInfoWidgetSize,
        function = {
            onNavigationTriggered(HomePageActions.Navigation.GoToVehicleInformation)
        }
    ) {
        //  Technical Specifications
        experienceCard(
            title = TranslationProvider.translateString("tech_spec_card_technical_specifications_title"),
            dataSlots = listOf(
                LamboExperienceCardDataField(
                    TranslationProvider.translateString("tech_spec_card_technical_specifications_power"),
                    "${myDashboardScreenState.carCatalogueVehicleInformation?.power ?: "-"} ${myDashboardScreenState.carCatalogueVehicleInformation?.powerUnitOfMeasure ?: ""}"
                ),
                LamboExperienceCardDataField(
                    TranslationProvider.translateString("tech_spec_card_technical_specifications_max_speed"),
                    "${myDashboardScreenState.carCatalogueVehicleInformation?.maxSpeed ?: "-"} ${myDashboardScreenState.carCatalogueVehicleInformation?.maxSpeedUnitOfMeasure ?: ""}"
                ),
                LamboExperienceCardDataField(
                    TranslationProvider.translateString(
                        if (myDashboardScreenState.lengthMeasurementSystem == MeasurementSystem.INTERNATIONAL) {
                            "seconds_to_100_kmh"
                        } else {
                            "seconds_to_60_mph"
                        }
                    ) + " ${myDashboardScreenState.lengthMeasurementSystem.units(Precision.VERY_HIGH).speed}",
                    "${myDashboardScreenState.carCatalogueVehicleInformation?.secondsTo100kmh ?: "-"} ${myDashboardScreenState.lengthMeasurementSystem.units(Precision.VERY_HIGH).time.take(1).lowercase()}"
                )
            ),
            image = myDashboardScreenState.vehicleImages?.externThreeQuartersRearCut ?: "",
            videoUrl = myDashboardScreenState.videoURL,
            onClick = {
                onNavigationTriggered(HomePageActions.Navigation.GoToVehicleInformation)
            },
        )

        // The VIN row sends the CopyVin event first; the copy then runs in a coroutine launched
        // from the remembered scope, which invokes the function returned by CopyVinToClipboard. A
        // missing VIN shows an empty title.
        quickActionSmall(
            headingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_insurance_certificate,
            title = myDashboardScreenState.myDashboard.vin ?: "",
            trailingIcon = com.dorrabex.qualaza.R.drawable.ic_copy_to_clipboard,
            onClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.CopyVin)
                coroutineScope.launch {
                    CopyVinToClipboard(clipboard, myDashboardScreenState, coroutineScope)()
                }
            }
        )

        //  Target Plates
        when {
            // Cases: a non-empty plate shows the plate, with an edit icon and a working click only
            // when the dashboard is not PREVIOUS; a PREVIOUS dashboard with no plate shows no row;
            // any other dashboard with no plate shows the dotted enter-plate row.
            !myDashboardScreenState.myDashboard.licensePlate.isNullOrEmpty() || myDashboardScreenState.myDashboard.type == DashboardType.PREVIOUS -> {
                myDashboardScreenState.myDashboard.licensePlate.let {
                    if (!it.isNullOrEmpty()) {
                        quickActionSmall(
                            headingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_temporary_license_plate,
                            title = it,
                            trailingIcon = if (myDashboardScreenState.myDashboard.type != DashboardType.PREVIOUS) {
                                com.dorrabex.qualaza.R.drawable.ic_edit
                            } else {
                                null
                            },
                            onClick = {
                                if (myDashboardScreenState.myDashboard.type != DashboardType.PREVIOUS) {
                                    homePageActions(HomePageActions.Interaction.OnShowEditLicensePlateModal)
                                }
                            }
                        )
                    }
                }
            }

            else -> {
                dottedQuickActionSmall(
                    title = TranslationProvider.translateString("enter_license_plate"),
                    onClick = {
                        homePageActions(HomePageActions.Interaction.OnShowEditLicensePlateModal)
                    }
                )
            }
        }

        //   Pairing Code
        if (myDashboardScreenState.myDashboard.type == DashboardType.DEFAULT) {
            // Pairing code row only for DEFAULT dashboards whose connectivity type is SDP or MBB;
            // a null code leaves just the label and a trailing space.
            if (myDashboardScreenState.myDashboard.connectivity?.type == "SDP" ||
                myDashboardScreenState.myDashboard.connectivity?.type == "MBB"
            ) {
                quickActionSmall(
                    headingIcon = com.dorrabex.qualaza.R.drawable.pairingcode,
                    title = TranslationProvider.translateString("pairing_code") + " ${myDashboardScreenState.pairingCode ?: ""}",
                    trailingIcon = com.dorrabex.qualaza.R.drawable.ic_copy_to_clipboard,
                    onClick = {
                        coroutineScope.launch {
                            CopyPairingCodeToClipboard(
                                clipboard,
                                myDashboardScreenState,
                                coroutineScope
                            )()
                        }

                    }
                )
            }
        }
    }
}

/**
 * Full-width text card whose click is forwarded as given.
 */
@Composable
private fun ContactAndHelpCard(onContactAndHelpPressed: () -> Unit) {
    //Contact and Help card config
    LamboCardText(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("contact_and_help_card_title"),
        onClick = onContactAndHelpPressed
    )
}

@Composable
private fun ManageYourLamboCard(onRegisterNowPressed: () -> Unit) {
    //Manage your Lambo card config
    LamboCardText(
        modifier = Modifier.fillMaxWidth(),
        title = TranslationProvider.translateString("manage_your_lambo_card_title"),
        onClick = onRegisterNowPressed
    )
}

// An edit-dashboard button, and helpers that turn a timeline activity into an accordion item and a label.
@Composable
private fun EditDashboardButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first and fillMaxWidth after it, so padding passed by the
    // dashboard sits outside the full-width button.
    ButtonSecondary(
        modifier = modifier
            .fillMaxWidth(),
        text = TranslationProvider.translateString("edit_dashboard_button"),
        onClick = onClick
    )
}

// The date part (first 10 characters, yyyy-MM-dd) is reformatted for display; an unparsable date gives no date text.
private fun TimeLineActivity.toAccordionItem(carModel: String): AccordionCardExpandedItemData = AccordionCardExpandedItemData(
    (nextDate ?: date)?.take(10)?.let {
        // The next date wins over the date, the same preference the dashboard sort uses, so the
        // date shown is the one the list was ordered by; the formatted text is then upper-cased.
        DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let {
            DateUtils.format(it, DatePattern.MMM_dd_yyyy)
        }
    }?.uppercase(),
    type.toLabel(carModel),
)

/**
 * A null type gives an empty label. Every label has the *(car)* placeholder replaced by the model
 * name and is upper-cased; with no model name the placeholder is simply removed and the rest of
 * the text stays.
 */
private fun TimeLineActivityType?.toLabel(carModel: String): String = (when (this) {
    TimeLineActivityType.Warranty -> TranslationProvider.translateString("title_warranty")
    TimeLineActivityType.WarrantyOver -> TranslationProvider.translateString("title_warrantyOver")
    TimeLineActivityType.WarrantyExtension -> TranslationProvider.translateString("title_warrantyExtension")
    TimeLineActivityType.WarrantyExtensionEligible -> TranslationProvider.translateString("title_warrantyExtensionEligible")
    TimeLineActivityType.WarrantyExtensionOver -> TranslationProvider.translateString("title_warrantyExtensionOver")
    TimeLineActivityType.PeriodicalMaintenance -> TranslationProvider.translateString("title_periodicalMaintenance")
    TimeLineActivityType.PeriodicalMaintenanceToDo -> TranslationProvider.translateString("title_periodicalMaintenanceToDo")
    TimeLineActivityType.CampaignRecall -> TranslationProvider.translateString("title_campaignRecall")
    TimeLineActivityType.CampaignRecallTodo -> TranslationProvider.translateString("title_campaignRecallTodo")
    TimeLineActivityType.CampaignRecallAlert -> TranslationProvider.translateString("title_campaignRecallAlert")
    TimeLineActivityType.CampaignService -> TranslationProvider.translateString("title_campaignService")
    TimeLineActivityType.CampaignServiceTodo -> TranslationProvider.translateString("title_campaignServiceTodo")

    null -> ""
}).replace("*(car)*", carModel).uppercase()
