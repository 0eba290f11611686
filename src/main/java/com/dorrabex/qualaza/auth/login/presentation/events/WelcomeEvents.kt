/*
 * Sealed welcome-screen events: an auto-login signal and a screen-view signal.
 */
package com.dorrabex.qualaza.auth.login.presentation.events

sealed interface WelcomeEvents {
    data object AutoLogin : WelcomeEvents
    data object SendScreenView : WelcomeEvents
}
