/*
 * Builds the first of four registration steps, where the user enters an email and an invitation
 * code or branches off to QR scanning, help and request screens. InvitationScreenRoot owns the
 * view model. It collects the view model's state and turns its one-off events into analytics, an
 * error sheet or navigation to data confirmation. It also wraps every UI action so that navigation
 * callbacks and analytics run first and the view model then receives the action. InvitationScreen
 * renders the state and reports text, focus and keyboard changes as actions. It also listens on
 * the navigation bus for registration links that prefill both fields.
 */
package com.dorrabex.qualaza.auth.registration.presentation.invitation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import kotlinx.coroutines.launch

import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.auth.registration.domain.remote.VerifyInvitationCodeErrorCodes
import com.dorrabex.qualaza.auth.registration.presentation.invitation.composables.InvitationCodeOptionsSeparator
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.navigation.LandingPage
import com.dorrabex.qualaza.core.navigation.NavBus
import com.dorrabex.qualaza.core.navigation.NavEvent
import com.dorrabex.qualaza.core.presentation.components.KeyboardActionButtonsRow
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewAllDevices
import com.dorrabex.qualaza.core.presentation.utils.preview.PreviewScaffold
import com.dorrabex.lamborghini_design_system.components.clear_focus_on_tap_outside.ClearFocusOnTapOutside
import com.dorrabex.lamborghini_design_system.components.common.Spacer16
import com.dorrabex.lamborghini_design_system.components.common.Spacer32
import com.dorrabex.lamborghini_design_system.components.common.Spacer8
import com.dorrabex.lamborghini_design_system.components.complex_components.bottom_action_bar.LamboBottomActionStepBar
import com.dorrabex.lamborghini_design_system.components.complex_components.input_field.big.LamboInputFieldBig
import com.dorrabex.lamborghini_design_system.components.navigation_bar.LamboNavBar
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.text_field.LamboTextField
import com.dorrabex.lamborghini_design_system.extensions.clickableOpacityEffect
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import kotlin.jvm.internal.Ref

/**
 * Connects the stateless InvitationScreen to InvitationViewModel and to the host's navigation
 * callbacks. The view model comes from Koin unless a caller passes one in.
 */
@Composable
fun InvitationScreenRoot(
    onGoBack: () -> Unit,
    onRequestNow: () -> Unit,
    onGoToQrCodeInvitation: () -> Unit,
    onGoToCustomerCare: () -> Unit,
    onGoToConfirmYourData: (String, String) -> Unit,
    onGoToInvitationCode: () -> Unit,
    onGoToTermsAndConditions: () -> Unit,
    onGoToPrivacyPolicy: () -> Unit,
    invitationViewModel: InvitationViewModel = koinViewModel()
) {
    // Kept as a State holder rather than a snapshot, so that code running later (such as the error
    // sheet) can read the latest values.
    val state = invitationViewModel.invitationScreenState.collectAsStateWithLifecycle()
    // Scope tied to this composable's lifetime; the error-sheet coroutines launched below are
    // cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()

    ObserveAsEvents(invitationViewModel.events) { event ->
        when (event) {
            is InvitationEvents.Error -> {
                // Only these three codes record an analytics screen view. Any other code sends
                // nothing, but still goes to showInvitationErrorSheet below.
                when (event.code) {
                    VerifyInvitationCodeErrorCodes.INV_001 -> AnalyticsHelper.sendScreenView(
                        AnalyticsValues.Registration.Screen.InvitationNotValid
                    )

                    VerifyInvitationCodeErrorCodes.INV_002 -> AnalyticsHelper.sendScreenView(
                        AnalyticsValues.Registration.Screen.InvitationExpired
                    )

                    VerifyInvitationCodeErrorCodes.INV_003 -> AnalyticsHelper.sendScreenView(
                        AnalyticsValues.Registration.Screen.EmailNotFound
                    )

                    else -> {}
                }
                // Error handling runs in a coroutine.
                scope.launch {
                    // Receives the shared scope and the live state holder together with the
                    // callbacks, so the sheet can navigate or act on the view model after it is
                    // shown.
                    showInvitationErrorSheet(
                        event = event,
                        coroutineScope = scope,
                        onGoToCustomerCare = onGoToCustomerCare,
                        onRequestNow = onRequestNow,
                        invitationViewModel = invitationViewModel,
                        invitationScreenState = state
                    )
                }
            }

            is InvitationEvents.InvitationCodeVerifySuccess -> {
                // The order matches the (String, String) callback: basic user info first, then the
                // verified invitation code.
                onGoToConfirmYourData(
                    event.userBasicInfo,
                    event.invitationCode
                )
            }
        }
    }

    // Local wrapper around every action from InvitationScreen. Navigation-type actions trigger
    // their host callback, plus analytics for three of them. Every action then falls through to
    // the view model, including those that already navigated.
    fun onAction(action: InvitationScreenActions) {
        when (action) {
            InvitationScreenActions.OnGoBackClick -> onGoBack()
            InvitationScreenActions.OnRequestNowClick -> {
                // The click event is recorded before navigating away.
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.RequestInvitationClick)
                onRequestNow()
            }
            // Reached from the QR card and from the keyboard row's secondary button; both paths
            // send the same analytics event.
            InvitationScreenActions.GoToQrCodeScan -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.QrScanOKContinueClick)
                onGoToQrCodeInvitation()
            }
            // Sent when the code field's trailing icon is tapped while the field is empty (the
            // info icon).
            InvitationScreenActions.GoToFindInvitationCodeScreen -> {
                AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.WhereToFindInvitationCodeClick)
                onGoToInvitationCode()
            }

            InvitationScreenActions.OnGoToCustomerCare -> onGoToCustomerCare()

            InvitationScreenActions.OnGoToTermsAndConditions -> onGoToTermsAndConditions()
            InvitationScreenActions.OnGoToPrivacyPolicy -> onGoToPrivacyPolicy()

            else -> {}
        }
        // Unconditional, so the view model sees text updates, focus changes and clicks alike,
        // after any navigation above has run.
        invitationViewModel.onAction(action)
    }

    // The state value is read here, so each new state from the view model recomposes the screen
    // with the new snapshot.
    InvitationScreen(
        state = state.value,
        onAction = { action ->
            onAction(action)
        }
    )
}

/**
 * Renders the form from the given state and reports every user interaction through onAction. It
 * also handles registration deep links arriving on the navigation bus by pushing their email and
 * code through the same actions.
 */
@Composable
fun InvitationScreen(
    state: InvitationScreenState,
    onAction: (InvitationScreenActions) -> Unit
) {
    // Injected from the Koin context of the composition; its events are observed below.
    val navBus: NavBus = koinInject()

    // Plain locals rather than remembered state, so each recomposition of this function starts
    // them at null.
    var deeplinkEmail: String? = null
    var deeplinkInvitationCode: String? = null
    // Used to open the create-account sheet from the deep-link handler without blocking event
    // collection.
    val scope = rememberCoroutineScope()

    // Keyed on Unit, so the screen view is sent once when the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) { AnalyticsHelper.sendScreenView(AnalyticsValues.Registration.Screen.InvitationIsTheKey) }

    // Handles only NavEvent.OnNavParamsReceived; any other event is ignored.
    ObserveAsEvents(navBus.events) { event ->
        println("LamboUnica3 | MainActivityIntent - InvitationScreen, Event: ${event::class.simpleName}")
        when (event) {
            is NavEvent.OnNavParamsReceived -> {
                // Only a registration link carries an invitation; another page's content id is no email.
                if (event.landingPage != LandingPage.REGISTRATION.value) return@ObserveAsEvents
                // contentId is expected as "email:code"
                deeplinkEmail = event.contentId?.split(":")?.getOrNull(0)
                deeplinkInvitationCode = event.contentId?.split(":")?.getOrNull(1)
                println("LamboUnica3 | MainActivityIntent - handleDeepLink - registration")
                // The values go into screen state first; a null part becomes an empty string,
                // which clears that field. showCreateAccountSheet then gets the raw, possibly
                // null, values.
                onAction(InvitationScreenActions.UpdateEmail(deeplinkEmail ?: ""))
                onAction(InvitationScreenActions.UpdateInvitationCode(deeplinkInvitationCode ?: ""))
                scope.launch {
                    // Each value is wrapped in its own Ref.ObjectRef holder, so the sheet receives
                    // mutable boxes rather than the strings themselves.
                    showCreateAccountSheet(
                        onAction,
                        Ref.ObjectRef<String?>().apply { element = deeplinkEmail },
                        Ref.ObjectRef<String?>().apply { element = deeplinkInvitationCode }
                    )
                }
            }
        }
    }

    // The IME inset measured at the bottom edge includes the navigation bar while the keyboard is
    // open.
    val keyboardPadding: Dp = WindowInsets.ime.asPaddingValues().calculateBottomPadding()
    val navigationPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Removes the navigation bar part of the inset, clamped at zero. For example, an IME inset of
    // 320dp with a 48dp bar gives 272dp. With the keyboard closed the IME inset can fall to 0dp,
    // giving 0 − 48 = −48dp, which becomes 0dp.
    val keyboardHeight = (keyboardPadding - navigationPadding).coerceAtLeast(0.dp)

    // Restarts whenever the raw IME padding changes and reports that unadjusted value, not
    // keyboardHeight, to the view model.
    LaunchedEffect(keyboardPadding) {
        onAction(InvitationScreenActions.OnKeyboardHeightChange(keyboardPadding))
    }

    ClearFocusOnTapOutside {
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // Consumes navigation bar insets so that descendants asking for them do not pad for
            // the bar a second time.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Tokens.colorSchemeSystem.onSurface.base11)
                    .consumeWindowInsets(WindowInsets.navigationBars)
            ) {
                // The nav bar has only an end item: the customer care icon.
                LamboNavBar(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    endItems {
                        custom {
                            // No content description is given, so accessibility services get no
                            // label for this icon.
                            Icon(
                                modifier = Modifier
                                    .clickableOpacityEffect {
                                        onAction(InvitationScreenActions.OnGoToCustomerCare)
                                    },
                                painter = painterResource(id = R.drawable.ic_contact_customer_care),
                                contentDescription = null,
                                tint = Tokens.colorSchemeSystem.interactive.base.default
                            )
                        }
                    }
                }
                Spacer32()
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .padding(horizontal = Tokens.paddings.p3)
                ) {
                    // The translated title is uppercased at render time, so the translation itself
                    // can be in any case.
                    Text(
                        text = TranslationProvider.translateString("invitation_is_the_key_title").uppercase(),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.h5
                    )
                    Spacer16()
                    Text(
                        text = TranslationProvider.translateString("invitation_is_the_key_desc"),
                        color = Tokens.colorSchemeSystem.typography.label2,
                        style = Tokens.typography.body3.regular
                    )
                    Spacer32()
                    Text(
                        text = TranslationProvider.translateString("your_data").uppercase(),
                        color = Tokens.colorSchemeSystem.typography.text1,
                        style = Tokens.typography.h6
                    )
                    Spacer8()
                    // Email field. Every focus gain or loss is reported, presumably so the view
                    // model can track focus per field.
                    LamboTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                onAction(
                                    InvitationScreenActions.OnEmailTextFieldFocusChange(
                                        hasFocus = it.hasFocus
                                    )
                                )
                            },
                        onValueChange = {
                            onAction(
                                InvitationScreenActions.UpdateEmail(
                                    it
                                )
                            )
                        },
                        label = TranslationProvider.translateString("email"),
                        supportingText = state.emailErrorMessage,
                        value = state.emailTextFieldValue.takeIf { it.isNotEmpty() }
                            ?: deeplinkEmail.orEmpty(),
                        isError = state.isEmailTextFieldInErrorState,
                        trailingIcon = R.drawable.ic_close.takeIf {
                            // The clear icon appears only while the state holds email text; with
                            // an empty state there is no trailing icon at all.
                            state.emailTextFieldValue.isNotEmpty()
                        },
                        onTrailingIconClick = {
                            onAction(InvitationScreenActions.ClearEmailText)
                        },
                        keyboardType = KeyboardType.Email
                    )
                    Spacer16()
                    // Invitation code field, using a numeric keyboard.
                    LamboTextField(
                        modifier = Modifier
                            .fillMaxWidth()
                            .onFocusChanged {
                                onAction(
                                    InvitationScreenActions.OnInvCodeTextFieldFocusChange(
                                        hasFocus = it.hasFocus
                                    )
                                )
                            },
                        onValueChange = {
                            onAction(InvitationScreenActions.UpdateInvitationCode(it))
                        },
                        label = TranslationProvider.translateString("invitation_code"),
                        supportingText = state.invCodeErrorMessage,
                        value = state.invCodeTextFieldValue.takeIf { it.isNotEmpty() }
                            ?: deeplinkInvitationCode.orEmpty(),
                        isError = state.isInvCodeTextFieldInErrorState,
                        trailingIcon = R.drawable.ic_close.takeIf {
                            // The icon switches on state emptiness: a clear icon while text
                            // exists, an info icon when empty. The click handler below applies the
                            // same test, so the icon and its action stay paired.
                            state.invCodeTextFieldValue.isNotEmpty()
                        } ?: R.drawable.ic_info.takeIf {
                            state.invCodeTextFieldValue.isEmpty()
                        },
                        onTrailingIconClick = {
                            if (state.invCodeTextFieldValue.isNotEmpty()) {
                                onAction(InvitationScreenActions.ClearCodeText)
                            } else {
                                onAction(InvitationScreenActions.GoToFindInvitationCodeScreen)
                            }
                        },
                        keyboardType = KeyboardType.Number
                    )
                    Spacer16()
                    // Only the "request_now" span inside the translated sentence is clickable. It
                    // triggers OnRequestNowClick, which logs analytics and navigates in the root.
                    LamboRichText(
                        text = TranslationProvider.translateString("no_inv_code_request_now"),
                    ) {
                        clickableSpan(
                            TranslationProvider.translateString("request_now"),
                            onClick = { onAction(InvitationScreenActions.OnRequestNowClick) }
                        )
                    }
                    Spacer32()
                    InvitationCodeOptionsSeparator(Modifier.fillMaxWidth())
                    Spacer32()
                    // QR alternative to typing a code. It sends the same GoToQrCodeScan action as
                    // the keyboard row's scan button.
                    LamboInputFieldBig(
                        modifier = Modifier.fillMaxWidth(),
                        title = AnnotatedString(TranslationProvider.translateString("do_you_have_qr_code")),
                        subtitle = AnnotatedString(TranslationProvider.translateString("scan_now")),
                        isLink = true,
                        trailingIcon = R.drawable.ic_qrcode,
                        onClick = { onAction(InvitationScreenActions.GoToQrCodeScan) }
                    )
                }
                // Weighted spacer that takes the remaining height and pins the step bar to the
                // bottom of the column.
                Spacer(
                    modifier = Modifier.weight(1F)
                )
                // Step 1 of 4. Continue is enabled only when both the email and the code are valid
                // in state.
                LamboBottomActionStepBar(
                    currentStep = 1,
                    totalSteps = 4,
                    previousButtonTitle = TranslationProvider.translateString("back"),
                    onPreviousButtonClick = { onAction(InvitationScreenActions.OnGoBackClick) },
                    nextButtonTitle = TranslationProvider.translateString("continue"),
                    isNextButtonEnabled = state.isEmailValid && state.isInvitationCodeValid,
                    onNextButtonClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.InvitationIsTheKeyContinueClick)
                        onAction(
                            InvitationScreenActions.OnContinueButtonClick(
                                email = state.emailTextFieldValue,
                                invitationCode = state.invCodeTextFieldValue
                            )
                        )
                    }
                )
            }
            // Drawn on top of the column inside the Box, at the bottom. The padding equal to
            // keyboardHeight lifts it to sit just above the keyboard.
            if (state.isKeyboardVisible) {
                KeyboardActionButtonsRow(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Tokens.colorSchemeSystem.onSurface.base10)
                        .padding(bottom = keyboardHeight),
                    secondaryButtonText = TranslationProvider.translateString("scan"),
                    onSecondaryBtnClick = {
                        onAction(InvitationScreenActions.GoToQrCodeScan)
                    },
                    isPrimaryButtonEnabled = state.isEmailValid && state.isInvitationCodeValid,
                    onPrimaryButtonClick = {
                        AnalyticsHelper.sendEvent(AnalyticsValues.Registration.Event.InvitationIsTheKeyContinueClick)
                        onAction(
                            InvitationScreenActions.OnContinueButtonClick(
                                email = state.emailTextFieldValue,
                                invitationCode = state.invCodeTextFieldValue
                            )
                        )
                    }
                )
            }
        }
    }
}

@PreviewAllDevices
@Composable
fun InvitationScreenPreview() {
    // Renders the screen with a default InvitationScreenState and discards every action.
    PreviewScaffold(
        screenContent = {
            InvitationScreen(
                state = InvitationScreenState(),
                onAction = {}
            )
        }
    )
}
