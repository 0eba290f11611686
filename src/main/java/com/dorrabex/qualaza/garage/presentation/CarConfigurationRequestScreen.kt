/*
 * Shows one car configuration request and lets the user delete or edit it. The root composable
 * connects three view models. The request view model holds the screen state and loading flag. The
 * garage view model removes configurations, builds the edit URL and reports deletion results
 * through its event channel. The web view view model is prepared before the configurator opens.
 * Those events stop loading and then either show an error sheet or refresh the garage and go back.
 * The private screen composable only renders the state and turns taps into interaction or
 * navigation actions.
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
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.CarConfigurationRequestScreenActions
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.removeConfigurationBottomSheet
import com.dorrabex.qualaza.garage.presentation.events.CarConfigurationRequestEvents
import com.dorrabex.qualaza.garage.presentation.states.CarConfigurationRequestScreenState
import com.dorrabex.qualaza.garage.presentation.view_models.CarConfigurationRequestViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.GarageViewModel
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.qualaza.value_your_lambo.domain.models.RequestStatus
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonDanger
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSecondary
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.launch

@Composable
fun CarConfigurationRequestScreenRoot(
    viewModel: CarConfigurationRequestViewModel,
    vehicle: GarageVehicle?,
    garageViewModel: GarageViewModel,
    webViewViewModel: WebViewViewModel,
    onNavigation: (CarConfigurationRequestScreenActions.Navigation) -> Unit
) {
    // The scope belongs to this composition. It opens the bottom sheets and runs the edit URL
    // lookup, so that lookup stops if the screen leaves first.
    val scope = rememberCoroutineScope()

    val state by viewModel.uiState.collectAsState()
    // This runs once when the screen enters composition. The image load uses the passed vehicle, or
    // else whatever vehicle the state holds at that moment, so it is skipped when there is no vehicle or VIN yet.
    LaunchedEffect(Unit) {
        vehicle?.let { viewModel.setVehicle(it) }
        (vehicle ?: state.vehicle)?.vin?.let { viewModel.loadVehicleImageForVin(it) }
    }

    // Loading starts when a deletion begins and stops only here. The delete button's spinner
    // therefore keeps running until the garage view model emits one of these two events.
    ObserveAsEvents(garageViewModel.carConfigurationRequestEventsChannel) { event ->
        when (event) {
            is CarConfigurationRequestEvents.OnRequestDeletionFailed -> {
                viewModel.stopLoading()
                scope.genericErrorBottomSheet()
            }
            is CarConfigurationRequestEvents.OnRequestDeletionSuccessful -> {
                viewModel.stopLoading()
                // The garage is refreshed before navigating back, so the previous screen can show
                // the configuration as removed.
                garageViewModel.refresh()
                onNavigation(CarConfigurationRequestScreenActions.Navigation.GoBack)
            }
        }
    }

    val onInteraction: (CarConfigurationRequestScreenActions.Interaction) -> Unit = { action ->
        when (action) {
            is CarConfigurationRequestScreenActions.Interaction.OnDeleteConfiguration -> {
                // This reads the vehicle from the current state, not the vehicle parameter, so
                // nothing happens while the state has none. Loading and removal sit in the sheet's
                // trailing lambda, so nothing changes until the sheet calls it.
                state.vehicle?.let { vehicle ->
                    scope.removeConfigurationBottomSheet(
                        vehicle.modelTypeName
                    ) {
                        viewModel.startLoading()
                        garageViewModel.removeVehicleConfiguration(vehicle)
                    }
                }
            }
            is CarConfigurationRequestScreenActions.Interaction.OnEditConfiguration -> {
                // The URL is fetched inside a coroutine of the composition scope. Toolbar setup
                // and navigation come only after the lookup returns, and are skipped if the state
                // has no vehicle.
                scope.launch {
                    state.vehicle?.let { vehicle ->
                        val url = garageViewModel.getEditVehicleConfigurationUrl(vehicle)
                        // The toolbar is made visible before navigating, so the setting is already
                        // in place when the web view screen is shown.
                        webViewViewModel.setToolbarVisibility(true, "vehicle_configurator")
                        onNavigation(CarConfigurationRequestScreenActions.Navigation.GoToWebView(url))
                    }
                }
            }
        }
    }

    // Navigation callbacks go straight to the screen, while interactions go through the handler
    // above, which reaches the view models.
    CarConfigurationRequestScreen(state, onInteraction, onNavigation)
}

@Composable
private fun CarConfigurationRequestScreen(
    state: CarConfigurationRequestScreenState,
    onInteraction: (CarConfigurationRequestScreenActions.Interaction) -> Unit,
    onNavigation: (CarConfigurationRequestScreenActions.Navigation) -> Unit,
) {
    // Back and customer care map directly to navigation actions without touching any view model.
    PageScaffold(
        onBack = {
            onNavigation(CarConfigurationRequestScreenActions.Navigation.GoBack)
        },
        onContactCustomerCare = {
            onNavigation(CarConfigurationRequestScreenActions.Navigation.GoToCustomerCare)
        },
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
            verticalAlignment = Alignment.Top
        ) {
            LamboTagBig(
                text = TranslationProvider.translateString("car_config_req_tag"),
                theme = ComponentTheme.LIGHT
            )
            (state.vehicle?.opportunityStatus ?: RequestStatus.SENT).Tag(theme = ComponentTheme.LIGHT)
        }
        SpacerP5()
        // Kotlin's uppercase() with no argument uses invariant locale rules, not the device
        // locale.
        val title = TranslationProvider.translateString("car_config_req_title").uppercase()
        Text(
            text = title,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5
        )
        SpacerP5()

        // The picture prefers the separately loaded vehicle image and otherwise falls back to the
        // vehicle's lateral image. The orientation depends only on whether the loaded image is
        // present. For example, a null vehicleImage gives LATERAL_POINTING_LEFT even when there is
        // no lateral image either.
        VehicleWithRingDisplay(
            vehicleImageSrc = state.vehicleImage ?: state.vehicle?.lateralCarImage,
            ringColor = state.vehicle?.colorHex,
            carModel = state.vehicle?.carModel,
            vehicleOrientation = if (state.vehicleImage != null) VehicleOrientation.THREE_QUARTERS_POINTING_LEFT else VehicleOrientation.LATERAL_POINTING_LEFT
        )

        SpacerP5()
        // The dealer field appears when the name or the formatted address is non-blank. Only a
        // null value becomes "--". For example, name "Centro" with a null address shows "Centro"
        // over "--", but a blank address string is shown as is.
        state.vehicle?.preferredAfterSalesDealer?.let { dealer ->
            if (dealer.name.isNullOrBlank().not() || dealer.address.formatted.isNullOrBlank().not()) {
                LamboInputFieldBig(
                    label = dealer.name ?: "--",
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    subtitle = dealer.address.formatted ?: "--",
                    leadingIcon = R.drawable.ic_dealer
                )
                SpacerP3()
            }
        }

        ListItemText(title = TranslationProvider.translateString("model"), value = state.vehicle?.modelTypeName ?: "--")
        SpacerP3()
        ListItemText(title = TranslationProvider.translateString("configuration_code"), value = state.vehicle?.ccCode ?: "--")

        // The check is against true, so a missing vehicle or a null flag hides both buttons and
        // their spacing.
        if(state.vehicle?.canEditConfiguration == true) {
            SpacerP5()
            // The loading flag applies only to the delete button. The edit button stays active
            // while a deletion is running.
            ButtonDanger(
                text = TranslationProvider.translateString("delete_request"),
                leadingIcon = R.drawable.ic_bin,
                modifier = Modifier.fillMaxWidth(),
                loading = state.isLoading,
                onClick = { onInteraction(CarConfigurationRequestScreenActions.Interaction.OnDeleteConfiguration) }
            )
            SpacerP3()
            ButtonSecondary(
                text = TranslationProvider.translateString("edit_configuration"),
                leadingIcon = R.drawable.ic_edit,
                modifier = Modifier.fillMaxWidth(),
                onClick = { onInteraction(CarConfigurationRequestScreenActions.Interaction.OnEditConfiguration) }
            )
        }
    }
}

@Preview
@Composable
private fun AddVehicleRequestScreenPreview() {
    // Only id, VIN and colour are set, so every other field takes the GarageVehicle constructor's
    // defaults, and any null text rows show "--".
    val state = CarConfigurationRequestScreenState(
        vehicle = GarageVehicle(
            id = "1234",
            vin = "1234",
            colorHex = 0xFF626262
        )
    )
    CarConfigurationRequestScreen(
        state = state,
        onInteraction = {},
        onNavigation = {}
    )
}
