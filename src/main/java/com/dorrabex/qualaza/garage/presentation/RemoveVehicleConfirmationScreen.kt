/*
 * Shows the confirmation step for removing a vehicle from the garage and forwards the user's
 * choices to RemoveVehicleViewModel. The root composable collects the view model's state, turns
 * screen interactions into view-model calls, navigation or bottom sheets, and reacts to one-off
 * request events. The private screen composable only draws the state it receives and reports
 * clicks back through two callbacks. Clicks that go through the interaction handler can also be
 * mapped to analytics events. Direct navigation callbacks skip that mapping.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider.translateString
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleConfirmationActions
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.garage.presentation.events.RemoveVehicleEvents
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.common.SpacerP6
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import java.util.Date

/**
 * Only entry point that links the view model to the UI; the caller supplies navigation handling
 * for GoBack, GoToSentSuccessful and GoToCustomerCare.
 */
@Composable
fun RemoveVehicleConfirmationScreenRoot(
    viewModel: RemoveVehicleViewModel,
    onNavigation: (RemoveVehicleConfirmationActions.Navigation) -> Unit
) {
    // Reading state.value below subscribes this composable, so every new RemoveVehicleState
    // emitted by the view model recomposes the screen.
    val state = viewModel.removeVehicleState.collectAsState()

    // Scope tied to this composition, used to open the error and dealer bottom sheets from
    // non-composable callbacks.
    val scope = rememberCoroutineScope()

    // Passes the current moment as endDate and pushes the picked date into the view model, which
    // in turn fills ownershipEndDate and its formatted text in the state.
    val datePickerLauncher = rememberDatePickerLauncher(
        endDate = Date(),
        onDateSelected = {
            viewModel.updateEndOwnershipDate(it)
        }
    )

    // Handles one-off results of removeGarageVehicle separately from the state flow, so a failure
    // or success is acted on once per emission rather than on every recomposition.
    ObserveAsEvents(flow = viewModel.removeVehicleEvents) {
        when (it) {
            RemoveVehicleEvents.RequestSentFailed -> {
                // On failure the user stays on this screen with a generic error sheet, whose
                // callback does nothing here.
                scope.genericErrorBottomSheet { }
            }

            RemoveVehicleEvents.RequestSentSuccessful -> {
                onNavigation(RemoveVehicleConfirmationActions.Navigation.GoToSentSuccessful)
            }
        }
    }

    // The handler's function-call form is what the screen receives as onInteraction, so every
    // click routed through it runs both onHandleInteraction and eventForInteraction.
    val handler = InteractionsHandler<RemoveVehicleConfirmationActions.Interaction>().apply {
        onHandleInteraction = {
            when (it) {
                RemoveVehicleConfirmationActions.Interaction.OnBackClick ->
                    onNavigation(RemoveVehicleConfirmationActions.Navigation.GoBack)

                // Sends the removal request; the outcome comes back through removeVehicleEvents
                // rather than a return value.
                RemoveVehicleConfirmationActions.Interaction.OnSendRequestClick ->
                    viewModel.removeGarageVehicle()

                RemoveVehicleConfirmationActions.Interaction.OnDealerClick -> {
                    // Opens the dealer chooser and passes the chosen dealer to the view model,
                    // which updates selectedDealer for the dealer field.
                    scope.dealerChooserSheet { dealerDetails ->
                        viewModel.onDealerSelected(dealerDetails)
                    }
                }

                RemoveVehicleConfirmationActions.Interaction.OnDateClick -> {
                    datePickerLauncher()
                }
            }
        }

        // Maps only back and send-request clicks to analytics events; OnDealerClick and
        // OnDateClick fall to the else branch and map to null.
        eventForInteraction = {
            when (it) {
                RemoveVehicleConfirmationActions.Interaction.OnBackClick ->
                    AnalyticsValues.Garage.Event.RemoveLamboBackClick

                RemoveVehicleConfirmationActions.Interaction.OnSendRequestClick ->
                    AnalyticsValues.Garage.Event.RemoveLamboSendRequestClick

                else -> null
            }
        }
    }

    // Keyed on Unit, so the screen view is sent once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.RemoveCarRequest)
    }

    RemoveVehicleConfirmationScreen(
        state = state.value,
        onInteraction = handler,
        onNavigation = onNavigation
    )
}

/**
 * Stateless layout. Everything it shows comes from state, and user actions leave only through
 * onInteraction or onNavigation.
 */
@Composable
private fun RemoveVehicleConfirmationScreen(
    state: RemoveVehicleState,
    onInteraction: (RemoveVehicleConfirmationActions.Interaction) -> Unit,
    onNavigation: (RemoveVehicleConfirmationActions.Navigation) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {
        // The back icon goes through onInteraction, which maps OnBackClick to an analytics event.
        // The customer-care icon calls onNavigation directly and so has no event mapping.
        LamboNavBar(
            content = {
                startItems {
                    backIcon(
                        onClick = {
                            onInteraction(RemoveVehicleConfirmationActions.Interaction.OnBackClick)
                        }
                    )

                    defaultTitle(
                        text = translateString("remove_car_screen_title")
                    )
                }

                endItems {
                    customerCareIcon(
                        onClick = {
                            onNavigation(RemoveVehicleConfirmationActions.Navigation.GoToCustomerCare)
                        }
                    )
                }
            }
        )

        // weight(1f) lets this scrollable middle section take the space between the nav bar and
        // the bottom action bar, keeping the action bar pinned at the bottom.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .weight(1f)
                .padding(Tokens.paddings.p3)
                .background(Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .verticalScroll(rememberScrollState())
        ) {
            // Ring colour and model are nullable and are passed through as null until a vehicle is
            // selected.
            VehicleWithRingDisplay(
                vehicleImageSrc = state.vehicleImage,
                ringColor = state.selectedVehicle?.colorHex,
                carModel = state.selectedVehicle?.carModel
            )

            SpacerP6()

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.fillMaxWidth()
            ) {
                // The fixed 53.dp height keeps the section below at the same vertical position
                // whether the translated heading takes one line or two.
                Box(
                    modifier = Modifier.height(53.dp)
                ) {
                    Text(
                        text = translateString("confirm_remove_car_ownership_details")
                            .uppercase(),
                        style = Tokens.typography.h5,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                        textAlign = TextAlign.Center
                    )
                }

                SpacerP2()

                Text(
                    text = translateString("vin")
                        .uppercase(),
                    style = Tokens.typography.label3.regular,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text4,
                    textAlign = TextAlign.Center
                )

                SpacerP1()

                // Falls back to "--" when no vehicle is selected or it has no VIN.
                Text(
                    text = state.selectedVehicle?.vin ?: "--",
                    style = Tokens.typography.body3.bold,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    textAlign = TextAlign.Center
                )

                SpacerP1()

                HorizontalDivider(
                    thickness = 1.dp,
                    color = Tokens.colorSchemeThemed(ComponentTheme.DARK).stroke3
                )

                SpacerP4()

                // Read-only, so the date can only be set through the picker; the field and its
                // calendar icon both send OnDateClick.
                LamboTextField(
                    label = translateString("confirm_remove_car_end_ownership"),
                    value = state.ownershipEndDateFormatted,
                    readOnly = true,
                    onClick = {
                        onInteraction(RemoveVehicleConfirmationActions.Interaction.OnDateClick)
                    },
                    trailingIcon = R.drawable.ic_calendar,
                    onTrailingIconClick = {
                        onInteraction(RemoveVehicleConfirmationActions.Interaction.OnDateClick)
                    }
                )

                // The spacer and dealer field below share this condition. With selectedReasonIndex
                // 0 both appear; with any other index, for example 1, neither is drawn and the
                // date field ends the column.
                if (state.selectedReasonIndex == 0)
                    SpacerP2()

                if (state.selectedReasonIndex == 0)
                    // Shows "--" for name and address until a dealer has been chosen through
                    // OnDealerClick.
                    LamboInputFieldBig(
                        label = state.selectedDealer?.name ?: "--",
                        subtitle = state.selectedDealer?.address ?: "--",
                        leadingIcon = R.drawable.ic_dealer,
                        trailingIcon = R.drawable.ic_edit,
                        onClick = {
                            onInteraction(RemoveVehicleConfirmationActions.Interaction.OnDealerClick)
                        }
                    )
            }
        }

        // Marks this screen as step 2 of 3 in the removal flow. The previous button calls
        // onNavigation directly, unlike the nav-bar back icon.
        LamboBottomActionStepBar(
            currentStep = 2,
            totalSteps = 3,
            nextButtonTitle = translateString("confirm_remove_car_btn_send_request"),
            previousButtonTitle = translateString("back"),
            onPreviousButtonClick = {
                onNavigation(RemoveVehicleConfirmationActions.Navigation.GoBack)
            },
            onNextButtonClick = {
                onInteraction(RemoveVehicleConfirmationActions.Interaction.OnSendRequestClick)
            },
            isNextButtonEnabled = state.ownershipEndDate != null && !state.isSendRequestLoading
        )
    }
}

/**
 * The annotation renders this preview in both light and dark system modes.
 */
@PreviewLightDark
@Composable
fun RemoveVehicleConfirmationScreenPreview() {
    LamborghiniTheme(true) {
    }
}
