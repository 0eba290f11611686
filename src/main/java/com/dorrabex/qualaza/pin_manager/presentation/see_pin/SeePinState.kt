/*
 * Holds the shown pin and its visibility flag; it starts hidden with a dash placeholder.
 */
package com.dorrabex.qualaza.pin_manager.presentation.see_pin

data class SeePinState(
    val pin: String = "----",
    val isPinVisible: Boolean = false
)
