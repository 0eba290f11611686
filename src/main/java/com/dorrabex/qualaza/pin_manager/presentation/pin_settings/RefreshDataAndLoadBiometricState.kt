/*
 * Sends RefreshData through the home page event manager, then re-reads the biometric status into
 * the Compose state. The event is sent first, and the status check comes after it.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import androidx.compose.runtime.MutableState
import com.dorrabex.qualaza.core.data.crypto_manager.biometric.SpinBiometricAuthManager
import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEventManager
import com.dorrabex.qualaza.home_page.domain.event_manager.HomePageEvents

suspend fun refreshDataAndLoadBiometricState(
    homePageEventManager: HomePageEventManager,
    biometricAuthManager: SpinBiometricAuthManager,
    biometricRecognitionActive: MutableState<Boolean>
) {
    homePageEventManager.sendEvent(HomePageEvents.RefreshData)
    setBiometricRecognitionActive(
        biometricRecognitionActive = biometricRecognitionActive,
        isActive = biometricAuthManager.isBiometricActive()
    )
}
