/*
 * Shows the status of a saved vehicle and a link to reconfigure it. SavedVehicleStatusRoot
 * collects the view model's status flow and passes each snapshot to the stateless
 * SavedVehicleStatusScreen, which draws a nav bar, a vehicle info card, a progress card and a
 * configuration panel. When the configure button is clicked, the root launches a coroutine that
 * asks the view model for an edit URL for the current vehicle, shows the web view toolbar and
 * hands the URL to onConfiguration. Every value taken from the vehicle has a fallback
 * (transparent, null or empty), so the screen still renders when state.vehicle is null.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import coil.compose.rememberAsyncImagePainter

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SavedVehicleStatusUiState
import com.dorrabex.qualaza.contact_and_help.presentation.view_models.SavedVehicleStatusViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.VehicleOrientation
import com.dorrabex.qualaza.core.presentation.utils.toColor
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.home_page.presentation.composables.cards.VehicleInfoCard
import com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view.WebViewViewModel
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.cards.idp.LamboCardIdp
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagBig
import com.dorrabex.lamborghini_design_system.extensions.capitalize
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.launch

/**
 * Connects the view model and the web view view model to the screen; this is the only place where
 * the configuration click turns into navigation.
 */
@Composable
fun SavedVehicleStatusRoot(
    viewModel: SavedVehicleStatusViewModel,
    webViewViewModel: WebViewViewModel,
    onConfiguration: (url: String) -> Unit,
    onBack: () -> Unit,
) {
    // Recomposes on each emission. The click lambda reads state.value when it runs, so it uses the
    // vehicle that is current at click time, not the one from the first composition.
    val state = viewModel.status.collectAsState()
    // The scope is tied to this composition, so leaving the screen cancels a pending URL lookup
    // and onConfiguration is then not called.
    val scope = rememberCoroutineScope()

    SavedVehicleStatusScreen(
        state = state.value,
        onConfiguration = {
            scope.launch {
                // let returns the Unit from onConfiguration, never null, so the elvis branch runs
                // only when vehicle is null; it then shows the generic error sheet on the same
                // scope.
                state.value.vehicle?.let { vehicle ->
                    val url = viewModel.getEditVehicleConfigurationUrl(vehicle)
                    // The toolbar flag is set before onConfiguration runs, so it is already in
                    // place when navigation starts.
                    webViewViewModel.setToolbarVisibility(true, "vehicle_configurator")
                    onConfiguration(url)
                } ?: scope.genericErrorBottomSheet()
            }
        }, onBack = onBack
    )
}

@Composable
fun SavedVehicleStatusScreen(
    state: SavedVehicleStatusUiState,
    onConfiguration: () -> Unit,
    onBack: () -> Unit,
) {
    // Every read of garageVehicle below uses a safe call, so a missing vehicle never throws.
    val garageVehicle: GarageVehicle? = state.vehicle
    val annotationThumbImagePainter = rememberAsyncImagePainter(garageVehicle?.lateralCarImage)
    // This painter feeds the card's progress image, while the one above feeds the card's main
    // image.
    val cardPagerImagePainter = rememberAsyncImagePainter(state.annotationImage())

    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        LamboNavBar {
            startItems {
                backIcon { onBack() }
            }
        }
        Column(
            modifier = Modifier.padding(horizontal = Tokens.paddings.p2),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
        ) {
            val description = TranslationProvider.translateString("whats_next")
            // Transparent when no vehicle is loaded. lineColor below stays null in that case
            // instead.
            val color = garageVehicle?.let { it.colorHex.toColor() } ?: Color.Transparent

            // The colour is computed here the same way as color above, and also falls back to
            // transparent.
            VehicleInfoCard(
                hexColor = garageVehicle?.let { it.colorHex.toColor() } ?: Color.Transparent,
                logoImage = garageVehicle?.logo,
                carImage = garageVehicle?.lateralCarImage,
                carModel = garageVehicle?.carModel
            )

            SpacerP2()
            // Capitalises the first letter of each space-separated word, so "what's next" becomes
            // "What's Next". Repeated spaces produce empty words that are kept, and an empty
            // string stays empty.
            val formattedCardName = description.split(" ").joinToString(" ") { word ->
                word.replaceFirstChar { it.uppercase() }
            }

            // lineColor stays null when there is no vehicle, while carColor falls back to
            // transparent. The progress value is fixed at 0.12f, not read from state.
            LamboCardIdp(
                painter = annotationThumbImagePainter,
                progressPainter = cardPagerImagePainter,
                lineColor = garageVehicle?.let { it.colorHex.toColor() },
                carColor = color,
                tagText = formattedCardName,
                titleText = TranslationProvider.translateString("idp_configuration_title"),
                bodyText = TranslationProvider.translateString("idp_configuration_message"),
                progress = 0.12f
            )

            Column(
                modifier = Modifier
                    .clip(Tokens.shapes.radius2)
                    .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1)
                    .padding(horizontal = Tokens.paddings.p3, vertical = Tokens.paddings.p2)
            ) {

                // The translation is lowercased first so that capitalize always receives lowercase
                // input, whatever case the translation uses.
                val title =
                    TranslationProvider.translateString("idp_configuration_title")
                        .lowercase()

                LamboTagBig(text = title.capitalize())
                SpacerP3()
                // The "*(car)*" placeholder is replaced before uppercasing, so the match runs on
                // the translation as written. For example, "Your next *(car)*" with the name
                // "Revuelto" becomes "YOUR NEXT REVUELTO". With no vehicle, the placeholder is
                // removed.
                Text(
                    text = TranslationProvider.translateString("your_next_car")
                        .replace("*(car)*", garageVehicle?.modelTypeName ?: "")
                        .uppercase(),
                    color = Tokens.colorSchemeSystem.typography.label2,
                    style = Tokens.typography.h5
                )
                SpacerP3()
                Text(
                    text = TranslationProvider.translateString("your_next_car_desc"),
                    color = Tokens.colorSchemeSystem.typography.text1,
                    style = Tokens.typography.body3.regular
                )
                SpacerP2()

                Column(
                    modifier = Modifier
                        .clip(Tokens.shapes.radius3)
                        .background(Color.Black)
                        .fillMaxWidth()
                        .padding(Tokens.paddings.p1)
                ) {
                    // The image comes from state.sideImage, but the ring colour and model come
                    // from the vehicle, so the image can show while the ring has no colour.
                    VehicleWithRingDisplay(
                        vehicleImageSrc = state.sideImage,
                        ringColor = garageVehicle?.colorHex,
                        carModel = garageVehicle?.carModel,
                        vehicleOrientation = VehicleOrientation.LATERAL_POINTING_LEFT
                    )
                }
                SpacerP3()
                // onClick is the root's lambda, so the URL lookup and the error sheet happen
                // there, not in this composable.
                ButtonPrimary(
                    modifier = Modifier.fillMaxWidth(),
                    text = TranslationProvider.translateString("vehicle_configuration_configure_button"),
                    size = ButtonSize.Small,
                    trailingIcon = R.drawable.ic_external_link,
                    onClick = onConfiguration
                )
            }
        }
    }
}



/**
 * Renders the screen with a default-constructed state and no-op callbacks, so pressing the buttons
 * in the preview does nothing.
 */
@Composable
@Preview(showBackground = true)
fun SavedVehicleStatusScreenPreview() {
    // Build fake state
    val emptyState = SavedVehicleStatusUiState()

    // No-op callbacks
    SavedVehicleStatusScreen(
        state = emptyState,
        onConfiguration = {},
        onBack = {}
    )
}
