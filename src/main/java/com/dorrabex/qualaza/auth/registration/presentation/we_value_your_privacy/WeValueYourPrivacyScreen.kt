/*
 * Renders the last registration step, where the user can opt into four optional data-use consents
 * and then complete account creation. WeValueYourPrivacyScreenRoot gets its view model from Koin,
 * collects its state and handles its one-off events: success sends analytics and navigates home,
 * and failure opens an error bottom sheet. Link taps on the consent rows are caught here to send
 * analytics and open a consent bottom sheet, and every action is then passed on to the view model.
 * WeValueYourPrivacyScreen holds no state of its own; it draws the layout from the state and
 * reports each tap as a WeValueYourPrivacyScreenActions value.
 */
package com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.auth.registration.presentation.we_value_your_privacy.composables.OptionalConditionsToAcceptRow
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer24
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.LamborghiniTheme
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.launch

/**
 * Callers supply only the navigation lambdas; the default parameter resolves the view model
 * through Koin, and callers may pass a different instance.
 */
@Composable
fun WeValueYourPrivacyScreenRoot(
    onGoBackButtonClick: () -> Unit,
    onMarketingPurposesClick: () -> Unit,
    onMyExperienceClick: () -> Unit,
    onSurveysClick: () -> Unit,
    onGoToCustomerCare: () -> Unit,
    onGoToHomepage: () -> Unit,
    viewModel: WeValueYourPrivacyViewModel = koinViewModel()
) {
    // The delegated state recomposes the screen whenever the view model emits a new
    // WeValueYourPrivacyScreenState, and collection follows the lifecycle instead of running while
    // the screen is stopped.
    val state by viewModel.weValueYourPrivacyScreenState.collectAsStateWithLifecycle()
    // Bottom sheets are opened in coroutines from this scope, because the callbacks that open them
    // are not composable; coroutines launched here are cancelled when this composable leaves the
    // composition.
    val scope = rememberCoroutineScope()
    // Read once during composition and passed to viewModel.onAction together with every action.
    val context = LocalContext.current
    // Runs the block once for each event emitted by viewModel.events, not on each recomposition of
    // the state.
    ObserveAsEvents(
        flow = viewModel.events
    ) { event ->
        when (event) {
            // The RegistrationComplete analytics event is sent before navigating, so it is logged
            // even though the screen is being left.
            WeValueYourPrivacyEvents.OnSuccessfulAccountCreation  -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.RegistrationComplete)
                onGoToHomepage()
            }
            is WeValueYourPrivacyEvents.OnFailedAccountCreation ->
                scope.launch {
                    // All texts in the sheet come from the failure event itself; this screen only
                    // decides what the first button does.
                    errorBottomSheet(
                        modifier = Modifier.fillMaxWidth(),
                        title = event.title,
                        subtitle = event.description,
                        firstButtonText = event.ctaText,
                        secondButtonText = event.secondaryCtaText,
                        hasCloseIcon = true,
                        onFirstButtonClick = {
                            if (event.code == VerifyInvitationCodeErrorCodes.NO_INTERNET) {
                                // The first button acts only for the NO_INTERNET code; for any
                                // other code this callback does nothing and only the close icon or
                                // the second button remain.
                                onGoToCustomerCare()
                            }
                        },

                        )
                }
        }
    }
    // Some actions get UI side effects in this when block first, such as analytics or opening a
    // sheet; viewModel.onAction then runs for every action, including those that were handled
    // here.
    WeValueYourPrivacyScreen(
        state = state,
        onAction = { action ->
            when (action) {
                //Analytics
                WeValueYourPrivacyScreenActions.OnMarketingPurposesClick -> {
                    // The link-click event is sent straight away; the screen view is sent inside
                    // the coroutine, just before the sheet opens.
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.MarketingLinkClick)
                    scope.launch {
                        AnalyticsHelper.sendScreenView(AnalyticsValues.UniversalLink.Screen.CreateAccount)
                        // Tapping the link only opens this sheet; consent is reported only when
                        // the agree button calls viewModel.accept with the same
                        // OnMarketingPurposesClick value.
                        customOutcomeBottomSheet(
                            title = TranslationProvider.translateString("marketing_purposes_consent"),
                            subtitleContent = {
                                MarketingPurposesBottomSheet()
                            },
                            firstButtonText = TranslationProvider.translateString("agree_and_continue"),
                            badgeIcon = R.drawable.ic_legal_term,
                            onFirstButtonClick = {
                                viewModel.accept(WeValueYourPrivacyScreenActions.OnMarketingPurposesClick)
                            }
                        )
                    }
                }
                // Same pattern as the marketing link: click event, a screen view inside the
                // coroutine, then a sheet whose agree button calls accept with
                // OnMyExperienceClick.
                WeValueYourPrivacyScreenActions.OnMyExperienceClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.MyExperienceLinkClick)
                    scope.launch {
                        AnalyticsHelper.sendScreenView(AnalyticsValues.UniversalLink.Screen.CreateAccount)
                        customOutcomeBottomSheet(
                            title = TranslationProvider.translateString("my_experience_consent"),
                            subtitleContent = { MyExperienceBottomSheet() },
                            firstButtonText = TranslationProvider.translateString("agree_and_continue"),
                            badgeIcon = R.drawable.ic_legal_term,
                            onFirstButtonClick = {
                                viewModel.accept(WeValueYourPrivacyScreenActions.OnMyExperienceClick)
                            }
                        )
                    }
                }
                // Same pattern again for surveys; accept gets OnSurveysClick from the agree
                // button.
                WeValueYourPrivacyScreenActions.OnSurveysClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.SurveysLinkClick)
                    scope.launch {
                        AnalyticsHelper.sendScreenView(AnalyticsValues.UniversalLink.Screen.CreateAccount)
                        customOutcomeBottomSheet(
                            title = TranslationProvider.translateString("survey_consent"),
                            subtitleContent = { SurveysBottomSheet() },
                            firstButtonText = TranslationProvider.translateString("agree_and_continue"),
                            badgeIcon = R.drawable.ic_legal_term,
                            onFirstButtonClick = {
                                viewModel.accept(WeValueYourPrivacyScreenActions.OnSurveysClick)
                            }
                        )
                    }
                }
                // Sends the back analytics event and navigates back; after that the view model
                // still receives OnGoBackButtonClick.
                WeValueYourPrivacyScreenActions.OnGoBackButtonClick -> {
                    AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.WeValuePrivacyBackClick)
                    onGoBackButtonClick()
                }
                // use-cases
                WeValueYourPrivacyScreenActions.OnEventInvitationClick -> {
                    // Unlike the other three links, no link-click analytics event is sent here,
                    // and the agree button calls accept with OnEventInvitationCheckBoxClick rather
                    // than with the click action.
                    scope.launch {
                        AnalyticsHelper.sendScreenView(AnalyticsValues.UniversalLink.Screen.CreateAccount)
                        customOutcomeBottomSheet(
                            title = TranslationProvider.translateString("event_invitation_title"),
                            subtitleContent = {
                                EventInvitationBottomSheet()
                            },
                            firstButtonText = TranslationProvider.translateString("agree_and_continue"),
                            badgeIcon = R.drawable.ic_legal_term,
                            onFirstButtonClick = {
                                viewModel.accept(WeValueYourPrivacyScreenActions.OnEventInvitationCheckBoxClick)
                            }
                        )
                    }
                }
                else -> {}
            }
            viewModel.onAction(context, action)
        },
    )
}

/**
 * Has no side effects except a screen-view log; every user tap is reported through onAction and
 * every value shown comes from state.
 */
@Composable
internal fun WeValueYourPrivacyScreen(
    state: WeValueYourPrivacyScreenState,
    onAction: (action: WeValueYourPrivacyScreenActions) -> Unit
) {
    //Analytics
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time the screen enters the composition, so the
        // screen view is not logged again on recomposition.
        AnalyticsHelper.sendScreenView(AnalyticsValues.Registration.Screen.WeValueYourPrivacy)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Tokens.colorSchemeSystem.onSurface.base11)
    ) {
        // The nav bar shows only the privacy shield as its end item; going back is handled by the
        // bottom action bar.
        LamboNavBar(modifier = Modifier.fillMaxWidth()) {
            endItems {
                custom {
                    PrivacyProtectedShield()
                }
            }
        }

        Spacer32()
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .padding(horizontal = Tokens.paddings.p3)
        ) {

            // The translated title is turned to upper case in code, so the translation itself can
            // be in any case.
            Text(
                text = TranslationProvider.translateString("we_value_your_privacy").uppercase(),
                color = Tokens.colorSchemeSystem.typography.label2,
                style = Tokens.typography.h5,
            )
            Spacer16()
            Text(
                text = TranslationProvider.translateString("read_marketing_conditions"),
                color = Tokens.colorSchemeSystem.typography.label2,
                style = Tokens.typography.body3.regular
            )
        }
        //Options
        Spacer(Modifier.weight(1f))


        // Each row sends two actions: its checkbox sends the CheckBoxClick variant, and its
        // trailing lambda (a tap on the link text) sends the Click variant, which the root turns
        // into a consent sheet.
        Column(
            modifier = Modifier
                .padding(horizontal = Tokens.paddings.p3)
        ) {

            // Event invitation row, bound to state.isEventInvitationOptionChecked.
            OptionalConditionsToAcceptRow(
                isChecked = state.isEventInvitationOptionChecked,
                onCheckBoxClick = {
                    onAction(WeValueYourPrivacyScreenActions.OnEventInvitationCheckBoxClick)
                },
                text = TranslationProvider.translateString("event_invitation_descr_optional"),
                clickableText = TranslationProvider.translateString("event_invitation")
            ) {
                onAction(WeValueYourPrivacyScreenActions.OnEventInvitationClick)
            }
            Spacer24()
            // Marketing row, bound to state.isMarketingPurposesOptionChecked.
            OptionalConditionsToAcceptRow(
                isChecked = state.isMarketingPurposesOptionChecked,
                onCheckBoxClick = {
                    onAction(WeValueYourPrivacyScreenActions.OnMarketingPurposesCheckBoxClick)
                },
                text = TranslationProvider.translateString("data_for_marketing"),
                clickableText = TranslationProvider.translateString("marketing_purposes")
            ) {
                onAction(WeValueYourPrivacyScreenActions.OnMarketingPurposesClick)
            }
            Spacer24()
            // Personalised-experience row, bound to state.isMyExperienceOptionChecked.
            OptionalConditionsToAcceptRow(
                isChecked = state.isMyExperienceOptionChecked,
                onCheckBoxClick = {
                    onAction(WeValueYourPrivacyScreenActions.OnMyExperienceCheckBoxClick)
                },
                text = TranslationProvider.translateString("data_to_personalize_experience"),
                clickableText = TranslationProvider.translateString("my_experience")
            ) {
                onAction(WeValueYourPrivacyScreenActions.OnMyExperienceClick)
            }
            Spacer24()
            // Surveys row, bound to state.isSurveysOptionChecked.
            OptionalConditionsToAcceptRow(
                isChecked = state.isSurveysOptionChecked,
                onCheckBoxClick = {
                    onAction(WeValueYourPrivacyScreenActions.OnSurveysCheckBoxClick)
                },
                text = TranslationProvider.translateString("data_for_surveys"),
                clickableText = TranslationProvider.translateString("surveys")
            ) {
                onAction(WeValueYourPrivacyScreenActions.OnSurveysClick)
            }
        }
        Spacer32()
        // Shown as step 4 of 4. Continue is disabled while state.isLoading is true, so it cannot
        // be tapped again while a request is running. OnCompleteButtonClick is not caught by the
        // root and goes straight to the view model.
        LamboBottomActionStepBar(
            isNextButtonEnabled = !state.isLoading,
            currentStep = 4,
            totalSteps = 4,
            previousButtonTitle = TranslationProvider.translateString("back"),
            nextButtonTitle = TranslationProvider.translateString("continue"),
            onPreviousButtonClick = {
                onAction(WeValueYourPrivacyScreenActions.OnGoBackButtonClick)
            },
            onNextButtonClick = {
                onAction(WeValueYourPrivacyScreenActions.OnCompleteButtonClick)
            },
        )
    }

}

/**
 * Preview with the invitation option unchecked and the other three checked; onAction is a no-op,
 * so taps in the preview change nothing.
 */
@PreviewAllDevices
@Composable
fun WeValueYourPrivacyScreenPreview() {
    LamborghiniTheme(true) {
        WeValueYourPrivacyScreen(
            state = WeValueYourPrivacyScreenState(
                isEventInvitationOptionChecked = false,
                isMarketingPurposesOptionChecked = true,
                isMyExperienceOptionChecked = true,
                isSurveysOptionChecked = true,
            ),
            onAction = {}
        )
    }
}
