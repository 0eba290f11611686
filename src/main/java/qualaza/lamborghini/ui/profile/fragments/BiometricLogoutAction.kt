/*
 * Clears the stored biometric state for SPIN data at the profile entry point, then logs out
 * through the fragment's viewModelHP.
 */
package qualaza.lamborghini.ui.profile.fragments

import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricDataType
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint

class BiometricLogoutAction(
    private val fragment: YourExperienceMainFragment
) : (() -> Unit) -> Unit {

    override fun invoke(onLogout: () -> Unit) {
        BiometricAuthManager(fragment, BiometricDataType.SPIN, BiometricEntryPoint.PROFILE).apply {
            // The key and biometric data are deleted, and both the asked and granted preferences
            // are reset to false, before the logout call.
            deleteSecretKeyAndBiometricData()
            setBiometricAuthAskedPreference(false)
            setBiometricAuthGrantedPreference(false)
        }
        fragment.viewModelHP.logout()
    }

}
