package com.dorrabex.qualaza.value_your_lambo.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboSuccessScreenActions
import com.dorrabex.qualaza.value_your_lambo.presentation.states.ValueYourLamboState
import com.dorrabex.qualaza.value_your_lambo.presentation.view_models.ValueYourLamboViewModel

/**
 * Composable raíz de la pantalla de confirmación de la solicitud de venta enviada.
 * Registra la vista de pantalla en analítica y visualiza [ValueYourLamboSuccessScreen].
 *
 * @param viewModel El [ValueYourLamboViewModel] que proporciona el estado de la pantalla.
 * @param onNavigation Callback para manejar las acciones de navegación desde la pantalla.
 */
@Composable
fun ValueYourLamboSuccessScreenRoot(
    viewModel: ValueYourLamboViewModel,
    onNavigation: (ValueYourLamboSuccessScreenActions.Navigation) -> Unit
) {
    // Each new state value recomposes the screen with the latest car image, color and model.
    val state by viewModel.valueYourLamboState.collectAsState()

    // Keyed on Unit, this sends the screen view once when the root enters composition.
    // Recompositions from state changes don't send it again.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ValueYourLambo.Screen.RequestSent)
    }

    // The sell request is built inside the click lambda, so it reflects the view model's state
    // when the user closes, not when the screen was first composed.
    ValueYourLamboSuccessScreen(
        state = state,
        onClose = {
            onNavigation(
                ValueYourLamboSuccessScreenActions.Navigation.GoBackToOrigin(viewModel.buildSellRequestForNavigation())
            )
        },
        onNavigation = onNavigation
    )
}

/**
 * Composable que maneja la visualización de la información para la sección de [ValueYourLamboSuccessScreen].
 *
 * @param state proporciona el estado ([ValueYourLamboState]) a la pantalla.
 * @param onClose Callback para cerrar la pantalla.
 * @param onNavigation Callback para manejar las acciones de navegación.
 */
@Composable
private fun ValueYourLamboSuccessScreen(
    state: ValueYourLamboState,
    onClose: () -> Unit,
    onNavigation: (ValueYourLamboSuccessScreenActions.Navigation) -> Unit
) {
    // The OK button and the close control send the same RequestSentOkClick event before calling
    // onClose. The info box goes to customer care without sending an event.
    OperationSuccessView(
        carImage = state.lateralCarImage,
        backgroundColor = state.colorHex,
        title = TranslationProvider.translateString("request_sent_add_vehicle_title"),
        subtitle = TranslationProvider.translateString("disconnect_request_sent_description"),
        carModel = state.carModel,
        description = TranslationProvider.translateString("manage_lambo_request_sent_description"),
        descriptionIcon = R.drawable.ic_info,
        primaryButtonLabel = TranslationProvider.translateString("ok_done"),
        withGlowingRing = true,
        onPrimaryButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.ValueYourLambo.Event.RequestSentOkClick)
            onClose()
        },
        onGoToCustomerCare = {
            onNavigation(
                ValueYourLamboSuccessScreenActions.Navigation.GoToCustomerCare
            )
        },
        onClose = {
            AnalyticsHelper.sendEvent(AnalyticsValues.ValueYourLambo.Event.RequestSentOkClick)
            onClose()
        }
    )
}
