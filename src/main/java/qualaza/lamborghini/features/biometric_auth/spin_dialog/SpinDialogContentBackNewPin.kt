/*
 * Forwards a back action, captured as a no-argument function object, to previousPage on every
 * invocation, with the same arguments the other back actions pass.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

/**
 * Keeps references to the state holders, so changes previousPage makes to page, status or either
 * pin are seen by the rest of the dialog.
 */
internal class SpinDialogContentBackNewPin(private val onCancel: () -> Unit, private val currentPage: MutableIntState, private val pinStatus: MutableState<PinProgressIndicatorStatus>, private val pin: MutableState<String>, private val confirmationPin: MutableState<String>) : () -> Unit {
    override fun invoke() {
        previousPage(onCancel = onCancel, currentPage = currentPage, pinStatus = pinStatus, pin = pin, confirmationPin = confirmationPin)
    }
}
