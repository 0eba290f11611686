/*
 * Shows a PIN entry bottom sheet: pinSheet opens it through bottomSheetDismissWithAction,
 * PinSheetRoot connects it to PinViewModel and the biometric manager, and PinSheet draws the
 * layout from plain values. Typed digits live in the view model's pinTextFieldState. The view
 * model reports outcomes as PinEvents.OnPinResult, which PinSheetRoot passes to the caller before
 * the sheet closes. Each of the three exits wired here (result, close button, forgot link) ends
 * with viewModel.resetState(). For Verify, a biometric prompt can fill the field, and screen-view
 * analytics are sent for known flow values.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_operations

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.delete
import androidx.compose.foundation.text.input.insert
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricAuthCallback
import com.dorrabex.qualaza.core.presentation.components.CardElementTitle
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.pin_manager.domain.PinResult
import com.dorrabex.qualaza.pin_manager.domain.PinSheetOperation
import com.dorrabex.qualaza.pin_manager.domain.getErrorMessage
import com.dorrabex.qualaza.pin_manager.domain.getSubtitle
import com.dorrabex.qualaza.pin_manager.domain.getSuggestion
import com.dorrabex.qualaza.pin_manager.domain.getTitle
import com.dorrabex.lamborghini_design_system.components.complex_components.text_input_number.LamboOtpInput
import com.dorrabex.lamborghini_design_system.components.rich_text.LamboRichText
import com.dorrabex.lamborghini_design_system.events.bottomSheetDismissWithAction
import com.dorrabex.lamborghini_design_system.ui.design_tokens.Tokens
import com.dorrabex.lamborghini_design_system.ui.theme.colors.ComponentTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * The inner callbacks close the sheet themselves by calling dismiss(false, null). For a result,
 * the caller's onResult runs first and the sheet is dismissed after. For the forgot flow the order
 * is reversed: the sheet is dismissed, then onForgotFlow runs.
 */
fun CoroutineScope.pinSheet(
    modifier: Modifier = Modifier,
    flow: String?,
    operation: PinSheetOperation,
    hideForgotSpinEntryPoint: Boolean,
    onDismiss: () -> Unit,
    onForgotFlow: () -> Unit,
    onResult: (PinResult) -> Unit,
) = bottomSheetDismissWithAction(
    modifier = modifier,
    onDismiss = onDismiss,
) { dismiss ->
    PinSheetRoot(
        operation = operation,
        flow = flow,
        hideForgotSpinEntryPoint = hideForgotSpinEntryPoint,
        onDismiss = { dismiss(false, null) },
        onForgotFlow = {
            dismiss(false, null)
            onForgotFlow()
        },
        onResult = {
            onResult(it)
            dismiss(false, null)
        }
    )
}

@Composable
private fun PinSheetRoot(
    viewModel: PinViewModel = koinViewModel(),
    biometricAuthManager: SpinBiometricAuthManager = koinInject(),
    operation: PinSheetOperation,
    flow: String? = null,
    hideForgotSpinEntryPoint: Boolean,
    onDismiss: () -> Unit,
    onForgotFlow: () -> Unit,
    onResult: (PinResult) -> Unit,
) {
    val context = LocalContext.current
    val pinSheetState = viewModel.pinSheetState.collectAsState()

    // Each OnPinResult goes up through onResult, which also dismisses the sheet by way of
    // pinSheet, and only then is resetState called on the view model.
    ObserveAsEvents(viewModel.events) {
        when (it) {
            is PinEvents.OnPinResult -> {
                onResult(it.result)
                viewModel.resetState()
            }
        }
    }
    // Keyed on Unit, so it runs once when PinSheetRoot enters composition. initialize runs before
    // the biometric prompt, so the operation is set before the field can be filled.
    LaunchedEffect(Unit) {
        viewModel.initialize(operation)

        if (operation == PinSheetOperation.Verify) {
            // No prompt appears when the context has no FragmentActivity. When there is one, the
            // 750 ms wait delays the prompt after the sheet opens, and it also holds back the
            // analytics below by the same amount.
            context.findFragmentActivity()?.let { activity ->
                delay(750L)
                manager@ biometricAuthManager.authenticate(
                    activity = activity,
                    callback = object : BiometricAuthCallback() {
                        // Fills the PIN field with the secret returned by biometric authentication
                        override fun onAuthenticationSucceeded(secure: String) {
                            // Clearing and then inserting makes the biometric secret replace any
                            // typed digits. For example, a partly typed "12" is overwritten by the
                            // returned value instead of being appended to.
                            viewModel.pinTextFieldState.edit {
                                delete(0, length)
                                insert(0, secure)
                            }
                        }
                    }
                )
            }
        }

        // Screen views are sent only for these four operation and flow pairs; a null flow or any
        // other pair sends nothing. ChangeConfirmation is matched with "is", so any instance
        // counts, while Verify and InsertNewPin are compared by equality.
        flow?.let {
            if (operation == PinSheetOperation.Verify && it == "homepage") {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Homepage.Screen.InsertSpin)
            } else if (operation == PinSheetOperation.Verify && it == "vts") {
                AnalyticsHelper.sendScreenView(AnalyticsValues.Vts.Screen.InsertCode)
            } else if (operation == PinSheetOperation.InsertNewPin && it == "vehicle_settings") {
                AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleSettings.Screen.InsertNewPin)
            } else if (operation is PinSheetOperation.ChangeConfirmation && it == "vehicle_settings") {
                AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleSettings.Screen.ConfirmNewPin)
            }
        }
    }

    // The forgot link is shown only for Verify when the caller has not hidden it. Closing and the
    // forgot link both notify the caller first and reset the view model afterwards.
    PinSheet(
        title = operation.getTitle(),
        flow = flow,
        operation = operation,
        subtitle = operation.getSubtitle(),
        underText = operation.getSuggestion(),
        pinTextFieldState = viewModel.pinTextFieldState,
        pinHasError = pinSheetState.value.hasError,
        errorMessage = operation.getErrorMessage(),
        showForgotSpinFlowEntryPoint = operation is PinSheetOperation.Verify && !hideForgotSpinEntryPoint,
        onForgotFlow = {
            onForgotFlow()
            viewModel.resetState()
        },
        onClose = {
            onDismiss()
            viewModel.resetState()
        },
    )
}

/**
 * Takes only plain values and callbacks, so it can be previewed without a view model. Every text
 * key goes through TranslationProvider, and the title is upper-cased after translation.
 */
@Composable
private fun PinSheet(
    modifier: Modifier = Modifier,
    title: String,
    flow: String? = null,
    operation: PinSheetOperation,
    subtitle: String?,
    underText: String?,
    pinTextFieldState: TextFieldState,
    pinHasError: Boolean,
    errorMessage: String?,
    showForgotSpinFlowEntryPoint: Boolean,
    onForgotFlow: () -> Unit,
    onClose: () -> Unit,
) {
    // Surface, title icon and link colour come from the LIGHT scheme, while the subtitle and hint
    // text colours come from the DARK scheme.
    val p3 = Tokens.paddings.p3
    val p5 = Tokens.paddings.p5
    val accentActiveColor = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.accent.active
    Column(
        modifier = modifier
            .background(Tokens.colorSchemeThemed(ComponentTheme.LIGHT).surface0)
            .padding(start = p3, top = p5, end = p3, bottom = p3),
        verticalArrangement = Arrangement.spacedBy(p3),
        horizontalAlignment = Alignment.Start
    ) {
        CardElementTitle(
            text = TranslationProvider.translateString(title).uppercase(),
            rightIcon = R.drawable.ic_close,
            theme = ComponentTheme.LIGHT,
            iconTint = Tokens.colorSchemeThemed(ComponentTheme.LIGHT).interactive.base.active2,
            onClick = {
                onClose()
            }
        )
        subtitle?.let{
            Text(
                text = TranslationProvider.translateString(it),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text3,
                style = Tokens.typography.body2.regular
            )
        }
        // When the operation gives no errorMessage, the translated "incorrect_code" text is passed
        // instead. hasError comes from the view model state, and the input length is fixed at
        // PinState.PIN_LENGTH.
        LamboOtpInput(
            pinState = pinTextFieldState,
            errorMessage = errorMessage ?: TranslationProvider.translateString("incorrect_code"),
            hasError = pinHasError,
            length = PinState.PIN_LENGTH,
            startFocused = true
        )
        underText?.let{
            Text(
                text = TranslationProvider.translateString(it),
                color = Tokens.colorSchemeThemed(ComponentTheme.DARK).typography.text5,
                style = Tokens.typography.body3.regular
            )
        }
        // The whole translated text is a single clickable span. Tapping it logs the forgot event
        // only for Verify on the "homepage" flow, then calls onForgotFlow in every case.
        if(showForgotSpinFlowEntryPoint){
            val rawText = TranslationProvider.translateString("pin_forget")
            LamboRichText(text = rawText) {
                clickableSpan(rawText, accentActiveColor) {
                    flow?.let {
                        if (operation == PinSheetOperation.Verify && it == "homepage") {
                            AnalyticsHelper.sendEvent(AnalyticsValues.Homepage.Event.QAForgotSPIN)
                        }
                    }
                    onForgotFlow()
                }
            }
        }

    }
}

/**
 * Renders the sheet in light and dark preview modes with sample text, a prefilled "1234" value and
 * the forgot link shown; its callbacks do nothing.
 */
@PreviewLightDark
@Composable
fun PinScreenPreview() {
    PinSheet(
        title = "Set your security pin",
        operation = PinSheetOperation.Verify,
        subtitle = "To make sure that only you can perform some specific actions on your Urus via Lamborghini Unica you need to set your security PIN.",
        underText = "Your pin must contain 4 digits. Make sure it is hard to guess.",
        pinTextFieldState = TextFieldState("1234"),
        pinHasError = false,
        errorMessage = null,
        showForgotSpinFlowEntryPoint = true,
        onForgotFlow = {},
        onClose = {},
    )
}
