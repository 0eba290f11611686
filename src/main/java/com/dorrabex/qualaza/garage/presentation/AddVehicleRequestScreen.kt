/*
 * Renders the read-only detail page for a request to add a vehicle to the garage. The root
 * composable collects the view model's state and shows a generic error bottom sheet when a
 * document-failure event arrives. On first composition it logs a screen view and asks the view
 * model for the case details. The stateless screen then draws the tag, title, vehicle image, VIN,
 * ownership start date, ownership documents and preferred dealer from that one state object, and
 * sends navigation back up through onNavigation. A preview feeds the stateless screen a sample
 * state, so no view model, analytics or events are involved there.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.shimmer.LamboShimmerSmall
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.garage.domain.models.Case
import com.dorrabex.qualaza.garage.domain.models.CaseAttachment
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.events.AddVehicleRequestEvents
import com.dorrabex.qualaza.garage.presentation.states.AddVehicleRequestScreenState
import com.dorrabex.qualaza.garage.presentation.view_models.AddVehicleRequestViewModel
import com.dorrabex.qualaza.home_page.domain.models.Dealer
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date

@Composable
fun AddVehicleRequestScreenRoot(
    viewModel: AddVehicleRequestViewModel,
    caseId: String,
    onNavigation: (AddVehicleRequestScreenActions.Navigation) -> Unit
) {
    // Scope used only to launch the error bottom sheet from the event handler, which runs outside
    // composition.
    val scope = rememberCoroutineScope()
    val uiState by viewModel.uiState.collectAsState()
    val eventsChannel = viewModel.eventsChannel
    // Events from the channel are handled as they arrive rather than being held in state, so each
    // failure shows the sheet for that event only.
    ObserveAsEvents(eventsChannel) { action ->
        when (action) {
            AddVehicleRequestEvents.OnAddDocumentFailure -> scope.genericErrorBottomSheet()
        }
    }

    // Keyed on Unit, this runs once while the root stays in composition; a different caseId passed
    // later does not restart it.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.ViewRequest)
        viewModel.getRequestDetails(caseId)
        // The image load is requested only if the state, read at this point, already holds a
        // vehicle with a VIN.
        uiState.vehicle?.vin?.let { vin ->
            viewModel.loadVehicleImageForVin(vin)
        }
    }

    AddVehicleRequestScreen(
        uiState = uiState,
        onNavigation = onNavigation
    )
}

@Composable
private fun AddVehicleRequestScreen(
    uiState: AddVehicleRequestScreenState,
    onNavigation: (AddVehicleRequestScreenActions.Navigation) -> Unit
) {

    ClearFocusOnTapOutside {
        PageScaffold(
            onBack = { onNavigation(AddVehicleRequestScreenActions.Navigation.GoBack) },
            onContactCustomerCare = { onNavigation(AddVehicleRequestScreenActions.Navigation.GoToCustomerCare) }
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                verticalAlignment = Alignment.Top
            ) {
                LamboTagBig(
                    text = TranslationProvider.translateString("add_my_lambo"),
                    theme = ComponentTheme.LIGHT,
                )
                // A status tag appears only when both the case and its status are non-null;
                // otherwise the row holds just the fixed tag.
                uiState.case?.status?.Tag(ComponentTheme.LIGHT)
            }
            SpacerP5()

            // The model name falls back to the translated word for car when the vehicle or its
            // model type name is null, so the placeholder is always replaced with some text.
            val modelName = uiState.vehicle?.modelTypeName ?: TranslationProvider.translateString("car")
            // The "*(car)*" placeholder in the translated template is swapped for the model name
            // before uppercasing, so a template "Add *(car)*" with model "Urus" becomes "ADD
            // URUS".
            val title = TranslationProvider.translateString("add_vehicle_req_title")
                .replace("*(car)*", modelName)
                .uppercase()
            Text(
                text = title,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                style = Tokens.typography.h5
            )
            SpacerP1()

            // The dedicated vehicle image wins over the lateral image; if both are null, a null
            // source is passed on.
            val imageUrl =
                uiState.vehicleImage ?: uiState.vehicle?.lateralCarImage
            // Orientation follows the same test as the image choice, so the three-quarter
            // orientation goes only with vehicleImage and the lateral one with lateralCarImage.
            val orientation = if (uiState.vehicleImage != null)
                VehicleOrientation.THREE_QUARTERS_POINTING_LEFT
            else
                VehicleOrientation.LATERAL_POINTING_LEFT
            VehicleWithRingDisplay(
                vehicleImageSrc = imageUrl,
                ringColor = uiState.vehicle?.colorHex,
                carModel = uiState.vehicle?.carModel,
                vehicleOrientation = orientation,
            )
            SpacerP5()
            // Shows "--" when there is no vehicle or no VIN.
            ListItemText(
                title = TranslationProvider.translateString("vin").uppercase(),
                value = uiState.vehicle?.vin ?: "--"
            )
            SpacerP3()
            ListItemText(
                title = TranslationProvider.translateString("add_vehicle_start_ownership"),
                value = uiState.ownershipStartDateFormatted,
            )

            // The documents section appears while loading, even before any case exists, and
            // otherwise only when the case has at least one attachment.
            if (!uiState.case?.attachments.isNullOrEmpty() || uiState.isLoading) {

                SpacerP3()
                Text(
                    text = TranslationProvider.translateString("add_vehicle_req_ownership_doc"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                    style = Tokens.typography.label3.regular
                )
                SpacerP2()

                // While loading, the shimmer replaces the list even if attachments are already
                // present.
                if (uiState.isLoading) {
                    LamboShimmerSmall()
                } else {
                    // One row per attachment. Title "Deed" with type "pdf" gives "Deed.pdf", a
                    // null type gives "Deed", and a null title gives "--" even when a type is set.
                    uiState.case?.attachments?.forEach { attachment ->
                        val title = attachment.title
                        val suffix = attachment.type?.let { ".$it" } ?: ""
                        val text = title?.let { "$it$suffix" } ?: "--"

                        LamboQuickActionsList(
                            title = text,
                            leadingIcon = R.drawable.ic_certificate,
                            trailingIcon = R.drawable.ic_valid_symbol,
                            leadingIconColor = Color.Unspecified,
                            border = BorderStroke(
                                width = Tokens.borders.stroke1,
                                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke1
                            ),
                            backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active3,
                        )

                    }
                }

            }

            // The dealer block is skipped when the vehicle or its preferred dealer is null.
            uiState.vehicle?.preferredAfterSalesDealer?.let {
                val name = it.name
                val address = it.address.formatted
                // The block is shown if either the name or the formatted address has text. The
                // missing one is shown as "--", so a name with a null address gets "--" as its
                // subtitle.
                if (!name.isNullOrBlank() || !address.isNullOrBlank()) {
                    SpacerP2()
                    LamboInputFieldBig(
                        value = name ?: "--",
                        subtitle = address ?: "--",
                        leadingIcon = R.drawable.ic_dealer
                    )
                }
            }
        }
    }

}

@Preview
@Composable
private fun AddVehicleRequestScreenPreview() {

    // A sample case with one png attachment, so the documents section has a row to render.
    val case = Case(
        status = RequestStatus.IN_PROGRESS,
        attachments = listOf(
            CaseAttachment(title = "Documento di proprietà", type = "png"),
        ),
        ownershipStartDate = Date(),
    )

    val dealer = Dealer(
        "test",
        "Demo Motors Dealer"
    )

    // The vehicle has no VIN, and no image fields are set here, so the VIN row shows "--" and no
    // vehicleImage is in the state, which selects the lateral orientation.
    val vehicle = GarageVehicle(
        id = "test",
        preferredAfterSalesDealer = dealer,
        colorHex = 0xFFF675A4
    )

    val uiState = AddVehicleRequestScreenState(
        vehicle = vehicle,
        case = case,
    )

    // Calls the private screen directly with a no-op navigation handler, so back and customer care
    // taps do nothing in the preview.
    AddVehicleRequestScreen(uiState = uiState, onNavigation = {})
}
