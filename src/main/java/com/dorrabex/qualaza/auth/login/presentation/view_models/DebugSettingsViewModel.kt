/*
 * Backs a debug settings screen by mirroring three stored preferences into a DebugSettingsState
 * flow and writing changes back through PreferencesManager. The write methods never touch the
 * state directly; the observers registered in init push stored values into it, so a change shows
 * in the UI only once the preference store reports it. One-shot results such as a successful login
 * go out through a channel exposed as a flow.
 */
package com.dorrabex.qualaza.auth.login.presentation.view_models

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorrabex.qualaza.auth.login.presentation.events.DebugSettingsEvents
import com.dorrabex.qualaza.auth.login.presentation.states.DebugSettingsState
import com.dorrabex.qualaza.auth.login.presentation.states.update
import com.dorrabex.qualaza.core.data.networking.models.Environment
import com.dorrabex.qualaza.core.data.utils.CompositeCancellable
import com.dorrabex.qualaza.core.domain.repository.AccessTokenRepository
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class DebugSettingsViewModel(
    private val preferencesManager: PreferencesManager,
    private val accessTokenRepository: AccessTokenRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(DebugSettingsState())
    val uiState: StateFlow<DebugSettingsState> = _uiState.asStateFlow()

    private val _debugEventChannel = Channel<DebugSettingsEvents>()
    /**
     * With a default Channel, each event goes to a single collector and send suspends until one
     * receives it.
     */
    val debugEvents: Flow<DebugSettingsEvents> = _debugEventChannel.receiveAsFlow()

    /**
     * Keeps the handles returned by the three observe calls so onCleared can cancel them together.
     */
    private val preferencesObservers = CompositeCancellable()

    init {
        preferencesObservers += preferencesManager.observeString("environment") { environmentValue ->
            _uiState.update(environment = Environment.fromValue(environmentValue))
        }
        preferencesObservers += preferencesManager.observeBoolean("show_string_keys") { showStringKeys ->
            _uiState.update(showStringKeys = showStringKeys)
        }
        preferencesObservers += preferencesManager.observeBoolean("enable_force_update") { enableForceUpdate ->
            _uiState.update(enableForceUpdate = enableForceUpdate)
        }
    }

    // Select environment
    fun selectEnvironment(environment: Environment) {
        viewModelScope.launch {
            preferencesManager.putString("environment", environment.value)
        }
    }

    // Login into app with JWT; switches to the production environment first
    fun loginWithJwt(token: String) {
        val accessTokenFiltered = token.trim()
        // A blank or whitespace-only token returns here with no writes and no event.
        if (accessTokenFiltered.isEmpty()) return

        viewModelScope.launch {
            // The environment and forced-token flag are written before the token, and LoginSuccess
            // is sent only after all three calls return.
            preferencesManager.putString("environment", Environment.PROD.value)
            preferencesManager.putBoolean("is_forced_token", true)
            accessTokenRepository.setAccessToken(accessTokenFiltered)
            _debugEventChannel.send(DebugSettingsEvents.LoginSuccess)
        }
    }

    // Show/Hide string keys
    fun toggleShowStringKeys(currentValue: Boolean) {
        viewModelScope.launch {
            // Stores the negation of the caller's value, so passing true stores false; the state
            // then follows through the init observer.
            preferencesManager.putBoolean("show_string_keys", !currentValue)
        }
    }

    // Enable/Disable forced app updates
    fun toggleEnableForceUpdate(currentValue: Boolean) {
        viewModelScope.launch {
            preferencesManager.putBoolean("enable_force_update", !currentValue)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the preference callbacks so they no longer update the state after the ViewModel is
        // cleared.
        preferencesObservers.cancel()
    }
}
