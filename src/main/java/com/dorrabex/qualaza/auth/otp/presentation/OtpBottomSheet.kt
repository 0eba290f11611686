/*
 * Shows a verification-code bottom sheet. A CoroutineScope extension opens it through
 * bottomSheetDismissWithAction, a root composable wires it to OtpViewModel's flows and text field,
 * and a stateless composable draws the header, code input, resend countdown and Next button. Taps
 * become OtpActions, which the root turns into analytics events, view-model calls or the caller's
 * callbacks. The countdown is started when the root enters composition, restarted on each resend,
 * and stopped once its time left reads 0.
 */
package com.dorrabex.qualaza.auth.otp.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.runtime.LaunchedEffect

import com.dorrabex.qualaza.auth.otp.presentation.actions.OtpActions
import com.dorrabex.qualaza.auth.otp.presentation.states.OtpState
import com.dorrabex.qualaza.auth.otp.presentation.view_models.OtpViewModel
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonPrimary
import com.dorrabex.lamborghini_design_system.components.buttons.ButtonSize
import com.dorrabex.lamborghini_design_system.components.complex_components.text_input_number.LamboOtpInput
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.components.tags.LamboTagSmall
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The sheet never closes itself on Next: onButtonClick receives hideBottomSheet, and the caller
 * decides when to invoke it. The close path is different: it calls onDismiss and then hides with
 * (false, null).
 */
fun CoroutineScope.otpBottomSheet(
    modifier: Modifier = Modifier,
    viewModel: OtpViewModel,
    isEmail: Boolean,
    contact: String,
    email: String,
    isFromRecoveryFlow: Boolean,
    invitationCode: String,
    onDismiss: (() -> Unit)? = null,
    onButtonClick: (dismiss: (Boolean, (() -> Unit)?) -> Unit) -> Unit,
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss,
) { hideBottomSheet ->
    val onCloseClick = {
        onDismiss?.invoke()
        hideBottomSheet(false, null)
    }
    // The analytics event is sent before control passes to the caller. The sheet stays open until
    // the caller invokes the hide function it was given.
    val onNextClick = {
        AnalyticsHelper.sendEvent(
            event = AnalyticsValues.Registration.Event.VerificationCodeNextClick,
        )
        onButtonClick(hideBottomSheet)
    }

    OtpBottomSheetRoot(
        model = viewModel,
        isEmail = isEmail,
        contact = contact,
        email = email,
        invitationCode = invitationCode,
        isFromRecoveryFlow = isFromRecoveryFlow,
        onCloseClick = onCloseClick,
        onNextClick = onNextClick
    )
}

@Composable
private fun OtpBottomSheetRoot(
    model: OtpViewModel,
    isEmail: Boolean,
    contact: String,
    email: String,
    invitationCode: String,
    isFromRecoveryFlow: Boolean,
    onCloseClick: () -> Unit,
    onNextClick: () -> Unit,
) {
    // The screen state is collected with lifecycle awareness. The error flag uses plain
    // collectAsState.
    val state by model.otpState.collectAsStateWithLifecycle()
    // The same TextFieldState object is passed down to the input. Typing therefore writes straight
    // into the view model's field, and the length checks below read it directly.
    val textFieldState = model.otpTextFieldState
    val hasError by model.otpHasError.collectAsState()

    val scope = rememberCoroutineScope()

    // Stop the countdown once it has run out
    if (state.requestNewOtpTimeLeft == 0) {
        // This check runs in the composition body rather than in an effect. It therefore runs on
        // every recomposition in which the time left is 0.
        model.stopRequestNewOtpCountdown()
    }

    // Keyed on Unit, so it starts the countdown once, when this root enters composition.
    LaunchedEffect(Unit) {
        model.startRequestNewOtpCountdown()
    }

    // Keyed on the text length, so it reruns on every added or removed character. Any length below
    // 6 clears the error. For example, deleting one digit of a rejected six-digit code leaves 5
    // characters and hides "incorrect_code", so Next can enable again once a sixth digit is typed.
    LaunchedEffect(textFieldState.text.length) {
        if (textFieldState.text.length < 6) {
            model.clearOtpError()
        }
    }

    OtpBottomSheet(
        state = state,
        textFieldState = textFieldState,
        hasError = hasError,
        onAction = { action ->
            when (action) {
                // The analytics event for a resend depends on the flow. The countdown is restarted
                // before the new code is requested. The recovery call receives neither email nor
                // invitationCode.
                OtpActions.OnRequestNewCode -> {
                    AnalyticsHelper.sendEvent(
                        event = if (isFromRecoveryFlow) AnalyticsValues.RecoverCredentials.Event.VerificationCodeNotReceived else AnalyticsValues.Registration.Event.DidNotReceiveCodeClick,
                    )
                    // rememberCoroutineScope ties this job to the root's composition, so leaving
                    // composition cancels a resend still in progress.
                    scope.launch {
                        model.startRequestNewOtpCountdown()
                        if (isFromRecoveryFlow) {
                            model.sendOtpCodeForRecoveryFlow(isEmail, contact, true)
                        } else {
                            model.sendOtpCode(isEmail, contact, email, invitationCode, true)
                        }
                    }
                }
                OtpActions.OnNextClick -> onNextClick()
                OtpActions.OnCloseClick -> onCloseClick()
            }
        }
    )
}

@Composable
private fun OtpBottomSheet(
    state: OtpState,
    textFieldState: TextFieldState,
    hasError: Boolean,
    onAction: (OtpActions) -> Unit,
) {
    // The timer counts as over only when the time left equals exactly 0.
    val hasTimerOver = state.requestNewOtpTimeLeft == 0

    // The outer column is dark and contains the light content column. The Next button sits outside
    // that inner column, so it is drawn on the dark surface with the DARK theme.
    Column(
        modifier = Modifier
            .background(
                Tokens.colorSchemeThemed(ComponentTheme.DARK).surface0
            )
    ) {
        Column(
            modifier = Modifier
                .background(
                    Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0
                )
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p3
                ),
            verticalArrangement = Arrangement.spacedBy(Tokens.paddings.p3)
        ) {
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        top = Tokens.paddings.p2
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = TranslationProvider.translateString("insert_verification_code")
                        .uppercase(),
                    style = Tokens.typography.h5,
                    color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.label2
                )

                // Close goes through onAction, so the root's onCloseClick runs: onDismiss first,
                // then the hide call.
                IconButton(onClick = {
                    onAction(OtpActions.OnCloseClick)
                }, modifier = Modifier) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = "Close",
                        modifier = Modifier.padding(10.dp)
                    )
                }
            }

            // The error text is always passed. hasError decides whether it is shown.
            LamboOtpInput(
                pinState = textFieldState,
                errorMessage = TranslationProvider.translateString("incorrect_code"),
                hasError = hasError,
            )

            val accentColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active

            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(Tokens.paddings.p1),
                verticalAlignment = Alignment.CenterVertically
            ) {
                CountdownTimer(timeLeft = state.requestNewOtpTimeLeft)

                // Once the timer is over, the whole label becomes an accent-coloured clickable
                // span that emits OnRequestNewCode. Before that, it is plain muted text with no
                // click handler, so a resend cannot be requested during the countdown.
                if (hasTimerOver) {
                    LamboRichText(
                        text = TranslationProvider.translateString("did_not_receive_the_code")
                    ) {
                        clickableSpan(
                            text = TranslationProvider.translateString("did_not_receive_the_code"),
                            color = accentColor,
                            onClick = {
                                onAction(OtpActions.OnRequestNewCode)
                            }
                        )
                    }
                } else {
                    Text(
                        text = TranslationProvider.translateString("did_not_receive_the_code"),
                        style = Tokens.typography.label1.regular,
                        color = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).typography.text5,
                    )
                }
            }
        }

        // Next is enabled only when nothing is loading, exactly 6 characters are entered and no
        // error is set. For example, "12345" keeps it disabled. While loading, the button shows
        // its loading state and stays disabled.
        ButtonPrimary(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Tokens.paddings.p3,
                    vertical = Tokens.paddings.p1
                ),
            text = TranslationProvider.translateString("next"),
            size = ButtonSize.Small,
            enabled = !state.isLoading && textFieldState.text.length == 6 && !hasError,
            theme = ComponentTheme.DARK,
            loading = state.isLoading,
            onClick = { onAction(OtpActions.OnNextClick) }
        )
    }
}

@Composable
private fun CountdownTimer(timeLeft: Int) {
    // Seconds are split into minutes and remaining seconds with two digits each. For example, 75
    // becomes 01:15 and 17 becomes 00:17.
    LamboTagSmall(
        Modifier.defaultMinSize(minWidth = 52.dp),
        String.format("%02d:%02d", timeLeft / 60, timeLeft % 60)
    )
}

@Preview
@Composable
private fun PreviewOtpBottomSheet() {
    // With 17 seconds left, the tag reads 00:17 and the resend label is plain text. The five-digit
    // "12345" keeps Next disabled.
    OtpBottomSheet(
        state = OtpState(
            requestNewOtpTimeLeft = 17,
        ),
        textFieldState = TextFieldState("12345"),
        hasError = false,
        onAction = {},
    )
}
