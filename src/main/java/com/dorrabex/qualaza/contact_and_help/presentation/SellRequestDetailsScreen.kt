/*
 * Shows the details of one sell request. A root composable ties the view model's state to a
 * stateless screen and does one-time setup: it seeds the view model from a passed request, sends a
 * screen-view analytics event and starts a vehicle image load by VIN. The screen draws tags, a
 * title, the vehicle image and list rows from that state. It reports navigation upward through a
 * single callback as GoBack or GoToCustomerCare.
 */
package com.dorrabex.qualaza.contact_and_help.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.actions.RequestDetailsActions
import com.dorrabex.qualaza.contact_and_help.presentation.states.SellRequestDetailsScreenState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.MyRequestsViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.value_your_lambo.domain.models.SellRequest
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Locale

@Composable
fun SellRequestDetailsScreenRoot(
    viewModel: MyRequestsViewModel,
    request: SellRequest?,
    onNavigation: (RequestDetailsActions.Navigation) -> Unit
) {
    // collectAsState recomposes the screen each time the view model emits a new details state.
    val uiState by viewModel.sellRequestDetailsScreenState.collectAsState()
    // Keyed on Unit, so the block runs once when the root enters composition and not on
    // recomposition; a later change to the request argument will not re-seed the view model.
    LaunchedEffect(Unit) {
        // A null request leaves whatever details state the view model already holds.
        request?.let { viewModel.updateSellRequestDetailsFromArgs(it) }
        AnalyticsHelper.sendScreenView(AnalyticsValues.ValueYourLambo.Screen.RequestDetails)

        // The VIN comes from the passed request when there is one, else from the state;
        // if neither has a request or VIN, no image load starts.
        (request?.vin ?: uiState.request?.vin)?.let { viewModel.loadVehicleImageForVin(it) }

    }

    // The screen takes only state and a callback, so the preview can render it without a view
    // model.
    SellRequestDetailsScreen(uiState, onNavigation = onNavigation)
}

@Composable
fun SellRequestDetailsScreen(
    uiState: SellRequestDetailsScreenState,
    onNavigation: (RequestDetailsActions.Navigation) -> Unit
) {
    // Back and customer care buttons are both turned into navigation actions for the caller to
    // handle.
    PageScaffold(
        onBack = { onNavigation(RequestDetailsActions.Navigation.GoBack) },
        onContactCustomerCare = { onNavigation(RequestDetailsActions.Navigation.GoToCustomerCare) }
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1)
        ) {
            LamboTagBig(
                text = TranslationProvider.translateString("request"),
                theme = ComponentTheme.LIGHT
            )
            // The status tag is drawn only when both the request and its status are non-null;
            // otherwise the row holds just the request tag.
            uiState.request?.status?.Tag(ComponentTheme.LIGHT)
        }

        SpacerP5()

        // Locale.ROOT keeps uppercasing independent of the device locale, so letters such as i map
        // the same everywhere.
        Text(
            TranslationProvider.translateString("sell_req_details_page_title").uppercase(Locale.ROOT),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )
        SpacerP1()

        // The image and ring colour can be null, for example before the VIN-based load finishes or
        // when there is no request.
        VehicleWithRingDisplay(
            vehicleImageSrc = uiState.vehicleImage,
            ringColor = uiState.request?.colorHex,
            carModel = uiState.carModel
        )
        SpacerP5()

        // Each value row falls back to "--" when there is no request, so the layout keeps its
        // shape while data is missing.
        ListItemText(
            title = TranslationProvider.translateString("vin").uppercase(Locale.ROOT),
            value = uiState.request?.vin ?: "--"
        )
        SpacerP3()
        ListItemText(
            title = TranslationProvider.translateString("complete_form_desired_price_label"),
            value = uiState.request?.getDesiredPriceWithCurrency() ?: "--"
        )
        SpacerP3()
        ListItemText(
            title = TranslationProvider.translateString("complete_form_odometer_label"),
            value = uiState.request?.getOdometerWithUnit() ?: "--"
        )

        // The dealer block, including its leading spacer, appears only when the request has a
        // dealer; name and formatted address each fall back to "--" on their own.
        uiState.request?.dealer?.let { dealer ->
            SpacerP3()
            LamboInputFieldBig(
                label = dealer.name ?: "--",
                subtitle = dealer.address.formatted ?: "--",
                leadingIcon = R.drawable.ic_sales_person
            )
        }


    }
}


@Preview
@Composable
fun SellRequestDetailsScreenPreview() {
    // The preview uses the state's default values with a no-op navigation callback.
    SellRequestDetailsScreen(
        uiState = SellRequestDetailsScreenState(),
        onNavigation = { }
    )
}
