/*
 * Immutable UI state for a PIN sheet: loading and error flags, plus the current operation, which
 * defaults to Verify.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_operations

import com.dorrabex.qualaza.pin_manager.domain.PinSheetOperation

data class PinState(
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val operation: PinSheetOperation = PinSheetOperation.Verify
) {
    companion object {
        const val PIN_LENGTH = 4
    }
}
