/*
 * Wraps nextPage as a no-argument callback for a successful check of the existing PIN. It reads
 * the PIN state's value only when invoked.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

internal class VerifyExistingPinSuccess(
    private val pin: MutableState<String>,
    private val pages: Int,
    private val onCancel: () -> Unit,
    private val onProcessComplete: (String) -> Unit,
    private val currentPage: MutableIntState,
    private val pinStatus: MutableState<PinProgressIndicatorStatus>,
    private val confirmationPin: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // Leaves resetPin at nextPage's default, which separates this path from
        // VerifyExistingPinFailure. Otherwise, both pass identical arguments in the same order.
        nextPage(
            pages,
            onCancel,
            onProcessComplete,
            currentPage,
            pinStatus,
            pin,
            confirmationPin,
            pinValue(
                pin
            )
        )
    }
}
