/*
 * Shows a confirmation screen after a request is sent, filled from the vehicle that the view model
 * currently holds. The root function observes the view model's vehicle state and passes each value
 * to the stateless screen, which maps the vehicle's image, colour and model, plus translated
 * texts, onto the shared success view. A null vehicle leaves those three fields null while the
 * texts and icon still appear.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.view_models.OnRequestSentViewModel

@Composable
fun OnRequestSentScreenRoot(viewModel: OnRequestSentViewModel, onClose: () -> Unit) {
    // Collecting as state recomposes the screen whenever the view model emits a new vehicle.
    val garageVehicle by viewModel.garageVehicle.collectAsState()
    OnRequestSentScreen(garageVehicle, onClose)
}

@Composable
fun OnRequestSentScreen(vehicle: GarageVehicle?, onClose: () -> Unit) {
    // Closing and pressing the primary button both end in the same onClose callback.
    OperationSuccessView(
        carImage = vehicle?.lateralCarImage,
        backgroundColor = vehicle?.colorHex,
        title = TranslationProvider.translateString("request_sent_add_vehicle_title"),
        subtitle = TranslationProvider.translateString("request_sent_add_vehicle_subtitle"),
        carModel = vehicle?.carModel,
        description = TranslationProvider.translateString("request_sent_to_dealer_description"),
        descriptionIcon = R.drawable.ic_info,
        primaryButtonLabel = TranslationProvider.translateString("request_sent_add_vehicle_ok_button"),
        onClose = onClose,
        onPrimaryButtonClick = { onClose() }
    )
}

@Composable
fun OnRequestSentScreenRootPreview() {
    // Uses a null vehicle and a no-op close, so only translated texts and the icon appear.
    OnRequestSentScreen(null, {})
}
