/*
 * Copies the current biometric state into the account accordion's security-PIN switch; syncPin
 * suspends, so it must be called from a coroutine.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.ui.widget.edit_profile.AccountAccordionWidget

class BiometricPinSyncAction(
    private val accountAccordionWidget: AccountAccordionWidget,
    private val biometricAuthManager: BiometricAuthManager
) {

    suspend fun syncPin() {
        // Inside apply, this is the returned Boolean, which is passed directly to the setter.
        biometricAuthManager.isBiometricActive().apply {
            accountAccordionWidget.setCheckedBiometricSecurityPin(this)
        }
    }

}
