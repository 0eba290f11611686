/*
 * Lists the debug screen's events, each a data class carrying the one value it reports: a login
 * token, a new flag value or a chosen environment.
 */
package com.dorrabex.qualaza.auth.login.presentation.actions

import com.dorrabex.qualaza.core.data.networking.models.Environment

interface DebugScreenActions {
    data class OnJwtLogin(val token: String) : DebugScreenActions
    data class OnShowStringKeysChanged(val currentValue: Boolean) : DebugScreenActions
    data class OnEnableForceUpdateChanged(val currentValue: Boolean) : DebugScreenActions
    data class OnEnvironmentSelected(val environment: Environment) : DebugScreenActions
}
