/*
 * Creates a new Compose state holding PinProgressIndicatorStatus.IN_PROGRESS on each call. A
 * freshly built holder stays in that status until some handler writes another value.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import qualaza.lamborghini.widgets.composables.PinProgressIndicatorStatus

internal object PinStatusInitializer : Function0<MutableState<PinProgressIndicatorStatus>> {
    override fun invoke(): MutableState<PinProgressIndicatorStatus> {
        return mutableStateOf(PinProgressIndicatorStatus.IN_PROGRESS)
    }
}
