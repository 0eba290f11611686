/*
 * Accepts a whole pin string at once, stores it as the shared pin and goes straight to
 * verifyExistingSpinStepComplete. It passes the same context as the digit-by-digit path, so both
 * ways of entering the existing pin reach the same verification step.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

/**
 * Takes the same twelve dependencies as the digit-entry handler, so both can be built from one set
 * of dialog state.
 */
internal class SpinDialogContentPinEntered(private val pin: MutableState<String>, private val onSpinValidationNeeded: (String, (Boolean) -> Unit) -> Unit, private val internalLoading: MutableState<Boolean>, private val mode: SpinDialogMode, private val biometricAuthManager: BiometricAuthManager, private val pinStatus: MutableState<PinProgressIndicatorStatus>, private val oldPin: MutableState<String>, private val pages: Int, private val onCancel: () -> Unit, private val onProcessComplete: (String) -> Unit, private val currentPage: MutableIntState, private val confirmationPin: MutableState<String>) : (String) -> Unit {
    override fun invoke(entered: String) {
        // Replaces the pin instead of appending to it, so any digits typed before are discarded.
        setPin(pin, entered)
        // There is no SPIN_LENGTH check here, so verification starts on every call whatever the
        // length of the entered string.
        verifyExistingSpinStepComplete(
            onSpinValidationNeeded = onSpinValidationNeeded,
            internalLoading = internalLoading,
            pin = pin,
            mode = mode,
            biometricAuthManager = biometricAuthManager,
            pinStatus = pinStatus,
            oldPin = oldPin,
            pages = pages,
            onCancel = onCancel,
            onProcessComplete = onProcessComplete,
            currentPage = currentPage,
            confirmationPin = confirmationPin
        )
    }
}
