package com.dorrabex.qualaza.vts.presentation.first_activation.request_result

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

// UI state of the activation request result screen
data class RequestResultScreenState(
    val isSuccess: Boolean = false,
    val errorMessageKey: String = "mbb_generic_error"
)

// Atomically updates the given fields; null arguments keep the current value
fun MutableStateFlow<RequestResultScreenState>.update(
    isSuccess: Boolean? = null,
    errorMessageKey: String? = null,
) {
    /**
     * Resolves to the library's lambda-taking update, not this overload, so it retries on
     * concurrent change instead of recursing.
     */
    update { state ->
        state.copy(
            isSuccess = isSuccess ?: state.isSuccess,
            errorMessageKey = errorMessageKey ?: state.errorMessageKey
        )
    }
}
