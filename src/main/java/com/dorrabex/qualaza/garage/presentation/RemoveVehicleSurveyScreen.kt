/*
 * Shows the first step of a three-step vehicle-removal survey, where the user picks a reason from
 * a radio list. The root composable collects the view model's state and routes each interaction
 * either to the view model or to the navigation callback, tagging only the continue click with an
 * analytics event. On first composition it sends a screen view and loads the image for the
 * selected vehicle's VIN. The stateless screen draws the bar, title, description and reasons, and
 * reveals a free-text field only when the last reason is chosen.
 */
package com.dorrabex.qualaza.garage.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.garage.domain.utils.removeVehicleReasons
import com.dorrabex.qualaza.garage.presentation.actions.RemoveVehicleSurveyActions
import com.dorrabex.qualaza.garage.presentation.states.RemoveVehicleState
import com.dorrabex.qualaza.garage.presentation.view_models.RemoveVehicleViewModel
import com.dorrabex.lamborghini_design_system.components.common.SpacerP3
import com.dorrabex.lamborghini_design_system.components.common.SpacerP4
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.radio_button.LamboRadioButtonWithLabel
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

@Composable
fun RemoveVehicleSurveyScreenRoot(
    viewModel: RemoveVehicleViewModel,
    onNavigation: (RemoveVehicleSurveyActions.Navigation) -> Unit,
) {
    // collectAsState recomposes this function whenever the view model's state flow emits, so every
    // child below reads the newest selection and specification.
    val uiState by viewModel.removeVehicleState.collectAsState()
    // The handler gets two callbacks: onHandleInteraction performs the interaction, and
    // eventForInteraction maps it to an analytics event.
    val interactionHandler = InteractionsHandler<RemoveVehicleSurveyActions.Interaction>().apply {

        onHandleInteraction = { interaction ->
            when (interaction) {
                is RemoveVehicleSurveyActions.Interaction.OnReasonSelected -> viewModel.selectReason(interaction.index, interaction.isOtherCase)
                is RemoveVehicleSurveyActions.Interaction.OnOtherReasonSpecificationChanged -> viewModel.updateOtherReasonSpecification(interaction.specification)
                // Continue only navigates and makes no view-model call, so the chosen reason and
                // its specification stay in the view model as they are.
                RemoveVehicleSurveyActions.Interaction.OnContinueClick -> onNavigation(RemoveVehicleSurveyActions.Navigation.GoToConfirmation)
                // Clearing the selected index on back means returning to this screen later starts
                // with no reason chosen and the continue button disabled.
                RemoveVehicleSurveyActions.Interaction.GoBack -> viewModel.resetSelectedReasonIndex()
            }
        }


        // Only OnContinueClick maps to an event; null is returned for every other interaction.
        eventForInteraction = { interaction ->
            when (interaction) {
                RemoveVehicleSurveyActions.Interaction.OnContinueClick -> AnalyticsValues.Garage.Event.WhoSoldLamboToClick
                else -> null
            }
        }

    }

    // With a Unit key the effect runs once per entry into composition, using uiState as it is at
    // that moment. If selectedVehicle is still null then, no image is loaded and a later state
    // change does not rerun the block.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Garage.Screen.WhoSoldLamboTo)
        uiState.selectedVehicle?.vin?.let {
            viewModel.loadVehicleImageForVin(it)
        }
    }

    RemoveVehicleSurveyScreen(
        state = uiState,
        onInteraction = interactionHandler,
        onNavigation = onNavigation
    )

}

@Composable
internal fun RemoveVehicleSurveyScreen(
    state: RemoveVehicleState,
    onInteraction: (RemoveVehicleSurveyActions.Interaction) -> Unit,
    onNavigation: (RemoveVehicleSurveyActions.Navigation) -> Unit,
) {
    // The bottom inset of the on-screen keyboard pads the text field so it can be scrolled above
    // the keyboard; it is zero when the keyboard is hidden.
    val bottomPadding = WindowInsets.ime
        .asPaddingValues()
        .calculateBottomPadding()

    // The last reason is treated as the "other" case. With four reasons lastIndex is 3. An empty
    // list gives -1, which no selection can match.
    val lastIndex = removeVehicleReasons.size-1

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
        .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
    ) {

        LamboNavBar {
            startItems {
                backIcon {
                    // The interaction runs before navigation so the selection is already reset
                    // when the screen is left.
                    onInteraction(RemoveVehicleSurveyActions.Interaction.GoBack)
                    onNavigation(RemoveVehicleSurveyActions.Navigation.GoBack)
                }
                defaultTitle(text = TranslationProvider.translateString("remove_car_screen_title"))
            }
            endItems {
                customerCareIcon {
                    onNavigation(RemoveVehicleSurveyActions.Navigation.GoToCustomerCare)
                }
            }
        }

        // weight(1f) gives this scrolling column all the height between the nav bar and the bottom
        // action bar, keeping the bar pinned at the bottom.
        Column (
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .weight(weight = 1f)
                .background(color = Tokens.colorSchemeThemed(ComponentTheme.DARK).onSurface.base11)
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p4
                )
                .verticalScroll(state = rememberScrollState())
        ) {

            val modelType = state.selectedVehicle?.modelTypeName ?: TranslationProvider.translateString("car")
            // The placeholder is replaced ignoring case, and then the whole title is uppercased.
            // For example, a modelTypeName of "Urus" is inserted and ends up as "URUS" along with
            // the rest of the text.
            val title = TranslationProvider.translateString("confirm_remove_car_title").replace("*(car)*", modelType, true).uppercase()
            Text(
                text = title,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).global.brand1,
                style = Tokens.typography.h5
            )
            SpacerP3()
            val description = TranslationProvider.translateString("confirm_remove_car_descr")
            Text(
                text = description,
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
                style = Tokens.typography.body3.regular
            )
            SpacerP4()

            // Each radio button's onClick reports its index, and isOtherCase is true only for the
            // button at lastIndex.
            removeVehicleReasons.forEachIndexed { index, removeVehicleReason ->
                LamboRadioButtonWithLabel(
                    selected = state.selectedReasonIndex != null && state.selectedReasonIndex == index,
                    label = removeVehicleReason,
                    onClick = { onInteraction(RemoveVehicleSurveyActions.Interaction.OnReasonSelected(index, index == lastIndex)) }
                )
                SpacerP4()
            }

            // The specification field is composed only while the last reason is selected. A null
            // specification is shown as an empty field.
            if(state.selectedReasonIndex == lastIndex) {
                LamboTextField(
                    modifier = Modifier.padding(bottom = bottomPadding),
                    value = state.otherReasonSpecification ?: "",
                    label = TranslationProvider.translateString("confirm_remove_car_fourth_option"),
                    onValueChange = { onInteraction(RemoveVehicleSurveyActions.Interaction.OnOtherReasonSpecificationChanged(it)) }
                )
            }

        }

        LamboBottomActionStepBar(
            // The last reason needs a non-blank specification before continuing
            isNextButtonEnabled = state.selectedReasonIndex?.let {
                when (state.selectedReasonIndex) {
                    lastIndex -> state.otherReasonSpecification?.isNotBlank() == true
                    else -> true
                }
            } ?: false,
            currentStep = 1,
            totalSteps = 3,
            nextButtonTitle = TranslationProvider.translateString("continue"),
            onNextButtonClick = { onInteraction(RemoveVehicleSurveyActions.Interaction.OnContinueClick) }
        )

    }

}

@Composable
@Preview(widthDp = 512, heightDp = 1920, backgroundColor = 0xFF1D1F20)
fun RemoveVehicleSurveyScreenPreview(){
    // The preview only applies the theme and draws no screen content.
    LamborghiniTheme {
    }
}
