/*
 * Handles one digit key press during entry of the existing pin. The digit is added to the shared
 * pin, and once the pin reaches SPIN_LENGTH the whole captured context goes to
 * verifyExistingSpinStepComplete. That call receives the validation callback, loading flag, mode,
 * biometric manager and page state, so verification and page changes happen there, not here.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

/**
 * Most constructor parameters are not used here at all; they are held only so they can be handed
 * on to verifyExistingSpinStepComplete when the pin is complete.
 */
internal class SpinDialogContentDigitEntered(private val pin: MutableState<String>, private val onSpinValidationNeeded: (String, (Boolean) -> Unit) -> Unit, private val internalLoading: MutableState<Boolean>, private val mode: SpinDialogMode, private val biometricAuthManager: BiometricAuthManager, private val pinStatus: MutableState<PinProgressIndicatorStatus>, private val oldPin: MutableState<String>, private val pages: Int, private val onCancel: () -> Unit, private val onProcessComplete: (String) -> Unit, private val currentPage: MutableIntState, private val confirmationPin: MutableState<String>) : (Int) -> Unit {
    override fun invoke(digit: Int) {
        // Appends the digit's decimal text, so pressing 7 when the pin is "12" gives "127".
        setPin(pin, "${getPin(pin)}$digit")
        // Re-reads the pin after appending, so only the press that makes the length exactly
        // SPIN_LENGTH starts verification; shorter pins just accumulate.
        if (getPin(pin).length == SPIN_LENGTH) {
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
}
