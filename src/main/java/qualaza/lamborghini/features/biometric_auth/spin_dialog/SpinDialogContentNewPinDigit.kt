/*
 * Handles digit presses while a new pin is being chosen. Each digit is appended to the shared pin,
 * and reaching SPIN_LENGTH hands the pin, the new-pin holder, page state and callbacks to
 * insertNewSpinStepComplete. Unlike the existing-pin path, no validation callback or biometric
 * manager is involved.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import qualaza.lamborghini.dashboard.util.SPIN_LENGTH
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

/**
 * pages, onCancel and onProcessComplete are not used here; they are held only to be passed on when
 * the pin is complete.
 */
internal class SpinDialogContentNewPinDigit(private val pin: MutableState<String>, private val newPin: MutableState<String>, private val pages: Int, private val onCancel: () -> Unit, private val onProcessComplete: (String) -> Unit, private val currentPage: MutableIntState, private val pinStatus: MutableState<PinProgressIndicatorStatus>, private val confirmationPin: MutableState<String>) : (Int) -> Unit {
    override fun invoke(digit: Int) {
        // With pin "90", pressing 3 makes it "903".
        setPin(pin, "${getPin(pin)}$digit")
        // The length is checked after appending, so the completing digit itself triggers
        // insertNewSpinStepComplete.
        if (getPin(pin).length == SPIN_LENGTH) {
            insertNewSpinStepComplete(
                pin = pin,
                newPin = newPin,
                pages = pages,
                onCancel = onCancel,
                onProcessComplete = onProcessComplete,
                currentPage = currentPage,
                pinStatus = pinStatus,
                confirmationPin = confirmationPin
            )
        }
    }
}
