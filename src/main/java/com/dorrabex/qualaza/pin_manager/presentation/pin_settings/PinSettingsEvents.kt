/*
 * Wraps the outcome of a PIN change or reset as events, each carrying its PinResult.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_settings

import com.dorrabex.qualaza.pin_manager.domain.PinResult

sealed interface PinSettingsEvents {
    data class ChangePinResult(val result: PinResult) : PinSettingsEvents
    data class ResetPinResult(val result: PinResult) : PinSettingsEvents
}
