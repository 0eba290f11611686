/*
 * Deletes the last digit of the confirmation pin and marks the progress indicator as still in
 * progress.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableState

import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

internal class SpinDialogContentDeleteConfirmation(private val confirmationPin: MutableState<String>, private val pinStatus: MutableState<PinProgressIndicatorStatus>) : () -> Unit {
    override fun invoke() {
        // dropLast(1) on an empty string returns an empty string, so pressing delete with nothing
        // typed leaves it empty; "123" becomes "12".
        setConfirmationPin(confirmationPin, getConfirmationPin(confirmationPin).run { dropLast(1) })
        // Resets the status after every deletion.
        setPinStatus(pinStatus, PinProgressIndicatorStatus.IN_PROGRESS)
    }
}
