/*
 * Runs the PIN verify, set, change and reset flows as sequences of bottom sheets, each step
 * awaited inside one launched coroutine. awaitResult turns each sheet's callbacks into a
 * suspending return value, so a flow reads top to bottom and only moves on once the user has
 * answered the current sheet. A null PinResult means the PIN sheet was dismissed. A confirmed new
 * PIN is handed to enrollNewPin before the success sheet is shown. The verify and change flows
 * branch into the reset flow when the user asks for the forgot path.
 */
package com.dorrabex.qualaza.pin_manager.presentation

import androidx.fragment.app.FragmentActivity
import com.dorrabex.qualaza.R
import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.domain.crypto_manager.biometric.callback.BiometricEnrollCallback
import com.dorrabex.qualaza.pin_manager.domain.PinResult
import com.dorrabex.qualaza.pin_manager.domain.PinSheetOperation
import com.dorrabex.qualaza.pin_manager.domain.PinStatus
import com.dorrabex.qualaza.pin_manager.presentation.pin_operations.pinSheet
import com.dorrabex.lamborghini_design_system.components.badge.defaults.BadgeSemanticStatus
import com.dorrabex.lamborghini_design_system.components.modals.outcome.customOutcomeBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.errorBottomSheet
import com.dorrabex.lamborghini_design_system.components.modals.outcome.successBottomSheet
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Asks for the current PIN once and routes the outcome: the PIN goes to onValidated, a forgot
 * request starts the reset flow, and locked or invalid results show their own error sheets.
 */
fun CoroutineScope.launchVerifyPinFlow(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    flow: String? = null,
    onDismissed: (() -> Unit)? = null,
    goToSeePinScreen: () -> Unit,
    onValidated: (String) -> Unit
) {
    launch {
        val pinResult = pinSheetSuspending(PinSheetOperation.Verify, flow = flow)

        // Matching on pinResult?.status lets the null branch cover a dismissed sheet, which calls
        // onDismissed instead of showing an error.
        when (pinResult?.status) {
            PinStatus.VALID -> onValidated(pinResult.pin)
            // The reset flow is launched as a separate coroutine in the same scope, so this
            // coroutine ends without waiting for it.
            PinStatus.FORGOT_FLOW_REQUESTED -> launchResetPinFlow(
                activity = activity,
                biometricAuthManager = biometricAuthManager,
                goToSeePinScreen = goToSeePinScreen
            )
            PinStatus.LOCKED -> {
                errorSpinLocked()
            }
            PinStatus.INVALID -> invalidPinError()
            null -> onDismissed?.invoke()
            else -> error()
        }
    }
}

/**
 * Collects the new PIN twice, first with Set and then with SetConfirmation carrying the first
 * entry, and enrolls it only if the confirmation comes back VALID.
 */
fun CoroutineScope.launchSetPinFlow(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    onSet: () -> Unit
) {
    launch {
        // Dismissing the first sheet ends the flow with no sheet shown, while dismissing the
        // confirmation sheet shows the generic error.
        val inserted = pinSheetSuspending(PinSheetOperation.Set) ?: return@launch
        val confirmed = pinSheetSuspending(PinSheetOperation.SetConfirmation(inserted.pin))

        when {
            confirmed == null -> error()
            confirmed.status == PinStatus.VALID -> {
                // Enrollment is awaited before the success sheet. Because successSet suspends
                // until that sheet is closed, onSet runs only after the user leaves it.
                enrollNewPin(activity, biometricAuthManager, confirmed.pin)
                successSet()
                onSet()
            }
            confirmed.status == PinStatus.LOCKED -> errorSpinLocked()
            else -> error()
        }
    }
}

/**
 * Verifies the old PIN, asks for a new one, then confirms with both PINs carried in
 * ChangeConfirmation.
 */
fun CoroutineScope.launchChangePinFlow(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    flow: String? = null,
    hideForgotSpinEntryPoint: Boolean = false,
    goToSeePinScreen: (() -> Unit)? = null,
    onSuccess: ((String) -> Unit)? = null
) {
    launch {
        val verifiedPin = pinSheetSuspending(
            operation = PinSheetOperation.Verify,
            hideForgotSpinEntryPoint = goToSeePinScreen == null || hideForgotSpinEntryPoint
        ) ?: return@launch

        when {
            // Compared with == against the same value that pinSheetSuspending returns from its
            // onForgotFlow callback.
            verifiedPin == PinResult.FORGOT_FLOW_REQUESTED -> {
                launchResetPinFlow(
                    activity = activity,
                    biometricAuthManager = biometricAuthManager,
                    goToSeePinScreen = goToSeePinScreen
                )
            }
            // Only LOCKED stops here. Every other status continues to the new-PIN sheet using
            // verifiedPin.pin.
            verifiedPin.status == PinStatus.LOCKED -> {
                errorSpinLocked()
            }
            else -> {
                // flow is passed to the new-PIN sheet only, not to the verify or confirmation
                // sheets.
                val newPin = pinSheetSuspending(PinSheetOperation.InsertNewPin, flow = flow)
                    ?: return@launch

                val confirmed = pinSheetSuspending(
                    PinSheetOperation.ChangeConfirmation(verifiedPin.pin, newPin.pin)
                )
                when {
                    confirmed == null -> error()
                    confirmed.status == PinStatus.VALID -> {
                        enrollNewPin(activity, biometricAuthManager, confirmed.pin)
                        // onSuccess runs before successChange, and successChange does not suspend,
                        // so the flow finishes while its sheet is still open.
                        onSuccess?.invoke(confirmed.pin)
                        successChange(flow)
                    }
                    confirmed.status == PinStatus.LOCKED -> errorSpinLocked()
                    else -> error()
                }
            }
        }
    }
}

/**
 * When biometric authentication is available, the reset is handed to goToSeePinScreen. Otherwise
 * an intro sheet asks whether to go on, and a new PIN is entered and confirmed with
 * ResetConfirmation.
 */
fun CoroutineScope.launchResetPinFlow(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    goToSeePinScreen: (() -> Unit)?,
    onSuccess: (() -> Unit)? = null
) {
    launch {
        when {
            // This check comes first, so if canAuthenticate is true and goToSeePinScreen is null,
            // nothing is shown at all.
            biometricAuthManager.canAuthenticate() -> goToSeePinScreen?.invoke()
            // A false answer from the intro sheet, from its second button or from a dismissal,
            // ends the flow silently.
            !pinSheetIntroSuspending() -> return@launch
            else -> {
                val newPin = pinSheetSuspending(PinSheetOperation.InsertNewPin) ?: return@launch
                val confirmed = pinSheetSuspending(PinSheetOperation.ResetConfirmation(newPin.pin))
                when {
                    confirmed == null -> error()
                    confirmed.status == PinStatus.VALID -> {
                        enrollNewPin(activity, biometricAuthManager, confirmed.pin)
                        onSuccess?.invoke()
                        successReset()
                    }
                    confirmed.status == PinStatus.LOCKED -> errorSpinLocked()
                    else -> error()
                }
            }
        }
    }
}

/**
 * Hands the new PIN to the biometric manager with forceOverwrite set to true and suspends until
 * enrollment reports completion.
 */
private suspend fun enrollNewPin(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    newPin: String
) = awaitResult<Unit> { callback ->
    // Without an activity there is nothing to enroll, so the flow just continues
    if (activity != null) {
        biometricAuthManager.enroll(
            activity = activity,
            value = newPin,
            forceOverwrite = true,
            callback = object : BiometricEnrollCallback() {
                // This override is the only path that resumes the waiting coroutine when an
                // activity is present.
                override fun onEnrollCompleted() = callback(Unit)
            }
        )
    } else {
        callback(Unit)
    }
}

/**
 * Both the button and a dismissal resume the coroutine, so the caller waits until the sheet is
 * closed either way.
 */
private suspend fun CoroutineScope.successSet() = awaitResult<Unit> { callback ->
    successBottomSheet(
        title = TranslationProvider.translateString("set_pin_success").uppercase(),
        subtitle = TranslationProvider.translateString("set_pin_subtitle"),
        firstButtonText = TranslationProvider.translateString("pin_ok").uppercase(),
        onDismiss = { callback(Unit) },
        onFirstButtonClick = { callback(Unit) }
    )
}

/**
 * Shows the change-success sheet without waiting for it. When flow is "vehicle_settings", it also
 * sends a screen view when the sheet appears and an event when OK is clicked.
 */
private fun CoroutineScope.successChange(
    flow: String? = null
) {
    if(flow == "vehicle_settings"){
        AnalyticsHelper.sendScreenView(AnalyticsValues.VehicleSettings.Screen.PinChangedSuccessfully)
    }
    successBottomSheet(
        title = TranslationProvider.translateString("new_pin_success").uppercase(),
        subtitle = TranslationProvider.translateString("new_pin_changed"),
        firstButtonText = TranslationProvider.translateString("pin_ok").uppercase(),
        onFirstButtonClick = {
            if(flow == "vehicle_settings") {
                AnalyticsHelper.sendEvent(AnalyticsValues.VehicleSettings.Event.PinChangedOk)
            }
        }
    )
}


/**
 * Shows the reset-success sheet without callbacks, so nothing waits for it to close.
 */
private fun CoroutineScope.successReset() {
    successBottomSheet(
        title = TranslationProvider.translateString("new_pin_success").uppercase(),
        subtitle = TranslationProvider.translateString("new_pin_success_description"),
        firstButtonText = TranslationProvider.translateString("pin_ok").uppercase()
    )
}

/**
 * Shows the generic error sheet for missing confirmations and unexpected statuses.
 */
fun CoroutineScope.error() {
    errorBottomSheet(
        title = TranslationProvider.translateString("something_went_wrong"),
        subtitle = TranslationProvider.translateString("error_unexpected"),
        firstButtonText = TranslationProvider.translateString("try_again")
    )
}

/**
 * Shows the error sheet used for a LOCKED status in every flow.
 */
fun CoroutineScope.errorSpinLocked() {
    errorBottomSheet(
        title = TranslationProvider.translateString("generic_error_title"),
        subtitle = TranslationProvider.translateString("operation_spin_locked"),
        firstButtonText = TranslationProvider.translateString("ok")
    )
}

/**
 * Shows the error sheet used for an INVALID result in the verify flow.
 */
fun CoroutineScope.invalidPinError() {
    errorBottomSheet(
        title = TranslationProvider.translateString("spin_incorrect_title"),
        subtitle = TranslationProvider.translateString("spin_incorrect_descr"),
        firstButtonText = TranslationProvider.translateString("try_again")
    )
}

/**
 * Returns true only when the first button is pressed. The second button and a dismissal both
 * return false.
 */
suspend fun CoroutineScope.pinSheetIntroSuspending(): Boolean = awaitResult { callback ->
    customOutcomeBottomSheet(
        title = TranslationProvider.translateString("pin_forget"),
        subtitle = TranslationProvider.translateString("reset_pin_description"),
        firstButtonText = TranslationProvider.translateString("biometric_recognition_button"),
        badgeIcon = R.drawable.ic_info,
        badgeStatus = BadgeSemanticStatus.Warning,
        secondButtonText = TranslationProvider.translateString("biometric_recognition_later_button"),
        onDismiss = { callback(false) },
        onFirstButtonClick = { callback(true) },
        onSecondButtonClick = { callback(false) }
    )
}

/**
 * Maps the sheet's three callbacks onto one return value: dismissal gives null, the forgot action
 * gives PinResult.FORGOT_FLOW_REQUESTED, and a completed entry gives the sheet's own result.
 */
suspend fun CoroutineScope.pinSheetSuspending(
    operation: PinSheetOperation,
    hideForgotSpinEntryPoint: Boolean = false,
    flow: String? = null
): PinResult? = awaitResult { callback ->
    pinSheet(
        flow = flow,
        operation = operation,
        hideForgotSpinEntryPoint = hideForgotSpinEntryPoint,
        onDismiss = { callback(null) },
        onForgotFlow = {
            callback(PinResult.FORGOT_FLOW_REQUESTED)
        },
        onResult = { callback(it) },
    )
}

// Resumes only while the continuation is still active, so late or repeated callbacks are ignored
suspend inline fun <T : Any?> awaitResult(crossinline block: ((T) -> Unit) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        block { if (continuation.isActive) continuation.resume(it) }
    }
