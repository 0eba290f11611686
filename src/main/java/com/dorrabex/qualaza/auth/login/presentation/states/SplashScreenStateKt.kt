/*
 * Setters for the splash loading flag on a MutableStateFlow; update() with no argument leaves the
 * state unchanged, while startLoading and stopLoading set the flag directly.
 */
package com.dorrabex.qualaza.auth.login.presentation.states

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<SplashScreenState>.update(
    isLoading: Boolean? = null
) {
    // The lambda argument resolves to the kotlinx update rather than this overload.
    update { currentState ->
        currentState.copy(
            isLoading = isLoading ?: currentState.isLoading
        )
    }
}

fun MutableStateFlow<SplashScreenState>.startLoading() {
    update { currentState ->
        currentState.copy(
            isLoading = true
        )
    }
}

fun MutableStateFlow<SplashScreenState>.stopLoading() {
    update { currentState ->
        currentState.copy(
            isLoading = false
        )
    }
}
