/*
 * Pairs a PinStatus with a PIN string.
 */
package com.dorrabex.qualaza.pin_manager.domain

data class PinResult(val status: PinStatus, val pin: String) {
    companion object {
        /**
         * Reusable constant whose pin is empty.
         */
        val FORGOT_FLOW_REQUESTED = PinResult(status = PinStatus.FORGOT_FLOW_REQUESTED, pin = "")
    }
}
