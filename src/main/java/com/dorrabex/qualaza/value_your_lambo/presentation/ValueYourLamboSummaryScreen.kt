/*
 * Shows the summary step of a vehicle sell request and lets the user send it to a chosen dealer.
 * The root composable collects the view model's state, reacts to its one-off events and routes
 * user interactions through an InteractionsHandler. That handler performs each action and also
 * maps some of them to analytics events. The private screen is stateless: it renders the state and
 * reports taps back as Interaction or Navigation values. The preview renders that screen with
 * sample state.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation

import androidx.compose.foundation.BorderStroke
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.capitalize
import com.dorrabex.qualaza.core.presentation.utils.genericErrorBottomSheet
import com.dorrabex.qualaza.garage.presentation.bottom_sheets.dealer_chooser.dealerChooserSheet
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboSummaryScreenActions
import com.dorrabex.qualaza.value_your_lambo.presentation.events.ValueYourLamboEvents
import com.dorrabex.qualaza.value_your_lambo.presentation.states.ValueYourLamboState
import com.dorrabex.qualaza.value_your_lambo.presentation.utils.spacingStringTransformation
import com.dorrabex.qualaza.value_your_lambo.presentation.view_models.ValueYourLamboViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.list_item.ListItemText
import com.dorrabex.lamborghini_design_system.components.quick_actions.LamboQuickActionsList
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Locale

/**
 * Binds the view model to the stateless screen and records a screen view for analytics.
 */
@Composable
fun ValueYourLamboSummaryScreenRoot(
    viewModel: ValueYourLamboViewModel,
    onNavigation: (ValueYourLamboSummaryScreenActions.Navigation) -> Unit
) {
    val scope = rememberCoroutineScope()
    // collectAsState recomposes this function whenever the state flow emits; the screen below
    // always receives the latest snapshot through state.value.
    val state = viewModel.valueYourLamboState.collectAsState()
    // The handler is not wrapped in remember, so a new one is built on each recomposition and its
    // two callbacks are assigned again below.
    val interactionsHandler = InteractionsHandler<ValueYourLamboSummaryScreenActions.Interaction>()

    // Reacts to one-off events from the view model, as opposed to state that persists across
    // recompositions.
    ObserveAsEvents(viewModel.events) { value ->
        when (value) {
            ValueYourLamboEvents.OnSendSuccess -> {
                // Navigation is left to the caller, so this screen only signals that the send
                // succeeded.
                onNavigation(ValueYourLamboSummaryScreenActions.Navigation.GoToSuccessPage)
            }

            ValueYourLamboEvents.OnSalesDealerUpdateError -> {
                // Nothing to do on this screen
            }

            ValueYourLamboEvents.OnSendError -> {
                // The error sheet is launched on the composition's coroutine scope, so nothing is
                // shown if the screen has already left composition.
                scope.genericErrorBottomSheet()
            }
        }
    }

    // Runs the real work for each interaction; the analytics mapping below is set separately on
    // the same handler.
    interactionsHandler.onHandleInteraction = { action ->
        when (action) {
            ValueYourLamboSummaryScreenActions.Interaction.OnBackClick -> {
                onNavigation(ValueYourLamboSummaryScreenActions.Navigation.GoBack)
            }

            ValueYourLamboSummaryScreenActions.Interaction.OnSendToDealer -> {
                // The view model sets isLoading while sending, which disables the next button
                // until the request finishes.
                viewModel.sendSellRequest()
            }

            ValueYourLamboSummaryScreenActions.Interaction.OnDealerClick -> {
                // Offers only sales dealers. The picked dealer is passed as
                // preferredAftersalesDealer with the service dealer cleared, and the screen
                // redraws from the state the view model emits afterwards.
                scope.dealerChooserSheet(
                    shouldShowSalesDealers = true,
                    onDealerSelected = {
                        viewModel.updateSalesDealer(preferredAftersalesDealer = it, preferredServiceDealer = null)
                    }
                )
            }
        }
    }

    // Gives the analytics event for an interaction. OnDealerClick falls into else and returns
    // null, so opening the dealer chooser is handled without an event here.
    interactionsHandler.eventForInteraction = { action ->
        when (action) {
            ValueYourLamboSummaryScreenActions.Interaction.OnBackClick -> {
                AnalyticsValues.ValueYourLambo.Event.SummaryBackClick
            }

            ValueYourLamboSummaryScreenActions.Interaction.OnSendToDealer -> {
                AnalyticsValues.ValueYourLambo.Event.SummarySendToDealerClick
            }

            else -> null
        }
    }

    // Keyed on Unit, so the screen view is sent once when the root enters composition and not on
    // every recomposition.
    LaunchedEffect(key1 = Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ValueYourLambo.Screen.Summary)
    }

    // The composable returns Unit, so this simply hands rendering to the stateless screen.
    return ValueYourLamboSummaryScreen(
        uiState = state.value,
        onInteraction = interactionsHandler,
        onNavigation = onNavigation
    )
}

// Main screen displayed to user
@Composable
private fun ValueYourLamboSummaryScreen(
    uiState: ValueYourLamboState,
    onInteraction: (ValueYourLamboSummaryScreenActions.Interaction) -> Unit,
    onNavigation: (ValueYourLamboSummaryScreenActions.Navigation) -> Unit,
) {
    // Both the scaffold's back arrow and the bar's previous button send OnBackClick, so both log
    // SummaryBackClick. The bar is fixed at step 2 of 3. Its next button stays disabled until a
    // sales dealer is chosen and no request is loading. A null price or mileage becomes an empty
    // string before the spacing transform, leaving only the currency symbol or unit. A null VIN
    // shows "--". Exactly one dealer block is rendered: the chosen dealer's field, with an edit
    // icon, or the prompt to choose one.
    PageScaffold(
        pageTitle = TranslationProvider.translateString("manage_lambo_summary_title"),
        onBack = { onInteraction(ValueYourLamboSummaryScreenActions.Interaction.OnBackClick) },
        onContactCustomerCare = { onNavigation(ValueYourLamboSummaryScreenActions.Navigation.GoToCustomerCare) },
        bottomStickyContent = {
            LamboBottomActionStepBar(
                nextButtonTitle = TranslationProvider.translateString("send_to_dealer"),
                currentStep = 2,
                totalSteps = 3,
                isNextButtonEnabled = uiState.salesDealer != null && !uiState.isLoading,
                onPreviousButtonClick = { onInteraction(ValueYourLamboSummaryScreenActions.Interaction.OnBackClick) },
                previousButtonTitle = TranslationProvider.translateString("back"),
                onNextButtonClick = { onInteraction(ValueYourLamboSummaryScreenActions.Interaction.OnSendToDealer) },
            )
        },
        pageContent = {
            Text(
                text = TranslationProvider.translateString("manage_lambo_summary_title").uppercase(Locale.ROOT),
                style = Tokens.typography.h5,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
            )
            SpacerP5()
            VehicleWithRingDisplay(
                vehicleImageSrc = uiState.carImage,
                ringColor = uiState.colorHex,
                carModel = uiState.carModel,
            )
            SpacerP5()

            val desiredPrice = AnnotatedString(uiState.desiredPrice ?: "").spacingStringTransformation().text
            val mileage = AnnotatedString(uiState.mileage ?: "").spacingStringTransformation().text

            ListItemText(
                title = TranslationProvider.translateString("vin").uppercase(Locale.ROOT),
                value = uiState.vin ?: "--"
            )

            SpacerP3()
            ListItemText(
                title = TranslationProvider.translateString("complete_form_desired_price_label"),
                value = "$desiredPrice ${uiState.desiredPriceCurrency.symbol}"
            )

            SpacerP3()
            ListItemText(
                title = TranslationProvider.translateString("complete_form_odometer_label"),
                value = "$mileage ${uiState.mileageUnit.capitalize()}"
            )

            SpacerP3()

            uiState.salesDealer?.let { dealer ->
                LamboInputFieldBig(
                    label = dealer.name ?: "--",
                    labelColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
                    value = dealer.address ?: "--",
                    leadingIcon = R.drawable.ic_dealer,
                    trailingIcon = R.drawable.ic_edit,
                    onClick = { onInteraction(ValueYourLamboSummaryScreenActions.Interaction.OnDealerClick) },
                )
            }

            if (uiState.salesDealer == null) {
                // Shown only while salesDealer is null. Both the row and its plus icon send
                // OnDealerClick, which opens the same chooser as editing an existing dealer.
                LamboQuickActionsList(
                    leadingIcon = R.drawable.ic_dealer,
                    trailingIcon = com.dorrabex.lamborghini_design_system.R.drawable.ic_plus,
                    title = TranslationProvider.translateString("manage_lambo_choose_dealer_title"),
                    subtitle = TranslationProvider.translateString("manage_lambo_choose_dealer_subtitle"),
                    onClick = { onInteraction(ValueYourLamboSummaryScreenActions.Interaction.OnDealerClick) },
                    border = BorderStroke(
                        width = Tokens.borders.stroke2,
                        color = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.accent.default
                    ),
                    backgroundColor = Tokens.colorSchemeThemed(ComponentTheme.DARK).interactive.base.active1,
                    onTrailingClick = { onInteraction(ValueYourLamboSummaryScreenActions.Interaction.OnDealerClick) }
                )
            }
        }
    )
}

/**
 * Renders the stateless screen without a view model, so events, analytics and navigation are not
 * involved.
 */
@Preview
@Composable
private fun ValueYourLamboSummaryScreenPreview() {
    // Only the image, price and VIN are set; every other field takes its constructor default.
    val mockState = ValueYourLamboState(
        carImage = null,
        desiredPrice = "200000",
        vin = "ZHWUC1ZF0MLA12345"
    )
    // The callbacks are no-ops, so taps in the preview do nothing.
    ValueYourLamboSummaryScreen(
        uiState = mockState,
        onInteraction = { },
        onNavigation = { }
    )
}
