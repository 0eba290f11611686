/*
 * Shows the security-question step of the first activation flow: the birth date and the security
 * question the user must set before going on. A root composable reads state from the shared
 * activation view model and joins a date picker launcher, a bottom-sheet launcher and the caller's
 * navigation callback into one interaction handler with analytics. A stateless screen composable
 * draws only from the given state and sends every tap back as an Interaction value. A chosen date
 * or question goes back through the view model, which changes the collected state and recomposes
 * the screen, while back and next are passed out to the caller as Navigation values.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.security_questions

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.rememberDatePickerLauncher
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsFirstActivationState
import com.dorrabex.qualaza.vts.presentation.first_activation.bottom_sheet.securityQuestionSheet
import com.dorrabex.lamborghini_design_system.R as DesignSystemR
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.common.SpacerP5
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import java.util.Date

/**
 * The screen never changes pages itself. onNavigation gets only GoBack or GoToNextPage, and all
 * data edits go into the view model shared across the activation steps.
 */
@Composable
fun SecurityQuestionsScreenRoot(
    viewModel: VtsActivationViewModel,
    onNavigation: (SecurityQuestionsActions.Navigation) -> Unit
) {

    // Coroutine Scope
    val scope = rememberCoroutineScope()

    //State
    val state by viewModel.vtsFirstActivationState.collectAsState()

    // Date Picker
    val rememberDatePickerLauncher =
        rememberDatePickerLauncher(
            preselectedDate = Date(),
            onDateSelected = remember(viewModel) {
                { date ->
                    viewModel.updateBirthDate(date)
                }
            })

    // Interactions Handler
    val onInteraction = remember(rememberDatePickerLauncher, scope, viewModel, onNavigation) { { interaction: SecurityQuestionsActions.Interaction ->
         when (interaction) {
             //Date Picker
             is SecurityQuestionsActions.Interaction.OnSelectBirthDate -> {
                 // Calling the launcher opens the picker with today preselected. The picked date
                 // reaches the view model through the onDateSelected callback above, not through
                 // this call.
                 rememberDatePickerLauncher()
             }

             //Security Question Sheet
             is SecurityQuestionsActions.Interaction.OnEditSecurityQuestion -> {
                 // The sheet is launched on the composition's coroutine scope with the question
                 // the tap carried. The empty field sends none. Saving in the sheet stores the
                 // question in the view model, so state.securityQuestion becomes non-null and the
                 // screen switches to the edit field.
                 scope.securityQuestionSheet(securityQuestion = interaction.securityQuestion) { securityQuestion ->
                     viewModel.updateSecurityQuestion(securityQuestion = securityQuestion)
                 }
             }

             //Go Back
             SecurityQuestionsActions.Interaction.GoBack -> {
                 // Both the navbar back and the bar's previous button arrive here, so they behave
                 // the same.
                 onNavigation(SecurityQuestionsActions.Navigation.GoBack)
             }

             //Go To Next Step
             SecurityQuestionsActions.Interaction.GoToNextPage -> {
                 // Only reachable once the screen enables Next, which needs both a birth date and
                 // a question in state.
                 onNavigation(SecurityQuestionsActions.Navigation.GoToNextPage)
             }
         }
    }}
    // The remembered lambda above keeps the same instance unless the launcher, scope, view model
    // or onNavigation change. Here each interaction is also mapped to an optional analytics event.
    // The when has no else branch, so a new Interaction type must be mapped here before it
    // compiles.
    val interactionHandler =
        InteractionsHandler(onHandleInteraction = onInteraction,
            eventForInteraction = { interaction ->
                when (interaction) {
                    // Next is tracked as the send request, matching the button's send label.
                    SecurityQuestionsActions.Interaction.GoToNextPage -> { AnalyticsValues.Vts.Event.SetSecurityQuestionSendRequest }
                    SecurityQuestionsActions.Interaction.GoBack -> { AnalyticsValues.Vts.Event.SetSecurityQuestionBack }

                    // Opening the picker or the sheet is not tracked, so these return null.
                    SecurityQuestionsActions.Interaction.OnSelectBirthDate -> { null }
                    is SecurityQuestionsActions.Interaction.OnEditSecurityQuestion -> { null }
                }
            })

    //Report Screen View
    LaunchedEffect(Unit) {AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.SetSecurityQuestion)}

    // Every tap from the screen goes through the wrapped handler, so analytics and handling stay
    // together.
    SecurityQuestionsScreen(state, interactionHandler)
}



/**
 * Takes only state and a callback, with no view model, so the preview below can render it
 * directly. The birth date field is always shown. The question field has two forms, depending on
 * whether state.securityQuestion is null.
 */
@Composable
fun SecurityQuestionsScreen(
    state: VtsFirstActivationState,
    onInteraction: (SecurityQuestionsActions.Interaction)-> Unit) {

    // No navbar icon is shown, but onBack still routes GoBack. Next is enabled only when both
    // birthDate and securityQuestion are set, and the bar marks this as step 3 of 4.
    PageScaffold(
        navbarEndIconType = ScaffoldNavbarIconType.NONE,
        onBack = remember(onInteraction) {{ onInteraction(SecurityQuestionsActions.Interaction.GoBack) }},
        bottomStickyContent = {
            // Bottom Action Bar
            LamboBottomActionStepBar(
                currentStep = 3,
                totalSteps = 4,
                isNextButtonEnabled = state.birthDate != null && state.securityQuestion != null,
                previousButtonTitle = TranslationProvider.translateString("back"),
                nextButtonTitle = TranslationProvider.translateString("lcvts_step_3_send_label"),
                onPreviousButtonClick = remember(onInteraction) {{ onInteraction(SecurityQuestionsActions.Interaction.GoBack) }},
                onNextButtonClick = remember(onInteraction) {{onInteraction(SecurityQuestionsActions.Interaction.GoToNextPage)}}
            )
        }
    ) {

        //Title
        Text(text = TranslationProvider.translateString("lcvts_step_3_title").uppercase(),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.label2,
            style = Tokens.typography.h5
        )

        // Spacer P2
        SpacerP2()

        //Description
        Text(text = TranslationProvider.translateString("lcvts_step_3_desc"),
            color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text1,
            style = Tokens.typography.body3.regular
        )

        // Spacer P5
        SpacerP5()

        // Birth Date
        LamboTextField(
            value = state.birthDateFormatted,
            label = TranslationProvider.translateString("lcvts_step_3_birth_date_label"),
            trailingIcon = R.drawable.ic_calendar,
            onClick = remember(onInteraction) {{ onInteraction(SecurityQuestionsActions.Interaction.OnSelectBirthDate) }},
            onTrailingIconClick = remember(onInteraction) {{onInteraction(SecurityQuestionsActions.Interaction.OnSelectBirthDate)}}
        )

        // Spacer P2
        SpacerP2()

        // Security Question
        state.securityQuestion?.let { securityQuestion ->
            LamboTextField(
                value = securityQuestion.formatted,
                label = TranslationProvider.translateString("lcvts_step_3_security_question_label"),
                    trailingIcon = R.drawable.ic_edit,
                onClick = remember(onInteraction, securityQuestion) {{onInteraction(
                    SecurityQuestionsActions.Interaction.OnEditSecurityQuestion(securityQuestion))}},
                onTrailingIconClick = remember(onInteraction, securityQuestion) {{onInteraction(
                    SecurityQuestionsActions.Interaction.OnEditSecurityQuestion(securityQuestion))}}
            )
            // Spacer P2
            SpacerP2()
        } ?: run {

            // Shown while no question is set: an empty value and a plus icon. A tap on the field
            // or the icon opens the sheet with an action built without a question.
            LamboTextField(
                value = "",
                label = TranslationProvider.translateString("lcvts_step_3_security_question_label"),
                    trailingIcon = DesignSystemR.drawable.ic_plus,
                onClick = remember(onInteraction) {{onInteraction(
                    SecurityQuestionsActions.Interaction.OnEditSecurityQuestion())}},
                onTrailingIconClick = remember(onInteraction) {{onInteraction(
                    SecurityQuestionsActions.Interaction.OnEditSecurityQuestion())}}
            )
        }
    }

}

// PREVIEW
@Composable
fun FirstActivationCarDetailScreenPreview() {

    // Uses the state's default values, so the preview shows whatever the constructor's defaults
    // give for the date and question fields.
    val state = VtsFirstActivationState()
    // Remembered no-op handler, so taps in the preview do nothing.
    val onInteraction = remember { { _: SecurityQuestionsActions.Interaction -> } }

    SecurityQuestionsScreen(state, onInteraction)
}
