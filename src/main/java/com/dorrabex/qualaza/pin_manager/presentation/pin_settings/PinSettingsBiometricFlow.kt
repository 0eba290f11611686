/*
 * Toggles biometric unlock from the PIN settings screen, with the Compose state as the flag both
 * branches read and write. When it is on, the state and both preferences are cleared and the
 * stored key and biometric data are deleted. When it is off, both preferences are set up front and
 * PIN verification is launched; its callbacks reset the preferences, navigate to the PIN screen,
 * or enroll biometrics with the verified PIN.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import android.content.Context
import androidx.compose.runtime.MutableState
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.core.utils.findFragmentActivity
import com.dorrabex.qualaza.pin_manager.presentation.launchVerifyPinFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun pinSettingsBiometricFlow(
    biometricAuthManager: SpinBiometricAuthManager,
    context: Context,
    coroutineScope: CoroutineScope,
    flow: String,
    biometricRecognitionActive: MutableState<Boolean>,
    onNavigation: (PinSettingsActions.Navigation) -> Unit
) {

    if (isBiometricRecognitionActive(biometricRecognitionActive)) {
        setBiometricRecognitionActive(biometricRecognitionActive, isActive = false)
        biometricAuthManager.setBiometricAuthAskedPreference(false)
        biometricAuthManager.setBiometricAuthGrantedPreference(false)
    } else {
        // Both preferences are set to true before verification starts, and the failure callback
        // calls resetBiometricPreferences to set granted back to false.
        biometricAuthManager.setBiometricAuthAskedPreference(true)
        biometricAuthManager.setBiometricAuthGrantedPreference(true)
        coroutineScope.launchVerifyPinFlow(
            context.findFragmentActivity(),
            biometricAuthManager,
            flow,
            // Verification failed: reset the biometric preferences
            {
                // The reset runs in its own coroutine on the given scope, so the callback returns
                // without waiting for it.
                coroutineScope.launch {
                    resetBiometricPreferences(
                        biometricAuthManager, biometricRecognitionActive
                    )
                }
            },
            // Fall back to the PIN screen
            {
                onNavigation(PinSettingsActions.Navigation.GoToShowPinScreen)
            },
            // PIN verified: enroll biometrics with it
            { pin ->
                context.findFragmentActivity()?.let { activity ->
                    biometricAuthManager.enroll(
                        activity, pin,
                        getBiometricCallback(
                            {
                                // A successful enrollment re-reads the status from the manager
                                // instead of setting the state to true directly.
                                coroutineScope.launch {
                                    loadBiometricActiveStateAfterEnroll(
                                        biometricAuthManager,
                                        biometricRecognitionActive
                                    )
                                }
                            },
                            {
                                // An enrollment error only clears the on-screen state, and the
                                // preferences are left as they are.
                                setBiometricRecognitionActive(
                                    biometricRecognitionActive,
                                    isActive = false
                                )
                            }
                        )
                    )
                }
            }
        )
        // Returning here means the key deletion below runs only after the disable branch.
        return
    }
    biometricAuthManager.deleteSecretKeyAndBiometricData()
}
