/*
 * Renders the terms-and-privacy acceptance step of a first activation flow and connects it to a
 * shared activation view model. The root composable collects the view model's state, sends each
 * user interaction either to a view-model update or to a navigation callback, and reports a screen
 * view and selected interaction events to analytics. The stateless screen draws a title, a
 * subtitle and two checkbox rows. Its bottom step bar submits the request only when both boxes are
 * ticked and no request is loading.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation.accept_proceed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.composables.OptionalConditionsToAcceptRow
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.InteractionsHandler
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsActivationViewModel
import com.dorrabex.qualaza.vts.presentation.first_activation.VtsFirstActivationState
import com.dorrabex.lamborghini_design_system.components.common.SpacerMax
import com.dorrabex.lamborghini_design_system.components.common.SpacerP1
import com.dorrabex.lamborghini_design_system.components.common.SpacerP2
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.scaffold.PageScaffold
import com.dorrabex.lamborghini_design_system.components.scaffold.ScaffoldNavbarIconType
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

/**
 * Stateful entry point that holds the view model and analytics wiring, so that
 * AcceptAndProceedScreen only takes state and callbacks and can be driven by the preview below.
 */
@Composable
fun AcceptAndProceedScreenRoot(
    viewModel: VtsActivationViewModel,
    onNavigation: (AcceptAndProceedAction.Navigation) -> Unit
) {
    // Each new state emission recomposes the screen, so the checkbox marks, the enabled flag and
    // the loading flag always follow the view model.
    val state by viewModel.vtsFirstActivationState.collectAsState()

    // Both activation results lead to the next step
    ObserveAsEvents(viewModel.activationResponse) { event ->
        when (event) {
            true -> onNavigation(AcceptAndProceedAction.Navigation.OnProceed)
            false -> onNavigation(AcceptAndProceedAction.Navigation.OnProceed)
        }
    }

    // Keyed on Unit, so the screen view is sent once when this composable enters composition and
    // not again on recomposition.
    LaunchedEffect(Unit) {
        AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.LcvtsAcceptTerms)
    }

    // InteractionsHandler receives two lambdas: one performs the interaction, and the other maps
    // it to an analytics event or to null.
    AcceptAndProceedScreen(
        state = state,
        onInteraction = InteractionsHandler<AcceptAndProceedAction.Interaction>(
            onHandleInteraction = { interaction ->
                when (interaction) {
                    is AcceptAndProceedAction.Interaction.OnPrivacyAccepted ->
                        viewModel.updatePrivacyAccepted(interaction.isPrivacyAccepted)
                    is AcceptAndProceedAction.Interaction.OnTermsAccepted ->
                        viewModel.updateTermsAccepted(interaction.isTermsAccepted)
                    is AcceptAndProceedAction.Interaction.OnOpenPrivacy ->
                        onNavigation(AcceptAndProceedAction.Navigation.GoToPrivacyPolicy)
                    is AcceptAndProceedAction.Interaction.submit -> viewModel.sendRequest()
                    is AcceptAndProceedAction.Interaction.OnOpenTerms ->
                        onNavigation(AcceptAndProceedAction.Navigation.GoToTermsCondition)
                }
            },
            eventForInteraction = { interaction ->
                when (interaction) {
                    // Opening the linked documents names no analytics event. Only the navigation
                    // in the first lambda happens for these.
                    AcceptAndProceedAction.Interaction.OnOpenPrivacy -> null
                    AcceptAndProceedAction.Interaction.OnOpenTerms -> null
                    is AcceptAndProceedAction.Interaction.OnPrivacyAccepted ->
                        if (interaction.isPrivacyAccepted) AnalyticsValues.Vts.Event.LcvtsAcceptTermsPrivacyLink else null
                    is AcceptAndProceedAction.Interaction.OnTermsAccepted ->
                        if (interaction.isTermsAccepted) AnalyticsValues.Vts.Event.LcvtsAcceptTermsTermsLink else null
                    // A checkbox interaction names an event only when the new value is true, so
                    // OnTermsAccepted(false) maps to null. Submit always maps to the proceed
                    // event.
                    AcceptAndProceedAction.Interaction.submit -> AnalyticsValues.Vts.Event.LcvtsAcceptTermsProceed
                }
            }
        ),
        onNavigation = onNavigation
    )
}

/**
 * Holds no state of its own. Every change goes out through onInteraction, and the new values come
 * back through state.
 */
@Composable
fun AcceptAndProceedScreen(
    state: VtsFirstActivationState,
    onInteraction: (AcceptAndProceedAction.Interaction) -> Unit,
    onNavigation: (AcceptAndProceedAction.Navigation) -> Unit
) {
    // The navbar back action and the step bar's previous button both send OnGoBack, so both leave
    // the screen in the same way.
    PageScaffold(
        navbarEndIconType = ScaffoldNavbarIconType.NONE,
        onBack = { onNavigation(AcceptAndProceedAction.Navigation.OnGoBack) },
        bottomStickyContent = {
            BottomSheetContent(
                enabled = state.isPrivacyAccepted && state.isTermsAccepted,
                isLoading = state.isLoading,
                onContinueClick = {
                    onInteraction(AcceptAndProceedAction.Interaction.submit)
                                  },
                onBack = { onNavigation(AcceptAndProceedAction.Navigation.OnGoBack) }
            )
        },
    ) {
        // The translated title is uppercased after lookup. Its colour comes from the DARK
        // component theme no matter which system theme is active.
        Text(
            text = TranslationProvider.translateString("vts_legal_terms_title").uppercase(),
            style = Tokens.typography.h5,
            color = Tokens.colorSchemeThemed(
                ComponentTheme.DARK
            ).typography.label2
        )
        SpacerP2()
        Text(
            text = TranslationProvider.translateString("vts_legal_terms_subtitle"),
            style = Tokens.typography.body3.regular,
            color = Tokens.colorSchemeThemed(
                ComponentTheme.DARK
            ).typography.text1
        )
        SpacerMax()
        // Clicking the box sends the negation of the current state value. For example, with
        // isTermsAccepted false, it sends OnTermsAccepted(true). The root then calls
        // updateTermsAccepted, and the mark changes only once the updated state flows back.
        OptionalConditionsToAcceptRow(
            isChecked = state.isTermsAccepted,
            onCheckBoxClick = {
                onInteraction(
                    AcceptAndProceedAction.Interaction.OnTermsAccepted(state.isTermsAccepted.not())
                )
            },
            text = TranslationProvider.translateString("vts_legal_terms_condition_1"),
            clickableText = TranslationProvider.translateString("vts_legal_terms_condition_1_clickable"),
            onClickableTextClick = {
                onInteraction(
                    AcceptAndProceedAction.Interaction.OnOpenTerms
                )
            }
        )
        SpacerP1()
        // Follows the same toggle pattern for privacy. Tapping the clickable text sends
        // OnOpenPrivacy, which the root turns into GoToPrivacyPolicy navigation.
        OptionalConditionsToAcceptRow(
            isChecked = state.isPrivacyAccepted,
            onCheckBoxClick = {
                onInteraction(
                    AcceptAndProceedAction.Interaction.OnPrivacyAccepted(state.isPrivacyAccepted.not())
                )
            },
            text = TranslationProvider.translateString("vts_legal_terms_condition_2"),
            clickableText = TranslationProvider.translateString("vts_legal_terms_condition_2_clickable"),
            onClickableTextClick = {
                onInteraction(
                    AcceptAndProceedAction.Interaction.OnOpenPrivacy
                )
            }
        )
    }
}

/**
 * The caller passes enabled as the AND of both acceptances, and isLoading is added here. For
 * example, with both boxes accepted and isLoading true, the next button becomes enabled &&
 * !isLoading = true && false = false.
 */
@Composable
private fun BottomSheetContent(
    enabled: Boolean,
    isLoading: Boolean,
    onContinueClick: () -> Unit,
    onBack: () -> Unit
) {
    // This screen is shown as step 3 of 4 in the activation flow. The step bar shows no spinner,
    // so send stays disabled while the request is loading.
    LamboBottomActionStepBar(
        isNextButtonEnabled = enabled && !isLoading,
        currentStep = 3,
        totalSteps = 4,
        previousButtonTitle = TranslationProvider.translateString("back"),
        nextButtonTitle = TranslationProvider.translateString("lcvts_step_3_send_label").uppercase(),
        onPreviousButtonClick = onBack,
        onNextButtonClick = onContinueClick
    )
}

/**
 * Uses a default-constructed VtsFirstActivationState and no-op callbacks, so ticking boxes or
 * pressing buttons here changes nothing.
 */
@Composable
fun AcceptAndProceedScreenPreview() {
    val state = VtsFirstActivationState()
    AcceptAndProceedScreen(
        state = state,
        onInteraction = {},
        onNavigation = {}
    )
}
