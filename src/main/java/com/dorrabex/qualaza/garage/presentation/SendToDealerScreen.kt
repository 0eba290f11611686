/*
 * Builds the request-to-dealer form in Compose. A stateful root wires the view model, analytics
 * and bottom-sheet pickers to a stateless screen that draws everything from SendToDealerState.
 * User taps become SendToDealerActions that go through an InteractionsHandler. Pickers and text
 * input then call back into the view model, whose state flow recomposes the screen. One-shot
 * view-model events either open an error sheet or, on success, pass the vehicle to
 * OnRequestSentViewModel before navigating on.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.garage.domain.models.GarageVehicle
import com.dorrabex.qualaza.garage.presentation.actions.SendToDealerActions
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.choose_sales_person.salesPersonChooserSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.preferred_contact_method.preferredContactMethodSheet
import com.dorrabex.qualaza.garage.presentation.events.SendRequestToDealerEvents
import com.dorrabex.qualaza.garage.presentation.states.SendToDealerState
import com.dorrabex.qualaza.garage.presentation.view_models.OnRequestSentViewModel
import com.dorrabex.qualaza.garage.presentation.view_models.SendToDealerViewModel
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_area.LamboTextArea
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Locale

/**
 * Stateful entry point that owns the view model, side effects and picker sheets, and leaves all
 * drawing to SendToDealerScreen. The optional garageVehicle seeds the form, and onNavigation
 * receives both the screen's own navigation actions and the success navigation.
 */
@Composable
fun SendToDealerScreenRoot(
    viewModel: SendToDealerViewModel,
    garageVehicle: GarageVehicle?,
    onRequestSentViewModel: OnRequestSentViewModel,
    onNavigation: (SendToDealerActions.Navigation) -> Unit,
) {
    // Each new state emission recomposes this root, so the handler lambdas below read the selected
    // dealer and vehicle as they are when the user acts.
    val state by viewModel.state.collectAsState()
    val scope = rememberCoroutineScope()
    // The handler is handed to the screen as its (Actions) -> Unit callback, and the two lambdas
    // assigned below decide what each action does.
    val handler = InteractionsHandler<SendToDealerActions.Actions>()
    // Keyed on Unit, so this runs once when the root enters composition. Data is cleared first so
    // selections from an earlier visit do not carry over. The vehicle is added only when one was
    // passed in, so a null vehicle leaves the form without one.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.SendToDealer)
        viewModel.clearData()
        garageVehicle?.let { viewModel.addGarageVehicle(garageVehicle) }
    }
    // Collects the view model's one-shot events, so a result is acted on once rather than replayed
    // on every recomposition.
    com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents(viewModel.event) { events ->
        when (events) {
            SendRequestToDealerEvents.OnRequestSentFailed -> {
                // A failed send keeps the user on the form and shows a generic error sheet from
                // the composition's coroutine scope.
                scope.genericErrorBottomSheet()
            }

            SendRequestToDealerEvents.OnRequestSentSuccessful -> {
                // The vehicle is handed to the next screen's view model before navigating, so that
                // screen already has it when it opens.
                onRequestSentViewModel.setGarageVehicle(state.garageVehicle)
                onNavigation(SendToDealerActions.Navigation.OnSuccessfulSentToDealer)
            }
        }
    }

    // Maps each user action either to a picker sheet or to a direct view-model call. Each picker's
    // callback writes the chosen item back into the view model, which then emits new state.
    handler.onHandleInteraction = { interaction ->
        when (interaction) {
            SendToDealerActions.Actions.OnContactMethodClick -> {
                scope.preferredContactMethodSheet {
                    viewModel.onContactMethodSelected(it)
                }
            }

            SendToDealerActions.Actions.OnDealerClick -> {
                // The dealer chooser is opened with shouldShowSalesDealers set to true, and the
                // picked dealer goes to onDealerSelected.
                scope.dealerChooserSheet(shouldShowSalesDealers = true) {
                    viewModel.onDealerSelected(it)
                }
            }

            SendToDealerActions.Actions.OnSalePersonClick -> {
                // The salesperson chooser is keyed by the selected dealer's id. The screen shows
                // this field only once a dealer is set, and the "" fallback covers a null dealer
                // or a null id.
                scope.salesPersonChooserSheet(state.selectedDealer?.id ?: "") {
                    viewModel.onSalesPersonSelected(it)
                }
            }

            is SendToDealerActions.Actions.OnTextAdded -> {
                // Every text change is forwarded, so the view model's message stays in step with
                // what the text area displays.
                viewModel.onTextAdded(interaction.text)
            }

            SendToDealerActions.Actions.OnRequestSent -> {
                // The click event is logged before the send starts. Calling toString on a null
                // modelType gives the text "null", so with no vehicle that is the value recorded.
                AnalyticsHelper.sendEvent(
                    AnalyticsValues.Garage.Event.SendToDealerSendRequestClick,
                    state.garageVehicle?.modelType.toString()
                )
                viewModel.sendRequestToDealer()
            }
        }
    }
    // Returns null for every action, including OnRequestSent, whose analytics event is already
    // sent in the handler above.
    handler.eventForInteraction = { action ->
        when(action) {
            SendToDealerActions.Actions.OnRequestSent -> null
            else -> null
        }
    }

    SendToDealerScreen(
        state = state,
        onNavigation =
            onNavigation,
        onInteraction = handler
    )
}

/**
 * Stateless form that reads only from state and reports user input through the two callbacks.
 * Because it holds no view model, the preview can render it with a default state.
 */
@Composable
fun SendToDealerScreen(
    state: SendToDealerState,
    onNavigation: (SendToDealerActions.Navigation) -> Unit,
    onInteraction: (SendToDealerActions.Actions) -> Unit,
) {
    // Tapping outside an input clears focus, which also dismisses the keyboard.
    ClearFocusOnTapOutside {
        // imePadding shrinks the column when the keyboard opens, so the bottom action bar stays
        // above it.
        Column(
            modifier =
                Modifier.fillMaxSize()
                    .background(
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11
                    )
                    .imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            LamboNavBar {
                startItems {
                    backIcon {
                        onNavigation(SendToDealerActions.Navigation.OnBack)
                    }
                    defaultTitle(text = TranslationProvider.translateString("send_to_dealer_screen_title"))
                }
                endItems {
                    customerCareIcon {
                        onNavigation(SendToDealerActions.Navigation.OnCustomerCare)
                    }
                }
            }
            // weight(1f) gives this scrolling middle section all the height left between the nav
            // bar and the bottom action bar.
            Column(
                modifier =
                    Modifier.weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = Tokens.paddings.p3),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Spacer16()

                // With no vehicle in state, the image, ring colour and model are all passed as
                // null.
                VehicleWithRingDisplay(
                    vehicleImageSrc = state.garageVehicle?.lateralCarImage,
                    ringColor = state.garageVehicle?.colorHex,
                    carModel = state.garageVehicle?.carModel,
                    hasRing = true,
                )

                Spacer24()

                // Locale.ROOT keeps the upper-casing the same whatever the device locale is.
                Text(
                    text = TranslationProvider.translateString("send_to_dealer").uppercase(Locale.ROOT),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.h5,
                )

                Spacer16()

                Text(
                    text = TranslationProvider.translateString("send_to_dealer_descr"),
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                    style = Tokens.typography.body3.regular,
                )
                // The dealer field below shows the dealer's name and address once one is chosen,
                // and otherwise the translated prompt. Its icon switches from plus to edit only
                // when the name is not blank, so a dealer with a blank name still shows plus.
                SpacerP4()

                /* Dealer */
                LamboInputFieldBig(
                    label = state.selectedDealer?.name
                        ?: TranslationProvider.translateString("send_to_dealer_choose_dealer_btn_title"),
                    subtitle = state.selectedDealer?.address,
                    leadingIcon = R.drawable.ic_dealer,
                    trailingIcon = if (!state.selectedDealer?.name.isNullOrBlank()) R.drawable.ic_edit else R.drawable.ic_plus,
                    onClick = {
                        onInteraction(SendToDealerActions.Actions.OnDealerClick)
                    },
                )
                Spacer16()

                /* Salesperson */
                if (state.selectedDealer != null) {
                    // The salesperson field is shown only after a dealer is chosen, since its
                    // chooser is keyed by that dealer's id. The value stays "" and the chosen name
                    // is shown as the label.
                    LamboTextField(
                        value = "",
                        label = state.selectedSalesPerson?.name
                            ?: TranslationProvider.translateString("send_to_dealer_sales_person_btn_title"),
                        readOnly = true,
                        onClick = {
                            onInteraction(SendToDealerActions.Actions.OnSalePersonClick)
                        },
                        trailingContent = {
                            androidx.compose.material3.Icon(
                                painter = painterResource(if (!state.selectedSalesPerson?.name.isNullOrBlank()) R.drawable.ic_edit else R.drawable.ic_plus),
                                tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                                contentDescription = null,
                            )
                        }
                    )
                    // This spacer sits inside the condition, so no extra gap is left when the
                    // salesperson field is hidden.
                    Spacer16()
                }

                /* Contact method */
                LamboTextField(
                    value = state.preferredContactMethod?.value ?: "",
                    label = TranslationProvider.translateString("send_to_dealer_contact_method_hint"),
                    onClick = {
                        onInteraction(SendToDealerActions.Actions.OnContactMethodClick)
                    },
                    trailingContent = {
                        androidx.compose.material3.Icon(
                            painter = painterResource(if (!state.preferredContactMethod?.value.isNullOrBlank()) R.drawable.ic_edit else R.drawable.ic_plus),
                            tint = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active2,
                            contentDescription = null,
                        )
                    },
                    readOnly = true,
                )
                // The message area below shows state.message, or empty text when it is null, caps
                // input at 200 characters, and sends every change as an OnTextAdded action.
                Spacer16()

                /* Text Area */
                LamboTextArea(
                    value = state.message ?: "",
                    label =
                        TranslationProvider.translateString("message"),
                    maxLength = 200,
                ) { text ->
                    onInteraction(SendToDealerActions.Actions.OnTextAdded(text))
                }

                Spacer24()
            }

            // The button is enabled only when both a dealer id and a contact method are set. For
            // example, choosing a dealer alone leaves it disabled, while the salesperson and
            // message are never required.
            LamboBottomActionBar(
                primaryText = TranslationProvider.translateString("send_to_dealer_btn_send_request"),
                enabled = state.selectedDealer?.id != null && state.preferredContactMethod != null,
                primaryOnClick = {
                    onInteraction(SendToDealerActions.Actions.OnRequestSent)
                },
            )
        }
    }
}


/**
 * Preview of the screen with an empty default state and no-op callbacks.
 */
@Preview(name = "SendToDealerScreen")
@Composable
fun SendToDealerScreenPreview() {
    // A default state has no dealer or contact method, so the preview shows the plus icons, no
    // salesperson field and a disabled send button.
    val state = SendToDealerState()
    SendToDealerScreen(state, { }, { })
}
