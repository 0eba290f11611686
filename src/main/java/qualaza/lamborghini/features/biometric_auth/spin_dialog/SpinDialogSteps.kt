/*
 * Runs a paged PIN dialog by reading and writing the Compose state holders the caller passes in:
 * current page, entered pin, confirmation pin, indicator status and loading flag. Each step
 * answers a finished entry: the verify step asks the host to check the pin and stores it in
 * oldPin, the insert step copies pin into newPin, and the confirm step compares newPin with
 * confirmationPin before sending oldPin and the confirmation to the host. Page moves go through
 * nextPage and previousPage, and resetSpin returns the indicator to IN_PROGRESS and optionally
 * clears both entries. Page changes and resets are posted to the main looper, so they land after
 * the current call returns.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.callback.BiometricEnrollCallback
import qualaza.lamborghini.features.biometric_auth.model.error.BiometricEnrollError
import qualaza.lamborghini.features.biometric_auth.spin_dialog.SpinDialogMode.VERIFY_SPIN_TO_ENROLL_BIOMETRIC
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus.CORRECT
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus.IN_PROGRESS
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus.WRONG

// The SPIN dialog's steps over its state holders, for the handler classes of this folder
// (SpinDialogContent keeps the same steps as local functions over its delegated states).

internal fun getPin(pin: MutableState<String>): String = pin.value

internal fun setPin(pin: MutableState<String>, value: String) {
    pin.value = value
}

internal fun pinValue(pin: MutableState<String>): String = pin.value

internal fun getConfirmationPin(confirmationPin: MutableState<String>): String = confirmationPin.value

internal fun setConfirmationPin(confirmationPin: MutableState<String>, value: String) {
    confirmationPin.value = value
}

internal fun confirmationPinValue(confirmationPin: MutableState<String>): String = confirmationPin.value

internal fun setConfirmationPinValue(confirmationPin: MutableState<String>, value: String) {
    confirmationPin.value = value
}

/**
 * Setting WRONG or CORRECT here only changes what the indicator shows; nothing moves back to
 * IN_PROGRESS until resetSpin runs.
 */
internal fun setPinStatus(pinStatus: MutableState<PinProgressIndicatorStatus>, status: PinProgressIndicatorStatus) {
    pinStatus.value = status
}

// Restores the indicator on the main thread after the given delay
private fun resetSpin(
    pinStatus: MutableState<PinProgressIndicatorStatus>,
    pin: MutableState<String>,
    confirmationPin: MutableState<String>,
    clearPin: Boolean = true,
    delay: Long = 0
) {
    // A Handler on the main looper is built on each call, so the reset runs on the main thread;
    // even with delay 0 it is queued rather than run inline, and code after the call still sees
    // the old values.
    Handler(Looper.getMainLooper()).postDelayed({
        pinStatus.value = IN_PROGRESS
        // clearPin false keeps the digits: insertNewSpinStepComplete passes resetPin = false to
        // nextPage, so the new pin stays in pin when the next page opens.
        if (clearPin) {
            pin.value = ""
            confirmationPin.value = ""
        }
    }, delay)
}

internal fun previousPage(
    onCancel: () -> Unit,
    currentPage: MutableIntState,
    pinStatus: MutableState<PinProgressIndicatorStatus>,
    pin: MutableState<String>,
    confirmationPin: MutableState<String>
) {
    // Back on page 0 cancels the dialog; on any later page the page drops at once while the status
    // and entry reset follows in a posted message.
    if (currentPage.intValue == 0) onCancel()
    else {
        resetSpin(pinStatus, pin, confirmationPin)
        currentPage.intValue--
    }
}

// Moves on after a short pause, or ends the flow on the last page
internal fun nextPage(
    pages: Int,
    onCancel: () -> Unit,
    onProcessComplete: (String) -> Unit,
    currentPage: MutableIntState,
    pinStatus: MutableState<PinProgressIndicatorStatus>,
    pin: MutableState<String>,
    confirmationPin: MutableState<String>,
    spin: String,
    resetPin: Boolean = true,
    isSpinChanging: Boolean = false
) {
    // The 500 ms pause lets CORRECT show before moving on; the last-page check reads currentPage
    // when the post runs, e.g. with pages 3, page 2 ends the flow and page 1 moves to page 2.
    Handler(Looper.getMainLooper()).postDelayed({
        if (currentPage.intValue == pages - 1) {
            // When isSpinChanging is true the last page ends through onCancel and
            // onProcessComplete is not called.
            if (isSpinChanging) onCancel() else onProcessComplete(spin)
        } else {
            // resetSpin is posted again, so the page increments first within this message and the
            // status and entry reset follow afterwards.
            resetSpin(pinStatus, pin, confirmationPin, resetPin)
            currentPage.intValue++
        }
    }, 500)
}

/**
 * Adapts three plain lambdas to the enroll callback; the failure's BiometricEnrollError is
 * dropped, so callers cannot tell why enrolment failed.
 */
private fun enrollCallback(onSuccess: () -> Unit, onFailure: () -> Unit, onCompleted: () -> Unit) =
    object : BiometricEnrollCallback() {
        override fun onEnrollCompleted() = onCompleted()
        override fun onEnrollSucceeded() = onSuccess()
        override fun onEnrollFailed(outcome: BiometricEnrollError) = onFailure()
    }

internal fun verifyExistingSpinStepComplete(
    onSpinValidationNeeded: (String, (Boolean) -> Unit) -> Unit,
    internalLoading: MutableState<Boolean>,
    pin: MutableState<String>,
    mode: SpinDialogMode,
    biometricAuthManager: BiometricAuthManager,
    pinStatus: MutableState<PinProgressIndicatorStatus>,
    oldPin: MutableState<String>,
    pages: Int,
    onCancel: () -> Unit,
    onProcessComplete: (String) -> Unit,
    currentPage: MutableIntState,
    confirmationPin: MutableState<String>
) {
    // The loading flag is raised before asking the host and lowered inside the callback, whatever
    // the result.
    internalLoading.value = true
    onSpinValidationNeeded(pin.value) { result ->
        internalLoading.value = false
        if (result) {
            pinStatus.value = CORRECT
            // oldPin keeps the verified pin; confirmNewSpinStepComplete later sends it to the host
            // as the first argument.
            oldPin.value = pin.value
            val next = {
                nextPage(pages, onCancel, onProcessComplete, currentPage, pinStatus, pin, confirmationPin, pin.value)
            }
            // In VERIFY_SPIN_TO_ENROLL_BIOMETRIC mode the dialog advances after enrolment whether
            // it succeeds or fails, since both callbacks run next; any other mode advances at
            // once.
            when (mode) {
                VERIFY_SPIN_TO_ENROLL_BIOMETRIC ->
                    biometricAuthManager.enroll(pin.value, enrollCallback(onSuccess = next, onFailure = next, onCompleted = {}))

                else -> next()
            }
        } else {
            pinStatus.value = WRONG
            // The WRONG status stays visible for 1000 ms, then the indicator returns to
            // IN_PROGRESS and both entries are cleared.
            resetSpin(pinStatus, pin, confirmationPin, true, 1000)
        }
    }
}

internal fun insertNewSpinStepComplete(
    pin: MutableState<String>,
    newPin: MutableState<String>,
    pages: Int,
    onCancel: () -> Unit,
    onProcessComplete: (String) -> Unit,
    currentPage: MutableIntState,
    pinStatus: MutableState<PinProgressIndicatorStatus>,
    confirmationPin: MutableState<String>
) {
    // newPin holds the entered value for the confirm step to compare against.
    newPin.value = pin.value
    nextPage(pages, onCancel, onProcessComplete, currentPage, pinStatus, pin, confirmationPin, pin.value, resetPin = false)
}

internal fun confirmNewSpinStepComplete(
    onSpinConfirmationNeeded: (String, String, (Boolean) -> Unit) -> Unit,
    newPin: MutableState<String>,
    confirmationPin: MutableState<String>,
    internalLoading: MutableState<Boolean>,
    oldPin: MutableState<String>,
    biometricAuthManager: BiometricAuthManager,
    pinStatus: MutableState<PinProgressIndicatorStatus>,
    pages: Int,
    onCancel: () -> Unit,
    onProcessComplete: (String) -> Unit,
    currentPage: MutableIntState,
    pin: MutableState<String>
) {
    // The mismatch check is local and happens before any host call, e.g. newPin 1234 with
    // confirmation 1243 shows WRONG, clears both entries after 1000 ms and never calls
    // onSpinConfirmationNeeded.
    if (newPin.value == confirmationPin.value) {
        internalLoading.value = true
        onSpinConfirmationNeeded(oldPin.value, confirmationPin.value) { result ->
            internalLoading.value = false
            if (result) {
                pinStatus.value = CORRECT
                // Only onCompleted advances the page; the success and failure callbacks do
                // nothing, so the dialog moves on whichever way enrolment ends, as long as
                // completion is reported.
                biometricAuthManager.enroll(
                    confirmationPin.value,
                    true,
                    enrollCallback(onSuccess = {}, onFailure = {}, onCompleted = {
                        nextPage(pages, onCancel, onProcessComplete, currentPage, pinStatus, pin, confirmationPin, confirmationPin.value)
                    })
                )
            } else {
                // A host rejection does not show WRONG: the status goes straight back to
                // IN_PROGRESS and only the confirmation is cleared, leaving pin and page as they
                // were.
                pinStatus.value = IN_PROGRESS
                confirmationPin.value = ""
            }
        }
    } else {
        pinStatus.value = WRONG
        resetSpin(pinStatus, pin, confirmationPin, true, 1000)
    }
}
