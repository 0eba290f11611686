/*
 * Holds the text of a six-character pin entry for a preview and exposes two flows: whether a check
 * is running and whether the entered pin is wrong. Each text change is debounced, then checked by
 * a simulated one-second validation that raises the validating flag around itself.
 */
package com.dorrabex.lamborghini_design_system.components.complex_components.text_input_number

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn

internal class LamboOtpInputPreviewViewModel : ViewModel() {
    private val pinLength = 6
    val pin = TextFieldState()

    private val _isValidating = MutableStateFlow(value = false)
    val isValidating: StateFlow<Boolean> = _isValidating.asStateFlow()

    // An error is shown only for a complete pin that fails validation
    @OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
    val hasError: StateFlow<Boolean> =
        snapshotFlow {
            // Re-emits whenever the snapshot-backed text changes, so typing drives the pipeline.
            pin.text
        }.debounce(100)
            .mapLatest {
                // For example, "12345" yields false at once without validating.
                when(it.length != pinLength) {
                    true -> false
                    else -> {
                        !validatePinAsync(pin = it)
                    }
                }
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = false
            )

    private suspend fun validatePinAsync(pin: CharSequence): Boolean {
        _isValidating.value = true
        return try {
            delay(1000)
            // Only exactly "123456" passes.
            pin.toString() == "123456"
        } finally {
            _isValidating.value = false
        }
    }
}
