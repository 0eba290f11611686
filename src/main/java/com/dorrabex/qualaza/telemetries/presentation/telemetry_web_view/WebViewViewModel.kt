/*
 * Owns the web screen's toolbar state and exposes it read-only. setToolbarVisibility always sets
 * both fields, since its arguments are non-null.
 */
package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import androidx.lifecycle.ViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WebViewViewModel : ViewModel() {

    private val _state = MutableStateFlow(WebViewState())
    val state: StateFlow<WebViewState> = _state.asStateFlow()

    fun setToolbarVisibility(visibility: Boolean, title: String) {
        _state.update(visibility, title)
    }
}
