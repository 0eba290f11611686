/*
 * Sealed debug-settings events, currently holding only a login-success signal.
 */
package com.dorrabex.qualaza.auth.login.presentation.events

sealed interface DebugSettingsEvents {
    data object LoginSuccess : DebugSettingsEvents
}
