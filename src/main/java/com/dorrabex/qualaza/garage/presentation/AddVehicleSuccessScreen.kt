/*
 * Shows a fixed confirmation screen after a vehicle-add request, filled with translated strings
 * and rendered by the shared OperationSuccessView. Every user choice goes out through the single
 * onNavigation callback as an AddVehicleSuccessScreenActions.Navigation value. The screen holds no
 * state and reads nothing from the added vehicle.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.garage.presentation.actions.AddVehicleSuccessScreenActions
import com.dorrabex.qualaza.home_page.domain.models.CarModel

@Composable
fun AddVehicleSuccessScreen(
    onNavigation: (AddVehicleSuccessScreenActions.Navigation) -> Unit
){
    // The dealer icon is passed as descriptionIcon, so it sits beside the description rather than
    // at the top of the screen.
    val topIcon = R.drawable.ic_dealer
    val topTitle = TranslationProvider.translateString("request_sent_add_vehicle_title")
    // The "middle" texts map to subtitle and description, and the "top" title maps to title.
    val middleTitle = TranslationProvider.translateString("request_sent_add_vehicle_subtitle")
    val middleDescription = TranslationProvider.translateString("request_sent_add_vehicle_descr")
    val bottomButtonText = TranslationProvider.translateString("request_sent_add_vehicle_ok_button")

    // The car model is fixed rather than taken from the added vehicle. The primary button and close both
    // lead to the garage, not to a dashboard.
    OperationSuccessView(
        null,
        backgroundColor = 0xFF626262,
        title = topTitle,
        carModel = CarModel.REVUELTO,
        primaryButtonLabel = bottomButtonText,
        descriptionIcon = topIcon,
        description = middleDescription,
        subtitle = middleTitle,
        onPrimaryButtonClick = { onNavigation(AddVehicleSuccessScreenActions.Navigation.GoBackToGarage)},
        onGoToCustomerCare = { onNavigation(AddVehicleSuccessScreenActions.Navigation.GoToCustomerCare)},
        onClose = {onNavigation(AddVehicleSuccessScreenActions.Navigation.GoBackToGarage)}

    )
}

/**
 * The preview passes a no-op callback, so every button in it does nothing.
 */
@Preview
@Composable
private fun SuccessPairingScreenPreview() {
    AddVehicleSuccessScreen(
        onNavigation = {}
    )
}
