package com.dorrabex.qualaza.home_page.presentation.dashboard_variants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboard
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.home_page.domain.models.DashboardType
import com.dorrabex.qualaza.home_page.presentation.actions.HomePageActions
import com.dorrabex.qualaza.home_page.presentation.states.HomePageScreenState
import com.dorrabex.lamborghini_design_system.components.cards.LamboCardText
import com.dorrabex.lamborghini_design_system.components.cards.LamboExperienceCardDataField
import com.dorrabex.lamborghini_design_system.components.cards.quick_actions_card.LamboQuickActionsCard
import com.dorrabex.lamborghini_design_system.components.cards.utils.WidgetSize
import kotlinx.coroutines.launch

/**
 * Builds the vehicle information quick-actions card. Tapping the card and pressing the specs
 * button both go to the same vehicle information screen.
 */
@Composable
private fun VehicleInformationCard(
    myDashboardScreenState: HomePageScreenState,
    homePageActions: (HomePageActions.Interaction) -> Unit,
    onNavigationTriggered: (HomePageActions.Navigation) -> Unit
) {
    // Clipboard actions
    val coroutineScope = rememberCoroutineScope()
    // Composition locals can only be read during composition, so the clipboard is captured here
    // for the click lambdas below to use.
    val clipboard = LocalClipboard.current

    //Vehicle info card config
    val infoCardTitle = TranslationProvider.translateString("vehicle_information")
    // A large widget is only kept when there is catalogue data or a video to show
    val vehicleInfoWidgetSize =
        myDashboardScreenState.myDashboard.widgetConfiguration?.widgetSize?.let { widgetSize ->
            when {
                // When the configuration or its size is null, the card falls back to M. Sizes
                // other than L pass through unchanged.
                widgetSize == WidgetSize.L
                        && (myDashboardScreenState.carCatalogueVehicleInformation != null || myDashboardScreenState.videoURL != null) -> WidgetSize.L
                // An L size without catalogue data or a video drops one step to M, not further.
                widgetSize == WidgetSize.L -> WidgetSize.M
                else -> widgetSize
            }
        } ?: WidgetSize.M

    LamboQuickActionsCard(
        cardTitle = infoCardTitle,
        widgetSize = vehicleInfoWidgetSize,
        vehicleCardClick = {
            onNavigationTriggered(HomePageActions.Navigation.GoToVehicleInformation)
        }
    ) {
        //  Technical Specifications
        experienceCard(
            title = TranslationProvider.translateString("tech_spec_card_technical_specifications_title"),
            dataFields = listOf(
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
                    ) + " ${units(myDashboardScreenState.lengthMeasurementSystem, Precision.VERY_HIGH).speed}",
                    "${myDashboardScreenState.carCatalogueVehicleInformation?.secondsTo100kmh ?: "-"} ${units(myDashboardScreenState.lengthMeasurementSystem, Precision.VERY_HIGH).time.take(1).lowercase()}"
                )
            ),
            imageUrl = myDashboardScreenState.vehicleImages?.externThreeQuartersRearCut ?: "",
            videoUrl = myDashboardScreenState.videoURL,
            buttonAction = {
                onNavigationTriggered(HomePageActions.Navigation.GoToVehicleInformation)
            },
        )

        // A null VIN renders as an empty row rather than hiding it.
        quickActionSmall(
            icon = com.dorrabex.lamborghini_design_system.R.drawable.ic_insurance_certificate,
            text = myDashboardScreenState.myDashboard.vin ?: "",
            actionIcon = com.dorrabex.qualaza.R.drawable.ic_copy_to_clipboard,
            actionIconClick = {
                AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.CopyVin)
                coroutineScope.launch {
                    // Clipboard writes suspend, so they run in the composition-bound scope, which
                    // is cancelled when the card leaves composition. The analytics event is sent
                    // before the copy, whatever its outcome.
                    copyVinAction(clipboard, myDashboardScreenState, coroutineScope)
                }
            }
        )

        //  Target Plates
        when {
            // PREVIOUS dashboards enter this branch even without a plate, so they never get the
            // "enter plate" prompt.
            !myDashboardScreenState.myDashboard.licensePlate.isNullOrEmpty() || myDashboardScreenState.myDashboard.type == DashboardType.PREVIOUS -> {
                myDashboardScreenState.myDashboard.licensePlate.let {
                    // This check is needed because a PREVIOUS dashboard with no plate reaches
                    // here. In that case no plate row is shown at all.
                    if (!it.isNullOrEmpty()) {
                        quickActionSmall(
                            icon = com.dorrabex.lamborghini_design_system.R.drawable.ic_temporary_license_plate,
                            text = myDashboardScreenState.myDashboard.licensePlate,
                            actionIcon = if (myDashboardScreenState.myDashboard.type != DashboardType.PREVIOUS) {
                                // Only non-PREVIOUS dashboards can edit the plate.
                                com.dorrabex.qualaza.R.drawable.ic_edit
                            } else {
                                // With no icon, PREVIOUS plates are shown read-only.
                                null
                            },
                            actionIconClick = {
                                if (myDashboardScreenState.myDashboard.type != DashboardType.PREVIOUS) {
                                    // The click is guarded again, so it does nothing on PREVIOUS
                                    // dashboards even if the handler is reached.
                                    homePageActions(HomePageActions.Interaction.OnShowEditLicensePlateModal)
                                }
                            }
                        )
                    }
                }
            }

            else -> {
                // Reached only when the plate is null or empty and the dashboard is not PREVIOUS.
                dottedQuickActionSmall(
                    text = TranslationProvider.translateString("enter_license_plate"),
                    actionIconClick = {
                        homePageActions(HomePageActions.Interaction.OnShowEditLicensePlateModal)
                    }
                )
            }
        }

        //   Pairing Code
        if (myDashboardScreenState.myDashboard.type == DashboardType.DEFAULT) {
            // The pairing code is shown only on DEFAULT dashboards whose connectivity type is
            // exactly "SDP" or "MBB". Null connectivity hides it.
            if (myDashboardScreenState.myDashboard.connectivity?.type == "SDP" ||
                myDashboardScreenState.myDashboard.connectivity?.type == "MBB"
            ) {
                quickActionSmall(
                    icon = com.dorrabex.qualaza.R.drawable.pairingcode,
                    text = TranslationProvider.translateString("pairing_code") + " ${myDashboardScreenState.pairingCode ?: ""}",
                    actionIcon = com.dorrabex.qualaza.R.drawable.ic_copy_to_clipboard,
                    actionIconClick = {
                        coroutineScope.launch {
                            copyPairingCodeAction(
                                clipboard,
                                myDashboardScreenState,
                                coroutineScope
                            )
                        }
                    }
                )
            }
        }
    }
}

@Composable
private fun ContactAndHelpCard(onContactAndHelpPressed: () -> Unit) {
    //Contact and Help card config
    LamboCardText(
        modifier = Modifier.fillMaxWidth(),
        titleText = TranslationProvider.translateString("contact_and_help_card_title"),
        onCardPressed = onContactAndHelpPressed
    )
}

@Composable
private fun ManageYourLamboCard(onRegisterNowPressed: () -> Unit) {
    //Manage your Lambo card config
    LamboCardText(
        modifier = Modifier.fillMaxWidth(),
        titleText = TranslationProvider.translateString("manage_your_lambo_card_title"),
        onCardPressed = onRegisterNowPressed
    )
}
