/*
 * Shows the confirmation screen after a dealer pairing request is sent. The root composable reads
 * the car image, colour and model from the pairing ViewModel's success state, logs a screen view
 * once, and hands that state to a stateless layout. The layout fills a shared success view with
 * translated texts. Every button choice goes back to the caller as a navigation action rather than
 * being handled here.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.pairing.presentation.actions.SuccessPairingActions
import com.dorrabex.qualaza.pairing.presentation.states.SuccessPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * The ViewModel comes from Koin by default, so a caller can pass in an instance that already holds
 * the success state.
 */
@Composable
fun SuccessDealerPairingScreenRoot(
    viewModel: PairingViewModel = koinViewModel(),
    onNavigation: (SuccessPairingActions.Navigation) -> Unit
) {
    // The screen recomposes whenever successPairingScreenState emits a new value.
    val state by viewModel.successPairingScreenState.collectAsState()

    // The Unit key makes the screen view log once each time this composable enters composition,
    // not on every recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Pairing.Screen.DealerPairingSent)
    }

    SuccessDealerPairingScreen(state = state, onNavigation = onNavigation)
}

@Composable
private fun SuccessDealerPairingScreen(
    state: SuccessPairingScreenState,
    onNavigation: (SuccessPairingActions.Navigation) -> Unit
) {
    // The texts are looked up by key on each recomposition. Of the dashboard paths, only the
    // trailing lambda sends an analytics event; onClose does not.
    OperationSuccessView(
        carImage = state.carImage,
        backgroundColor = state.colorHex,
        title = TranslationProvider.translateString("dealer_pairing_success_title"),
        subtitle = TranslationProvider.translateString("pairing_success_subtitle"),
        carModel = state.carModel,
        description = TranslationProvider.translateString("dealer_pairing_success_info"),
        descriptionIcon = R.drawable.ic_dealer_after_sale,
        primaryButtonLabel = TranslationProvider.translateString("request_sent_add_vehicle_ok_button"),
        onClose = { onNavigation(SuccessPairingActions.Navigation.GoToDashboard) },
        onGoToCustomerCare = { onNavigation(SuccessPairingActions.Navigation.GoToCustomerCare) }
    ) {
        // The confirmation event is logged before navigating, so it is sent while this screen is
        // still shown; this path leads to the same dashboard destination as onClose.
        AnalyticsHelper.sendEvent(AnalyticsValues.Pairing.Event.DealerPairingConfirmationClick)
        onNavigation(SuccessPairingActions.Navigation.GoToDashboard)
    }
}

@Preview
@Composable
private fun SuccessDealerPairingScreenPreview() {
    // carModel is left out here, so the preview uses that field's default from the state class.
    val previewData = SuccessPairingScreenState(
        carImage = "https://cdn.example/photos/car_side.png",
        colorHex = 0xFF626262
    )

    // The no-op callback means taps in the preview do nothing.
    SuccessDealerPairingScreen(
        state = previewData,
        onNavigation = {}
    )
}
