/*
 * Shows a single dealer pairing request and lets the user delete it after a confirmation step. The
 * root composable collects the view model's state, starts loading the request details once, turns
 * deletion events into either an error sheet or back navigation, and sets up an interaction
 * handler. The private screen only renders the state and forwards clicks to that handler or to the
 * navigation callback. A deletion goes from the button to the handler, then the confirmation
 * sheet, then the view model, and finally comes back as an event.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.DealerPairingRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.events.DealerPairingRequestEvents
import com.dorrabex.qualaza.garage.presentation.states.DealerPairingRequestScreenState
import com.dorrabex.qualaza.garage.presentation.view_models.DealerPairingRequestViewModel
import com.dorrabex.qualaza.pairing.domain.models.DealerPairingRequestDetails
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.modals.genericBottomSheet
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope

/**
 * Stateful entry point that connects the view model, analytics and navigation to the stateless
 * screen below.
 */
@Composable
fun DealerPairingRequestScreenRoot(
    requestId: String,
    viewModel: DealerPairingRequestViewModel,
    onNavigation: (DealerPairingRequestScreenActions.Navigation) -> Unit
) {
    // The bottom sheet helpers are extensions on CoroutineScope, so this scope lets plain click
    // and event callbacks open sheets.
    val scope = rememberCoroutineScope()
    // Each new state emitted by the view model recomposes this function and the screen it passes
    // the state to.
    val state by viewModel.uiState.collectAsState()
    // The handler gets both of its lambdas below before it is passed to the screen. It can be
    // passed as onInteraction because it is used as an (Interaction) -> Unit function.
    val handler = InteractionsHandler<DealerPairingRequestScreenActions.Interaction>()

    // Keyed on Unit, so this runs once when the composable enters composition. A later change of
    // requestId does not run it again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Pairing.Screen.DealerPairingDelete)
        viewModel.getRequestDetails(requestId)
        // The image load starts only if the state read at this point already holds a vehicle with
        // a VIN. Otherwise this block does not request an image.
        state.vehicle?.vin?.let(viewModel::loadVehicleImageForVin)
    }

    // The events are one-off results of a deletion. A failure opens the generic error sheet, and a
    // success leaves the screen through the GoBack navigation.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(
        flow = viewModel.events,
        onEvent = { event ->
            when (event) {
                is DealerPairingRequestEvents.OnRequestDeletionFailed -> scope.genericErrorBottomSheet()
                is DealerPairingRequestEvents.OnRequestDeletionSuccessful -> onNavigation(DealerPairingRequestScreenActions.Navigation.GoBack)
            }
        }
    )

    // The delete click does not delete anything directly. It opens the confirmation sheet, and the
    // view model is called only from that sheet's first button.
    handler.onHandleInteraction = { interaction ->
        when (interaction) {
            is DealerPairingRequestScreenActions.Interaction.OnDeleteRequest -> {
                scope.confirmationSheet {
                    viewModel.deleteCarConfigurationRequest(requestId)
                }
            }
        }
    }

    // Maps each interaction to the analytics event value it is tagged with. The when has one
    // branch because Interaction has only the OnDeleteRequest case here.
    handler.eventForInteraction = { interaction ->
        when (interaction) {
            is DealerPairingRequestScreenActions.Interaction.OnDeleteRequest -> AnalyticsValues.Pairing.Event.DealerPairingDeleteClick
        }
    }

    DealerPairingRequestScreen(
        state = state,
        onInteraction = handler,
        onNavigation = onNavigation
    )
}

// Asks the user to confirm the deletion; the sheet is dismissed before the confirmation runs.
private fun CoroutineScope.confirmationSheet(onConfirmation: () -> Unit) = genericBottomSheet(
    icon = com.dorrabex.lamborghini_design_system.R.drawable.ic_delete,
    title = TranslationProvider.translateString("dealer_pairing_req_deletion_title"),
    subtitle = TranslationProvider.translateString("dealer_pairing_req_deletion_subtitle"),
    firstButtonText = TranslationProvider.translateString("yes_proceed").uppercase(),
    secondButtonText = TranslationProvider.translateString("cancel").uppercase(),
    onFirstButtonClick = { dismiss -> dismiss(false) {};onConfirmation() },
    onSecondButtonClick = { dismiss -> dismiss(false) {} }
)

/**
 * Stateless layout with a tag row, title, vehicle picture, dealer and message rows, and a delete
 * button. It reads only the given state and reports user actions through the two callbacks.
 */
@Composable
private fun DealerPairingRequestScreen(
    state: DealerPairingRequestScreenState,
    onInteraction: (DealerPairingRequestScreenActions.Interaction) -> Unit,
    onNavigation: (DealerPairingRequestScreenActions.Navigation) -> Unit
) {
    PageScaffold(
        onBack = { onNavigation(DealerPairingRequestScreenActions.Navigation.GoBack) },
        onContactCustomerCare = { onNavigation(DealerPairingRequestScreenActions.Navigation.GoToCustomerCare) }
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1), verticalAlignment = Alignment.Top) {
            LamboTagBig(text = TranslationProvider.translateString("dealer_pairing_req_tag"), theme = ComponentTheme.LIGHT)
            // The status tag is drawn only when the request details carry a status.
            state.requestDetails.status?.Tag(ComponentTheme.LIGHT)
        }
        SpacerP5()
        // The translated title's "*(car)*" placeholder is replaced with the vehicle's model type
        // name, or with the translated word for car when that name is missing. The result is then
        // uppercased. For example, "Request for *(car)*" with model "Urus" becomes "REQUEST FOR
        // URUS".
        Text(
            text = TranslationProvider.translateString("dealer_pairing_req_title").replace("*(car)*", (state.vehicle?.modelTypeName?: TranslationProvider.translateString("car"))).uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        SpacerP5()
        // Prefers the separately loaded image and falls back to the vehicle's lateral image. The
        // orientation is chosen from the same check, so a three-quarter orientation is used only
        // when the loaded image is present.
        val vehicleImage = state.vehicleImage ?: state.vehicle?.lateralCarImage
        val orientation =
            if (state.vehicleImage != null) VehicleOrientation.THREE_QUARTERS_POINTING_LEFT else VehicleOrientation.LATERAL_POINTING_LEFT
        VehicleWithRingDisplay(
            vehicleImageSrc = vehicleImage,
            ringColor = state.vehicle?.colorHex,
            vehicleOrientation = orientation,
            carModel = state.vehicle?.carModel
        )
        SpacerP5()
        // A missing dealer name is shown as "--". The message row below does the same for a
        // missing message.
        ListItemText(
            title = TranslationProvider.translateString("carplay_vehicle_info_dealer_label"),
            value = state.requestDetails.dealerName ?: "--"
        )
        SpacerP2()
        ListItemText(
            title = TranslationProvider.translateString("message"),
            value = state.requestDetails.message ?: "--"
        )
        SpacerP5()
        // The button shows its loading state while state.isLoading is true. Its click goes through
        // onInteraction so the handler can ask for confirmation first.
        ButtonDanger(
            modifier = Modifier.fillMaxWidth(),
            text = TranslationProvider.translateString("delete_request"),
            leadingIcon = R.drawable.ic_bin,
            loading = state.isLoading,
            onClick = { onInteraction(DealerPairingRequestScreenActions.Interaction.OnDeleteRequest) }
        )
    }
}

/**
 * Preview with sample data. No vehicle image is set, so the lateral orientation applies, and the
 * missing message is shown as "--".
 */
@Preview(showSystemUi = true)
@Composable
private fun DealerPairingRequestScreenPreview() {
    DealerPairingRequestScreen(
        state = DealerPairingRequestScreenState(
            vehicle = GarageVehicle(
                id = "1234",
                colorHex = 0xFF626262,
            ),
            requestDetails = DealerPairingRequestDetails(
                taskId = "req_5678",
                status = RequestStatus.IN_PROGRESS,
                dealerName = "Sample Dealership"
            )
        ),
        onInteraction = {},
        onNavigation = {}
    )
}
