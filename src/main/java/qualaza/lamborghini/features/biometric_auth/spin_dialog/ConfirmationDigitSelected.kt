/*
 * Handles one digit typed during confirmation by appending it to the shared confirmation PIN. Once
 * that value's length reaches SPIN_LENGTH, it hands every state holder and callback to
 * confirmNewSpinStepComplete.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

internal class ConfirmationDigitSelected(
    private val confirmationPin: MutableState<String>,
    private val onSpinConfirmationNeeded: (String, String, (Boolean) -> Unit) -> Unit,
    private val newPin: MutableState<String>,
    private val internalLoading: MutableState<Boolean>,
    private val oldPin: MutableState<String>,
    private val biometricAuthManager: BiometricAuthManager,
    private val pinStatus: MutableState<PinProgressIndicatorStatus>,
    private val pages: Int,
    private val onCancel: () -> Unit,
    private val onProcessComplete: (String) -> Unit,
    private val currentPage: MutableIntState,
    private val pin: MutableState<String>
) : Function1<Int, Unit> {
    override fun invoke(digit: Int) {
        // Appending uses string concatenation, so a current value of "12" plus digit 3 is stored
        // as "123". The value is then read back from the holder for the length check.
        setConfirmationPinValue(confirmationPin, confirmationPinValue(confirmationPin) + digit)
        // The confirmation step completes once four digits have been entered
        if (confirmationPinValue(confirmationPin).length == SPIN_LENGTH) {
            // The check is an exact equality, so this fires only on the digit that makes the
            // length equal SPIN_LENGTH. Any further digits beyond that length do not trigger it
            // again.
            confirmNewSpinStepComplete(
                onSpinConfirmationNeeded,
                newPin,
                confirmationPin,
                internalLoading,
                oldPin,
                biometricAuthManager,
                pinStatus,
                pages,
                onCancel,
                onProcessComplete,
                currentPage,
                pin
            )
        }
    }
}
