/*
 * Splash screen state, which starts loading until the flag is cleared.
 */
package com.dorrabex.qualaza.auth.login.presentation.states

data class SplashScreenState(
    val isLoading: Boolean = true
)
