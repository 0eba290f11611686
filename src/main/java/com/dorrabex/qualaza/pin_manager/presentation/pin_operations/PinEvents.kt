/*
 * Sealed event type with one case, which wraps a domain PinResult.
 */
package com.dorrabex.qualaza.pin_manager.presentation.pin_operations

import com.dorrabex.qualaza.pin_manager.domain.PinResult

sealed interface PinEvents {
    data class OnPinResult(val result: PinResult) : PinEvents
}
