/*
 * Wraps the shared nextPage step as a no-argument callback for the confirmation stage, holding the
 * same state objects that the other handlers in this package receive.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

internal class ConfirmNewSpinNextPage(
    private val confirmationPin: MutableState<String>,
    private val pages: Int,
    private val onCancel: () -> Unit,
    private val onProcessComplete: (String) -> Unit,
    private val currentPage: MutableIntState,
    private val pinStatus: MutableState<PinProgressIndicatorStatus>,
    private val pin: MutableState<String>
) : Function0<Unit> {
    /**
     * The confirmation value is read here, when the callback is invoked, not at construction, so
     * digits typed after this object was built are included.
     */
    override fun invoke() {
        nextPage(
            pages,
            onCancel,
            onProcessComplete,
            currentPage,
            pinStatus,
            pin,
            confirmationPin,
            confirmationPinValue(confirmationPin)
        )
    }
}
