/*
 * Sealed splash-screen events, holding only the animation-completed signal.
 */
package com.dorrabex.qualaza.auth.login.presentation.events

sealed interface SplashEvents {
    data object SplashAnimationCompleted : SplashEvents
}
