/*
 * Shorthand for composables to reach the debug settings view model placed by DebugSettingsProvider
 * and its current UI state.
 */
package com.dorrabex.qualaza.auth.login.data.providers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState

import com.dorrabex.qualaza.auth.login.presentation.states.DebugSettingsState
import com.dorrabex.qualaza.auth.login.presentation.view_models.DebugSettingsViewModel

object DebugSettings {
    val viewModel: DebugSettingsViewModel
        @Composable
        get() = LocalDebugSettingsViewModel.current

    val state: DebugSettingsState
        /**
         * Collecting here makes callers recompose when uiState emits.
         */
        @Composable
        get() = viewModel.uiState.collectAsState().value
}
