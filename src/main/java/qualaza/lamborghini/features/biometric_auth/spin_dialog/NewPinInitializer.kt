/*
 * Each call yields an independent Compose string state, initially empty, for holding the new PIN.
 */
package qualaza.lamborghini.features.biometric_auth.spin_dialog

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object NewPinInitializer : Function0<MutableState<String>> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
