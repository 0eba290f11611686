/*
 * Responds to the account accordion's biometric switch. Turning it on marks biometric auth as
 * asked and granted, then starts the SPIN validation enrollment flow from the profile entry point
 * with two callbacks. Turning it off marks it as asked but not granted and deletes the stored key
 * and biometric data.
 */
package qualaza.lamborghini.ui.profile.fragments

import androidx.lifecycle.lifecycleScope

import qualaza.lamborghini.features.biometric_auth.BiometricFlowsHandler
import qualaza.lamborghini.features.biometric_auth.auth_manager.BiometricAuthManager
import qualaza.lamborghini.features.biometric_auth.model.BiometricEntryPoint
import qualaza.lamborghini.ui.widget.edit_profile.AccountAccordionWidget

import kotlinx.coroutines.launch

class BiometricSwitchListener(
    private val biometricAuthManager: BiometricAuthManager,
    private val fragment: YourExperienceMainFragment,
    private val accountAccordionWidget: AccountAccordionWidget
) : (Boolean) -> Unit {

    override fun invoke(biometricSwitchValue: Boolean) {
        if (biometricSwitchValue) {
            biometricAuthManager.apply {
                // The grant is recorded before enrollment starts, so the first callback below must
                // withdraw it again.
                setBiometricAuthAskedPreference(true)
                setBiometricAuthGrantedPreference(true)
            }
            BiometricFlowsHandler(fragment, BiometricEntryPoint.PROFILE).startSpinValidationEnrollmentFlow(
                    {
                        // Reading viewLifecycleOwner requires the fragment's view to exist when
                        // the flow calls back, and the launched work is cancelled when that view
                        // is destroyed.
                        fragment.viewLifecycleOwner.lifecycleScope.launch {
                            biometricAuthManager.apply {
                                setBiometricAuthAskedPreference(true)
                                setBiometricAuthGrantedPreference(false)
                            }
                            // This unchecks the switch so it agrees with the granted preference
                            // that was just set to false.
                            accountAccordionWidget.setCheckedBiometricSecurityPin(false)
                        }
                    },
                    {
                        // The second callback passes the flow's Boolean unchanged to the
                        // fragment's switch status.
                        fragment.setBiometricSwitchStatus(it)
                    }
                )
        } else {
            biometricAuthManager.apply {
                setBiometricAuthAskedPreference(true)
                setBiometricAuthGrantedPreference(false)
                deleteSecretKeyAndBiometricData()
            }
        }
    }

}
