/*
 * Shows the details of a request to remove a vehicle from the garage. The root composable collects
 * the view model's UI state and, once on entry, logs a screen view and asks the view model for the
 * case details and the vehicle image. It then passes the state to a stateless composable. That
 * composable draws tags, a title, the vehicle image and two list items inside a page scaffold, and
 * reports back only through the navigation callback.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleRequestScreenState
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleRequestViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun RemoveVehicleRequestScreenRoot(
    viewModel: RemoveVehicleRequestViewModel,
    caseId: String,
    onNavigation: (RemoveVehicleRequestScreenActions.Navigation) -> Unit
) {
    // The state is re-read on every emission of the view model's flow, so the screen below
    // recomposes whenever the request details or the image arrive.
    val state by viewModel.uiState.collectAsState()

    // With the Unit key, this block runs once when the root enters composition and is not
    // restarted by state changes or a new caseId.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.ViewRequest)
        viewModel.getRequestDetails(caseId)
        // The image load is requested only if the vehicle and its vin are both non-null when this
        // line runs; otherwise this effect requests no image.
        state.vehicle?.let { vehicle ->
            vehicle.vin?.let(viewModel::loadVehicleImageForVin)
        }
    }

    RemoveVehicleRequestScreen(state, onNavigation)
}

/**
 * Stateless, so it can be previewed with any state; all user actions leave it through
 * onNavigation.
 */
@Composable
private fun RemoveVehicleRequestScreen(
    state: RemoveVehicleRequestScreenState,
    onNavigation: (RemoveVehicleRequestScreenActions.Navigation) -> Unit,
) {
    PageScaffold(
        onBack = { onNavigation(RemoveVehicleRequestScreenActions.Navigation.GoBack) },
        onContactCustomerCare = { onNavigation(RemoveVehicleRequestScreenActions.Navigation.GoToCustomerCare) },
    ) {
        // Remove and status tag
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.Top
        ) {
            // The remove tag is always shown, while the status tag beside it appears only when
            // both the case and its status are present.
            LamboTagBig(
                text = TranslationProvider.translateString("remove"),
                theme = ComponentTheme.LIGHT,
            )
            state.case?.status?.Tag(ComponentTheme.LIGHT)
        }

        // Request to remove vehicle title
        SpacerP5()
        // The placeholder is replaced with the model type name, or the translated word for car
        // when there is none, and the whole title is then uppercased, e.g. "remove *(car)*" with
        // no vehicle becomes "REMOVE CAR".
        Text(
            text = TranslationProvider.translateString("remove_vehicle_req_title")
                .replace("*(car)*", state.vehicle?.modelTypeName ?: TranslationProvider.translateString("car"))
                .uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
        )

        // Vehicle image with ring
        SpacerP1()
        VehicleWithRingDisplay(
            vehicleImageSrc = state.vehicleImage,
            ringColor = state.vehicle?.colorHex,
            carModel = state.vehicle?.carModel,
        )

        // Reason for removal
        SpacerP5()
        // Falls back to "--" when the case or its soldTo value is null.
        ListItemText(
            title = TranslationProvider.translateString("remove_vehicle_req_reason"),
            value = state.case?.soldTo ?: "--",
        )

        // End ownership date
        SpacerP3()
        ListItemText(
            title = TranslationProvider.translateString("remove_vehicle_req_end_ownership"),
            value = state.endOwnershipDateFormatted
        )
    }
}

@Preview
@Composable
private fun AddVehicleRequestScreenPreview() {
    // Renders with a default state and a no-op navigation callback.
    RemoveVehicleRequestScreen(
        RemoveVehicleRequestScreenState(), {}
    )
}
