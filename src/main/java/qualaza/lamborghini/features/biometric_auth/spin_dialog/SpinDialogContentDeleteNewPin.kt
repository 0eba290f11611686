/*
 * Removes the last digit of the new pin and puts the progress indicator back into its in-progress
 * state.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableState

import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

internal class SpinDialogContentDeleteNewPin(private val pin: MutableState<String>, private val pinStatus: MutableState<PinProgressIndicatorStatus>) : () -> Unit {
    override fun invoke() {
        // "4821" becomes "482", and an empty pin stays empty.
        setPin(pin, getPin(pin).dropLast(1))
        setPinStatus(pinStatus, PinProgressIndicatorStatus.IN_PROGRESS)
    }
}
