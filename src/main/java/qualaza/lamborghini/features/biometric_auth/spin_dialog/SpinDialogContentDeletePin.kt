/*
 * Removes the final digit of the entered pin and sets the indicator status back to in progress.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableState

import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

internal class SpinDialogContentDeletePin(private val pin: MutableState<String>, private val pinStatus: MutableState<PinProgressIndicatorStatus>) : () -> Unit {
    override fun invoke() {
        // Goes through getPin and setPin, not the state directly, and dropLast(1) leaves an empty
        // pin as it is.
        setPin(pin, getPin(pin).dropLast(1))
        setPinStatus(pinStatus, PinProgressIndicatorStatus.IN_PROGRESS)
    }
}
