/*
 * Shows the success screen after a car is paired. The root composable logs a screen view, collects
 * the view model's success state and hands it to a stateless screen. That screen fills a shared
 * success view with translated texts and maps its buttons to navigation actions or the survey. A
 * preview drives the same stateless screen with a fixed state and empty callbacks.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.OperationSuccessView
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.pairing.presentation.actions.SuccessPairingActions
import com.dorrabex.qualaza.pairing.presentation.states.SuccessPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * LaunchedEffect keyed on Unit sends the screen-view event once when this composable enters
 * composition, not on every recomposition; the view model comes from Koin unless a caller passes
 * one in.
 */
@Composable
fun SuccessPairingScreenRoot(
    model: PairingViewModel = koinViewModel(),
    onNavigation: (SuccessPairingActions.Navigation) -> Unit
) {
    // Analytics
    LaunchedEffect(Unit) { AnalyticsHelper.sendScreenView(AnalyticsValues.Pairing.Screen.PairingSuccess) }

    // collectAsState recomposes the screen each time successPairingScreenState emits, so the shown
    // image, colour and car model follow the view model.
    val uiState by model.successPairingScreenState.collectAsState()
    SuccessPairingScreen(
        state = uiState,
        onOpenSurvey = { model.openSurvey() },
        onNavigation = onNavigation,
    )
}

/**
 * Keeps no state of its own: customer care goes to its own navigation action, and the secondary
 * button calls onOpenSurvey, which the root wires to the view model's openSurvey.
 */
@Composable
private fun SuccessPairingScreen(
    state: SuccessPairingScreenState,
    onOpenSurvey: () -> Unit,
    onNavigation: (SuccessPairingActions.Navigation) -> Unit
) {
    // Both closing and the primary button open the dashboard, but only the primary button
    // sends the explore-dashboard analytics event first.
    OperationSuccessView(
        carImage = state.carImage,
        backgroundColor = state.colorHex,
        title = TranslationProvider.translateString("pairing_success_title"),
        subtitle = TranslationProvider.translateString("pairing_success_subtitle"),
        carModel = state.carModel,
        description = TranslationProvider.translateString("pairing_success_info"),
        descriptionIcon = R.drawable.ic_info,
        primaryButtonLabel = TranslationProvider.translateString("pairing_success_first_button"),
        secondaryButtonLabel = TranslationProvider.translateString("pairing_success_second_button"),
        onClose = { onNavigation(SuccessPairingActions.Navigation.GoToDashboard) },
        onGoToCustomerCare = { onNavigation(SuccessPairingActions.Navigation.GoToCustomerCare) },
        onSecondaryButtonClick = onOpenSurvey,
        onPrimaryButtonClick = {
            AnalyticsHelper.sendEvent(AnalyticsValues.Pairing.Event.ExploreNewDashboardClick)
            onNavigation(SuccessPairingActions.Navigation.GoToDashboard) }
    )
}

@Preview
@Composable
private fun SuccessPairingScreenPreview() {
    // carModel is not passed, so SuccessPairingScreenState needs a default for it; colorHex is a
    // Long literal here because it exceeds the Int range.
    val state = SuccessPairingScreenState(
        carImage = "https://cdn.example/paddockPhotos/EXT%20side_unica.png",
        colorHex = 0xFF626262
    )
    SuccessPairingScreen(
        state = state,
        onOpenSurvey = {},
        onNavigation = {}
    )
}
