/*
 * Debug options that default to the PROD environment with every boolean switch off.
 */
package com.dorrabex.qualaza.auth.login.presentation.states

import com.dorrabex.qualaza.core.data.networking.models.Environment

data class DebugSettingsState(
    val environment: Environment = Environment.PROD,
    val pilopaMasterKey : Boolean = false,
    val showStringKeys: Boolean = false,
    val enableForceUpdate: Boolean = false
)
