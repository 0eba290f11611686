/*
 * Each invocation creates a separate Compose Boolean state holder whose initial value is false.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object InternalLoadingInitializer : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
