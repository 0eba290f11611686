/*
 * Chains the steps that turn the special VTS mode on or off. Activation asks for a duration, then
 * verifies the PIN, and hands both values to the caller together. Disabling skips the duration
 * step.
 */
package com.dorrabex.qualaza.vts.presentation.services_activation

import androidx.fragment.app.FragmentActivity

import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.pin_manager.presentation.launchVerifyPinFlow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.launchVtsSpecialActivationFlow(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    maxDuration: Int,
    specialModeLabel: String,
    goToSeePinScreen: () -> Unit,
    onFlowComplete: (data: VtsSpecialActivationData) -> Unit
) {
    // Runs the steps in a new child coroutine of this scope, so the function returns right away.
    launch {
        val duration = launchInsertDurationSheet(
            maxDuration = maxDuration,
            specialModeLabel = specialModeLabel,
        )
        // The PIN check starts only after the duration has been obtained. onFlowComplete is called
        // only from onValidated, which pairs the earlier duration with the validated pin.
        launchVerifyPinFlow(
            activity = activity,
            biometricAuthManager = biometricAuthManager,
            flow = "vts",
            goToSeePinScreen = goToSeePinScreen,
            onValidated = { pin ->
                onFlowComplete(
                    VtsSpecialActivationData(
                        duration = duration,
                        pin = pin
                    )
                )
            }
        )
    }
}

fun CoroutineScope.launchVtsSpecialDisableFlow(
    activity: FragmentActivity?,
    biometricAuthManager: SpinBiometricAuthManager,
    goToSeePinScreen: () -> Unit,
    onPinInserted: (String) -> Unit
) {
    // This runs on the same scope without the duration step, and the validated pin is passed on
    // unchanged.
    launchVerifyPinFlow(
        activity = activity,
        biometricAuthManager = biometricAuthManager,
        flow = "vts",
        goToSeePinScreen = goToSeePinScreen
    ) { pin -> onPinInserted(pin) }
}
