/*
 * Shows the car's active service and recall items as a sorted list of cards and turns each card's
 * action into a bottom sheet, a view model call or a move to the contact and help flow. The root
 * composable collects state from its view model, builds the interaction handler and sends one
 * analytics screen view, then hands everything to the stateless screen. The stateless screen sorts
 * the nodes and picks an interaction from each node's appointment and type. On every booking path,
 * the shared generic opportunity view model is filled with translated texts, the service key and
 * the source before navigation is requested.
 */
package com.dorrabex.qualaza.vsr.car_history.presentation.active_campaigns

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.beyond.beyond.data.remote.models.Source
import com.dorrabex.qualaza.beyond.beyond.presentation.generic_opportunity.GenericOpportunityViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.domain.models.BusinessLine
import com.dorrabex.qualaza.vsr.car_history.domain.models.CarHistoryAppointment
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNode
import com.dorrabex.qualaza.vsr.car_history.domain.models.TimelineNodeType
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.carHistoryBottomSheet
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.CarHistoryCard
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.carHistoryRecallAlertBottomSheet
import com.dorrabex.qualaza.vsr.car_history.presentation.composables.carHistoryServiceBottomSheet
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.time.LocalDate
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import technology.cariad.cat.utility.extensions.toLocalDate

/**
 * Stateful entry point. The generic opportunity view model comes from the caller, so the booking
 * details written here land in the instance the caller shares. The screen's own view model
 * defaults to one resolved through Koin.
 */
@Composable
fun CarHistoryActiveCampaignsScreenRoot(
    genericOpportunityViewModel: GenericOpportunityViewModel,
    viewModel: CarHistoryActiveCampaignsViewModel = koinViewModel(),
    onNavigation: (CarHistoryActiveCampaignsScreenActions.Navigation) -> Unit
) {

    // Recomposes the screen whenever the view model's uiState emits a new value.
    val state by viewModel.uiState.collectAsState()
    // The bottom sheet helpers are called on this scope. Because it is tied to the composition,
    // coroutines started from it are cancelled when the screen leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // Each branch either opens a bottom sheet whose callbacks reach the view model or navigation,
    // or fills the booking details and navigates to contact and help straight away.
    val onInteractions: (CarHistoryActiveCampaignsScreenActions.Interaction) -> Unit = { action ->
        when (action) {

            is CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleAlert -> {
                // The sheet hands back a dismiss function. The recall is handled in a new
                // coroutine, and the sheet is dismissed only after onHandleRecallCampaignAlert has
                // returned in that coroutine.
                coroutineScope.carHistoryRecallAlertBottomSheet { dismiss ->
                   coroutineScope.launch {

                       viewModel.onHandleRecallCampaignAlert(id = action.node.id)

                       dismiss(false, null)

                   }
                }
            }

            is CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleMaintenance -> {
                // Offers three choices: remind me later goes to the view model with the node id,
                // contact dealer fills the booking details and opens contact and help, and already
                // done navigates with the node id.
                coroutineScope.carHistoryBottomSheet(
                    onRemindMeLater = {
                        viewModel.onRemindMeLater(action.node.id)
                    },
                    onContactDealer = {
                        genericOpportunityViewModel.updateState(
                            headerTitle = TranslationProvider.translateString("track_event_booking"),
                            title = TranslationProvider.translateString("inspect_appointment_title"),
                            subtitle = TranslationProvider.translateString("inspect_appointment_desc"),
                            selectedServices = action.node.type.toSelectedServices(),
                            businessLine = BusinessLine.AFTER_SALES,
                            source = Source.MY_APPOINTMENTS,
                        )

                        onNavigation(CarHistoryActiveCampaignsScreenActions.Navigation.OnOpenContactAndHelp)
                    },
                    onServiceAlreadyDone = {
                        onNavigation(CarHistoryActiveCampaignsScreenActions.Navigation.OnServiceAlreadyDone(action.node.id))
                    }
                )
            }

            is CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleServiceCampaign -> {
                // Unlike the maintenance sheet, this sheet has no "already done" option: its
                // second option is remind me later, with the node id.
                coroutineScope.carHistoryServiceBottomSheet(
                    onContactDealer = {
                        genericOpportunityViewModel.updateState(
                            headerTitle = TranslationProvider.translateString("track_event_booking"),
                            title = TranslationProvider.translateString("inspect_appointment_title"),
                            subtitle = TranslationProvider.translateString("inspect_appointment_desc"),
                            selectedServices = action.node.type.toSelectedServices(),
                            businessLine = BusinessLine.AFTER_SALES,
                            source = Source.MY_APPOINTMENTS,
                        )

                        onNavigation(CarHistoryActiveCampaignsScreenActions.Navigation.OnOpenContactAndHelp)
                    },
                    onRemindMeLater = {
                        viewModel.onRemindMeLater(action.node.id)
                    }
                )
            }

            is CarHistoryActiveCampaignsScreenActions.Interaction.OnBookAppointment -> {
                // This is the same booking payload as the sheets' contact dealer path. The
                // selected services come from the node type, so a MaintenanceToDo node sends
                // "Service" and a type outside the mapping sends null.
                genericOpportunityViewModel.updateState(
                    headerTitle = TranslationProvider.translateString("track_event_booking"),
                    title = TranslationProvider.translateString("inspect_appointment_title"),
                    subtitle = TranslationProvider.translateString("inspect_appointment_desc"),
                    selectedServices = action.node.type.toSelectedServices(),
                    businessLine = BusinessLine.AFTER_SALES,
                    source = Source.MY_APPOINTMENTS,
                )

                onNavigation(CarHistoryActiveCampaignsScreenActions.Navigation.OnOpenContactAndHelp)
            }

            is CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleAppointment -> {
                // Nodes reach this branch because of a manageable appointment, whatever their
                // type. A RecallCampaignAlert node here therefore sends null as the selected
                // services.
                genericOpportunityViewModel.updateState(
                    headerTitle = TranslationProvider.translateString("track_event_booking"),
                    title = TranslationProvider.translateString("inspect_appointment_title"),
                    subtitle = TranslationProvider.translateString("inspect_appointment_desc"),
                    selectedServices = action.node.type.toSelectedServices(),
                    businessLine = BusinessLine.AFTER_SALES,
                    source = Source.MY_APPOINTMENTS,
                )

                onNavigation(CarHistoryActiveCampaignsScreenActions.Navigation.OnOpenContactAndHelp)
            }

        }
    }

    // Keyed on Unit, so the screen view is sent once when the root enters composition and not on
    // recomposition. It is sent again only if the root leaves and re-enters composition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Inspect.Screen.ServiceAndRecall)
    }

    CarHistoryActiveCampaignsScreen(
        uiState = state,
        onNavigation = onNavigation,
        onInteraction = onInteractions,
    )
}

/**
 * Stateless screen that holds no view model, so the preview can render it from a default state
 * with no-op callbacks. It draws the nav bar, a title and one card per node.
 */
@Composable
fun CarHistoryActiveCampaignsScreen(
    uiState: CarHistoryActiveCampaignsScreenState,
    onNavigation: (CarHistoryActiveCampaignsScreenActions.Navigation) -> Unit,
    onInteraction: (CarHistoryActiveCampaignsScreenActions.Interaction) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // The nav bar's only start action is back, which is reported through onNavigation rather
        // than as an interaction.
        LamboNavBar {
            startItems {
                backIcon {
                    onNavigation(CarHistoryActiveCampaignsScreenActions.Navigation.OnBackClick)
                }
                custom { }
            }
        }
        val scrollState = rememberScrollState()

        // Padding is applied before verticalScroll, so the horizontal inset sits outside the
        // scrolling content. Centered alignment applies to the cards.
        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,

        ) {
            SpacerP2()
            // Aligning to Start overrides the column's centered alignment for the title only.
            Text(
                modifier = Modifier.align(Alignment.Start),
                text = TranslationProvider.translateString("service_and_recall").uppercase(),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )
            SpacerP5()
            // Nodes are sorted first by category rank, then by parsed date in ascending order. For
            // example, a MaintenanceToDo (rank 2) dated in 2020 comes after a RecallCampaignAlert
            // (rank 0) dated in 2024. sortedWith is stable, so nodes with equal keys keep their
            // order from uiState.items. The sort runs again on every recomposition of this block.
            val sortedByCategoryAndDateAsDate = uiState.items.sortedWith(
                compareBy(
                    { it.getTodoCategoryOrder() },
                    { it.getDateAsDate() }
                )
            )

            // A manageable appointment takes precedence over the node type. Only nodes without one
            // are routed by type.
            sortedByCategoryAndDateAsDate.forEach { node ->
                CarHistoryCard(
                    node = node,
                    onAction = {
                        // Nodes with a manageable appointment open the booking flow regardless of their type
                        if (node.appointment is CarHistoryAppointment.Manage) {
                            onInteraction(CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleAppointment(node))
                        } else {
                            // RecallCampaignToDo, WarrantyExtensionEligible and every other
                            // unlisted type fall to the else branch and open the booking flow
                            // directly.
                            when (node.type) {
                                TimelineNodeType.RecallCampaignAlert -> {
                                    onInteraction(
                                        CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleAlert(
                                            node
                                        )
                                    )
                                }

                                TimelineNodeType.ServiceCampaignToDo -> {
                                    onInteraction(
                                        CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleServiceCampaign(
                                            node
                                        )
                                    )
                                }

                                TimelineNodeType.MaintenanceToDo -> {
                                    onInteraction(
                                        CarHistoryActiveCampaignsScreenActions.Interaction.OnHandleMaintenance(
                                            node
                                        )
                                    )
                                }

                                else -> {
                                    onInteraction(
                                        CarHistoryActiveCampaignsScreenActions.Interaction.OnBookAppointment(
                                            node
                                        )
                                    )
                                }
                            }
                        }
                    }

                )
                // Spacing follows every card, including the last one.
                SpacerP3()
            }
        }
    }

}


/**
 * Renders with a default state and no-op callbacks, so no view model or navigation is needed.
 */
@Preview
@Composable
fun CarHistoryActiveCampaignsScreenPreview() {
    CarHistoryActiveCampaignsScreen(
        uiState = CarHistoryActiveCampaignsScreenState(),
        onNavigation = {},
        onInteraction = {}
    )
}

/**
 * Parses the node's date string with the MMM_dd_yyyy pattern. If parse returns null, LocalDate.MIN
 * is used, so nodes with unreadable dates sort first within their category.
 */
private fun TimelineNode.getDateAsDate(): LocalDate {
    val date = DateUtils.parse(date, DatePattern.MMM_dd_yyyy)
    return date?.toLocalDate() ?: LocalDate.MIN
}

/**
 * Recall alerts and recall to-dos share rank 0. Any type not listed gets Int.MAX_VALUE and sorts
 * after all ranked types. Because compareBy compares the ranks rather than subtracting them, the
 * large value cannot overflow.
 */
private fun TimelineNode.getTodoCategoryOrder(): Int {
    return when (type) {
        TimelineNodeType.RecallCampaignAlert,
        TimelineNodeType.RecallCampaignToDo -> 0

        TimelineNodeType.ServiceCampaignToDo -> 1
        TimelineNodeType.MaintenanceToDo -> 2
        TimelineNodeType.WarrantyExtensionEligible -> 3

        else -> Int.MAX_VALUE
    }
}

/**
 * Maps a node type to the service key passed as selectedServices. Only the four listed types
 * produce a key; every other type, including RecallCampaignAlert, gives null.
 */
private fun TimelineNodeType.toSelectedServices(): String? {
    return when (this) {
        TimelineNodeType.ServiceCampaignToDo -> "Servicecampaign"
        TimelineNodeType.MaintenanceToDo -> "Service"
        TimelineNodeType.RecallCampaignToDo -> "Recallcampaign"
        TimelineNodeType.WarrantyExtensionEligible -> "Vehicleinspection"
        else -> null
    }
}
