/*
 * Shows the dealer pairing page and sends the pairing request to a dealer. DealerPairingScreenRoot
 * collects the PairingViewModel state and passes it to the stateless DealerPairingScreen. User
 * actions come back as Interaction values, and an InteractionsHandler routes them to ViewModel
 * calls. The ViewModel's event channel then returns the result, which leads either to navigation
 * or to an error sheet. Back and customer-care taps skip the handler and go straight to
 * onNavigation.
 */
package com.dorrabex.qualaza.pairing.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import org.koin.compose.viewmodel.koinViewModel

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.pairing.presentation.actions.DealerPairingActions
import com.dorrabex.qualaza.pairing.presentation.events.DealerPairingEvents
import com.dorrabex.qualaza.pairing.presentation.states.DealerPairingScreenState
import com.dorrabex.qualaza.pairing.presentation.view_models.PairingViewModel
import com.dorrabex.lamborghini_design_system.R.drawable as LamboDrawable
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.text_area.LamboTextArea
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Links the Koin-provided PairingViewModel to the UI. It translates Interaction values into
 * ViewModel calls and one-shot events into navigation or an error sheet.
 */
@Composable
fun DealerPairingScreenRoot(
    model: PairingViewModel = koinViewModel(),
    onNavigation: (DealerPairingActions.Navigation) -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Reading state.value inside the handler lambdas gets the state at the moment of the tap, not
    // the state captured when the lambda was built.
    val state = model.dealerPairingScreenState.collectAsState()
    // The handler is passed below as the function-typed onInteraction, so DealerPairingScreen
    // calls it directly with each Interaction.
    val interactionsHandler = InteractionsHandler<DealerPairingActions.Interaction>()

    // Each event from the channel is handled once. Only a successful request leaves the screen; a
    // failure keeps the user here.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(model.dealerPairingEventChannel) { event ->
        when (event) {
            DealerPairingEvents.RequestSentSuccessfully -> {
                onNavigation(DealerPairingActions.Navigation.GoToSuccessDealerPairing)
            }
            // The error sheet is launched in the composition's coroutine scope, so the current
            // input stays in the state for a retry.
            DealerPairingEvents.RequestFailed -> coroutineScope.genericErrorBottomSheet()
        }
    }

    interactionsHandler.onHandleInteraction = { interaction ->
        when (interaction) {
            DealerPairingActions.Interaction.OnDealerClick -> {
                // The chooser sheet reports the picked dealer back to the ViewModel. The new state
                // then swaps the empty-dealer action for the dealer field.
                coroutineScope.dealerChooserSheet { dealer ->
                    model.updateDealerPairingDealer(dealer)
                }
            }
            is DealerPairingActions.Interaction.OnMessageValueChange -> {
                model.updateDealerPairingMessage(interaction.message)
            }
            DealerPairingActions.Interaction.OnSendRequestClick -> {
                // All three values come from the current state. dealerCode is nullable, but the
                // send button is only enabled once a dealer is set.
                model.sendDealerPairingRequest(
                    identifier = state.value.vin,
                    message = state.value.message,
                    dealerCode = state.value.dealer?.dealerCode
                )
            }
        }
    }

    // Maps only the send click to an analytics event. Dealer clicks and message edits map to null.
    interactionsHandler.eventForInteraction = { interaction ->
        if (interaction is DealerPairingActions.Interaction.OnSendRequestClick) {
            AnalyticsValues.Pairing.Event.DealerPairingSendRequestClick
        } else {
            null
        }
    }

    // The Unit key runs this once when the screen enters composition, not on every recomposition
    // caused by state changes.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(screen = AnalyticsValues.Pairing.Screen.DealerPairingPage)
    }

    DealerPairingScreen(
        state.value,
        onInteraction = interactionsHandler,
        onNavigation = onNavigation
    )
}

/**
 * A stateless layout driven only by the state it receives. Every user action leaves through
 * onInteraction or onNavigation.
 */
@Composable
private fun DealerPairingScreen(
    state: DealerPairingScreenState,
    onInteraction: (DealerPairingActions.Interaction) -> Unit,
    onNavigation: (DealerPairingActions.Navigation) -> Unit,
) {
    // Title, back and customer-care callbacks go straight to navigation. The bottom bar's send
    // button is disabled while no dealer is chosen and shows loading while state.isLoading is
    // true.
    PageScaffold(
        pageTitle = TranslationProvider.translateString("send_to_dealer"),
        onBack = { onNavigation(DealerPairingActions.Navigation.GoBack) },
        onContactCustomerCare = { onNavigation(DealerPairingActions.Navigation.GoToCustomerCare) },
        bottomStickyContent = {
            LamboBottomActionBar(
                primaryText = TranslationProvider.translateString("send_to_dealer_btn_send_request") ,
                enabled = state.dealer != null,
                isLoading = state.isLoading,
                primaryOnClick = { onInteraction(DealerPairingActions.Interaction.OnSendRequestClick) }
            )
        }
    ) {
        VehicleWithRingDisplay(
            vehicleImageSrc = state.vehicleImage,
            ringColor = state.colorHex,
            carModel = state.carModel
        )

        SpacerP5()
        // Fallback model type name is looked up but not displayed
        if (state.modelTypeName == null) {
            TranslationProvider.translateString("car")
        }
        Text(
            text = TranslationProvider.translateString("send_to_dealer_descr"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5,
        )

        SpacerP4()
        // Exactly one of this field and the quick action below is shown, decided by whether
        // state.dealer is null. Both open the same chooser.
        if (state.dealer != null) {
            // A dealer with a null name or address still renders, with "--" shown in its place.
            LamboInputFieldBig(
                label = state.dealer.name ?: "--",
                subtitle = state.dealer.address ?: "--",
                leadingIcon = R.drawable.ic_dealer_after_sale,
                trailingIcon = R.drawable.ic_edit,
                onClick = { onInteraction(DealerPairingActions.Interaction.OnDealerClick) },
            )
        }

        if (state.dealer == null) {
            // The whole row and its plus icon both send OnDealerClick, so either tap opens the
            // chooser.
            LamboQuickActionsList(
                title = TranslationProvider.translateString("send_to_dealer_choose_dealer_btn_title"),
                leadingIcon = R.drawable.ic_dealer_after_sale,
                trailingIcon = LamboDrawable.ic_plus,
                onClick = { onInteraction(DealerPairingActions.Interaction.OnDealerClick) },
                onTrailingClick = { onInteraction(DealerPairingActions.Interaction.OnDealerClick) },
                border = BorderStroke(Tokens.borders.stroke2, Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.accent.default),
                backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
            )
        }

        SpacerP2()
        // A null message shows as empty text. Each change goes through the handler to
        // updateDealerPairingMessage, and the updated state recomposes this field. maxLength caps
        // input at 200 characters.
        LamboTextArea(
            value = state.message ?: "",
            label = TranslationProvider.translateString("message"),
            maxLength = 200,
            onValueChange = { onInteraction(DealerPairingActions.Interaction.OnMessageValueChange(it)) },
        )
    }
}
