/*
 * Collects a desired sale price and an odometer reading for the vehicle in state, along with a
 * currency and a distance unit picked from bottom sheets. The root composable observes the view
 * model's state and passes each Interaction to an InteractionsHandler. The handler turns it into a
 * view model update, a bottom sheet or a navigation call, and tags the continue click with an
 * analytics event. The inner composable only renders the state it is given and emits Interactions,
 * so the preview can drive it with a hand-built state. While the screen is composed, the window's
 * soft-input mode is set to adjust nothing, and the bottom bar pads itself by the measured
 * keyboard height instead.
 */
package com.dorrabex.qualaza.value_your_lambo.presentation

import android.app.Activity
import android.view.WindowManager
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.data.utils.rememberKeyboardHeight
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.components.VehicleWithRingDisplay
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboFormScreenActions.Interaction
import com.dorrabex.qualaza.value_your_lambo.presentation.actions.ValueYourLamboFormScreenActions.Navigation
import com.dorrabex.qualaza.value_your_lambo.presentation.bottom_sheets.currencySelectorBottomSheet
import com.dorrabex.qualaza.value_your_lambo.presentation.bottom_sheets.mileageSelectorBottomSheet
import com.dorrabex.qualaza.value_your_lambo.presentation.states.ValueYourLamboState
import com.dorrabex.qualaza.value_your_lambo.presentation.utils.spacingStringTransformation
import com.dorrabex.qualaza.value_your_lambo.presentation.view_models.ValueYourLamboViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun ValueYourLamboFormScreenRoot(viewModel: ValueYourLamboViewModel, onNavigation: (Navigation) -> Unit) {
    // The activity is needed only to change its window's soft-input mode in the effect below.
    val activity = LocalActivity.current as Activity
    val scope = rememberCoroutineScope()
    // Collecting as Compose state makes the root recompose on each new emission; the current value
    // is read where the inner screen is called.
    val state = viewModel.valueYourLamboState.collectAsState()
    // The handler is passed to the inner screen where an (Interaction) -> Unit is expected; the
    // two lambdas assigned next decide what each interaction does and which analytics event, if
    // any, it carries.
    val handler = InteractionsHandler<Interaction>()


    // Keyed on viewModel, scope and onNavigation, so the dispatch lambda is rebuilt only when one
    // of those changes, not on every state update.
    handler.onHandleInteraction = remember(viewModel, scope, onNavigation) {
        { interaction ->
            when (interaction) {
                is Interaction.OnDesiredPriceChanged -> {
                    // The raw field text goes straight to the view model; the clear icon sends an
                    // empty string through this same path.
                    viewModel.updateDesiredPrice(interaction.price)
                }

                is Interaction.OnMileageChanged -> {
                    // Same path as the price: typed text or an empty string from the clear icon.
                    viewModel.updateMileage(interaction.mileage)
                }

                Interaction.OnCurrencyClick -> {
                    // The currency sheet is launched on the composition's coroutine scope, and the
                    // view model is updated only when a currency is picked in the sheet's
                    // callback.
                    scope.currencySelectorBottomSheet(onCurrencySelected = { currency ->
                        viewModel.updateCurrency(currency)
                    })
                }

                Interaction.OnMetricsClick -> {
                    // Like the currency sheet, but the picked measurement system is handed to the
                    // view model to update the unit shown beside the mileage.
                    scope.mileageSelectorBottomSheet(onMileageSelected = { measurementSystem ->
                        viewModel.updateMeasurementSystem(measurementSystem)
                    })
                }

                is Interaction.OnDesiredPriceFocusChange -> {
                    // Focus is stored in the view model because the inner screen reads it back
                    // from state to choose the clear icons and the keyboard button's label.
                    viewModel.setDesiredPriceFocus(interaction.focused)
                }

                is Interaction.OnMileageFocusChange -> {
                    viewModel.setMileageFocus(interaction.focused)
                }

                Interaction.OnContinueClick -> {
                    // Continue only navigates; it does not touch the view model.
                    onNavigation(Navigation.GoToNextPage)
                }
            }
        }
    }

    // Remembered without keys, so this mapping is fixed for the life of the root. Only the
    // continue click maps to an event; every other interaction returns null.
    handler.eventForInteraction = remember {
        { interaction ->
            when (interaction) {
                Interaction.OnContinueClick -> {
                    AnalyticsValues.ValueYourLambo.Event.FormContinueClick
                }
                else -> {
                    null
                }
            }
        }
    }

    // Keyed on Unit, so the mode is set once when the root enters composition, and the dispose
    // block runs once when it leaves.
    DisposableEffect(Unit) {
        // The window does not adjust to the keyboard here; the bottom bar pads itself by the keyboard height
        activity.window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
        )

        onDispose {
            // Switch to pan mode when leaving this screen
            activity.window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
            )
        }
    }

    // Send the screen view once when the screen enters composition
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.ValueYourLambo.Screen.Form)
    }

    // Passes a snapshot of the current state; the handler object stands in for the onInteraction
    // function.
    ValueYourLamboFormScreen(state = state.value, handler, onNavigation = onNavigation)
}

@Composable
private fun ValueYourLamboFormScreen(
    state: ValueYourLamboState,
    onInteraction: (Interaction) -> Unit,
    onNavigation: (Navigation) -> Unit
) {

    // The keyboard height is measured in dp; any value above zero is treated as the keyboard being
    // open.
    val keyboardHeight by rememberKeyboardHeight()
    // The requester is attached to the mileage field, so the keyboard row's "next" button can move
    // focus there.
    val requester = remember { FocusRequester() }

    PageScaffold(
        pageTitle = TranslationProvider.translateString("value_lambo_title"),
        bottomStickyContent = {
            val canContinue = !state.desiredPrice.isNullOrBlank() && !state.mileage.isNullOrBlank()
            // While the keyboard is open, an action row sits above it; "next" moves focus to the mileage field
            if (keyboardHeight > 0.dp) {
                // The button is enabled when both fields are filled or when mileage is not
                // focused. Example: price "250000", mileage empty, focus on price gives "next",
                // enabled. Pressing it focuses mileage, and the button then reads "continue" and
                // stays disabled until mileage is non-blank.
                KeyboardActionButtonsRow(
                    primaryButtonText = if (state.mileageFocused) TranslationProvider.translateString("continue") else TranslationProvider.translateString("next"),
                    isPrimaryButtonEnabled = canContinue or !state.mileageFocused,
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Tokens.colorSchemeSystem.onSurface.base10)
                        .padding(bottom = keyboardHeight),
                    onPrimaryButtonClick = remember(state, onInteraction) {
                        {
                            // Keyed on the whole state, so this lambda is rebuilt on every state
                            // change and always reads the current mileageFocused.
                            if (state.mileageFocused)
                                onInteraction(Interaction.OnContinueClick)
                            else
                                requester.requestFocus()
                        }
                    }
                )
            } else {
                // With the keyboard closed, the step bar shows step 1 of 3. It is enabled only
                // when neither field is null, empty or whitespace only.
                LamboBottomActionStepBar(
                    isNextButtonEnabled = canContinue,
                    currentStep = 1,
                    totalSteps = 3,
                    nextButtonTitle = TranslationProvider.translateString("continue"),
                    onNextButtonClick = remember(onInteraction) { { onInteraction(Interaction.OnContinueClick) } }
                )
            }
        },
        onBack = remember(onNavigation) {
            { onNavigation(Navigation.GoBack) }
        },
        onContactCustomerCare = remember(onNavigation) {
            { onNavigation(Navigation.GoToCustomerCare) }
        }
    ) {
        Text(
            text = TranslationProvider.translateString("value_lambo_title").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        SpacerP5()

        // The vehicle image, ring colour and model name all come from state, so nothing here
        // changes them.
        VehicleWithRingDisplay(vehicleImageSrc = state.carImage, ringColor = state.colorHex, carModel = state.carModel)

        SpacerP5()

        Text(
            text = TranslationProvider.translateString("complete_form_title").uppercase(),
            style = Tokens.typography.h6,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2
        )

        SpacerP2()

        Text(
            text = TranslationProvider.translateString("complete_form_desc_line_1"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )

        SpacerP2()

        Text(
            text = TranslationProvider.translateString("complete_form_desc_line_2"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1
        )

        SpacerP3()
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
        ) {

            // A null price is shown as an empty string. The clear icon appears only when the price
            // is non-empty and the field has focus, and tapping it sends an empty price.
            LamboTextField(
                value = state.desiredPrice ?: "",
                modifier = Modifier.weight(2f),
                label = TranslationProvider.translateString("complete_form_desired_price_label"),
                trailingIcon = if ((state.desiredPrice?.isNotEmpty() == true) && state.desiredPriceFocused) R.drawable.ic_close else null,
                onFocusChanged = remember(onInteraction) { { focused -> onInteraction(Interaction.OnDesiredPriceFocusChange(focused)) } },
                onTrailingIconClick = remember(onInteraction) {
                    { onInteraction(Interaction.OnDesiredPriceChanged("")) }
                },
                onValueChange = remember(onInteraction) { { newPrice -> onInteraction(Interaction.OnDesiredPriceChanged(newPrice)) } },
                keyboardType = KeyboardType.Number,
                visualTransformation = remember { VisualTransformation { text -> text.spacingStringTransformation() } }
            )

            // The currency field is read-only and shows only the symbol; tapping the field or its
            // chevron sends the same click, which opens the currency sheet.
            LamboTextField(
                value = state.desiredPriceCurrency.symbol,
                modifier = Modifier.weight(1.2f),
                label = TranslationProvider.translateString("complete_form_currency_label"),
                trailingIcon = R.drawable.ic_chevron_down,
                readOnly = true,
                onClick = remember(onInteraction) {{ onInteraction(Interaction.OnCurrencyClick) }},
                onTrailingIconClick = remember(onInteraction) {{ onInteraction(Interaction.OnCurrencyClick) }}
            )
        }

        SpacerP2()
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p2)
        ) {

            // When the mileage comes from the API, the field is read-only and the clear icon is
            // hidden. Otherwise the icon shows only while the field is focused and non-empty. The
            // spacing transformation affects only how the digits are displayed, not the value sent
            // to the view model.
            LamboTextField(
                value = state.mileage ?: "",
                readOnly = state.isMileageFromApi,
                modifier = Modifier.weight(2f),
                label = TranslationProvider.translateString("complete_form_odometer_label"),
                trailingIcon = if (state.isMileageFromApi || state.mileage.isNullOrEmpty() || !state.mileageFocused) null else R.drawable.ic_close,
                onFocusChanged = remember(onInteraction) { { focused -> onInteraction(Interaction.OnMileageFocusChange(focused)) } },
                onTrailingIconClick = remember(onInteraction) {
                    { onInteraction(Interaction.OnMileageChanged("")) }
                },
                onValueChange = remember(onInteraction) { { newMileage -> onInteraction(Interaction.OnMileageChanged(newMileage)) } },
                keyboardType = KeyboardType.Number,
                focusRequester = requester,
                visualTransformation = remember { VisualTransformation { text -> text.spacingStringTransformation() } }
            )

            // Shows the unit string from state; both taps send the metrics click, which opens the
            // measurement system sheet.
            LamboTextField(
                value = state.mileageUnit,
                modifier = Modifier.weight(1.2f),
                label = TranslationProvider.translateString("complete_form_metrics_label"),
                trailingIcon = R.drawable.ic_chevron_down,
                readOnly = true,
                onClick = remember(onInteraction) { { onInteraction(Interaction.OnMetricsClick) } },
                onTrailingIconClick = remember(onInteraction) { { onInteraction(Interaction.OnMetricsClick) } }
            )
        }

    }
}

@Composable
@Preview()
private fun ValueYourLamboFormScreenPreview() {
    // Only the desired price is set here, so every other field takes the state's defaults, and
    // both callbacks do nothing.
    ValueYourLamboFormScreen(
        state = ValueYourLamboState(
            desiredPrice = "250000",
        ),
        onInteraction = remember { { } },
        onNavigation = remember { { } }
    )
}
