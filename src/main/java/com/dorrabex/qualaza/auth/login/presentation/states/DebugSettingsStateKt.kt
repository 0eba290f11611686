/*
 * Partial update for the debug-settings flow: each non-null argument replaces its field and null
 * keeps the current value, applied atomically through the kotlinx update.
 */
package com.dorrabex.qualaza.auth.login.presentation.states

import com.dorrabex.qualaza.core.data.networking.models.Environment

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

fun MutableStateFlow<DebugSettingsState>.update(
    environment: Environment? = null,
    pilopaMasterKey: Boolean? = null,
    showStringKeys: Boolean? = null,
    enableForceUpdate: Boolean? = null
) {
    // On the default state, update(showStringKeys = true) keeps PROD and the other switches off,
    // setting only showStringKeys.
    update { currentState ->
        currentState.copy(
            environment = environment ?: currentState.environment,
            pilopaMasterKey = pilopaMasterKey ?: currentState.pilopaMasterKey,
            showStringKeys = showStringKeys ?: currentState.showStringKeys,
            enableForceUpdate = enableForceUpdate ?: currentState.enableForceUpdate
        )
    }
}
