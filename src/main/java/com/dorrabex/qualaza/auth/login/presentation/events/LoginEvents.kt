/*
 * Sealed login outcomes, so a when over LoginEvents must cover all four cases.
 */
package com.dorrabex.qualaza.auth.login.presentation.events

sealed interface LoginEvents {
    data object ForcePasswordReset : LoginEvents
    data object LoginSuccess : LoginEvents
    data object Error : LoginEvents
    data object TooManyAttemptsError : LoginEvents
}
