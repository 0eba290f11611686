/*
 * Groups PIN settings actions as in-screen interactions or navigation requests, so a handler can
 * route each group separately.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

sealed interface PinSettingsActions {
    sealed interface Interaction : PinSettingsActions {
        data object OnForgotPinClicked : Interaction
        data object OnChangePinClicked : Interaction
        /**
         * Carries no toggle value, so the receiver must work out the new state itself.
         */
        data object OnBiometricRecognitionToggleChanged : Interaction
    }

    sealed interface Navigation : PinSettingsActions {
        data object GoBack : Navigation
        data object GoToShowPinScreen : Navigation
    }
}
