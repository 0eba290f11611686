/*
 * Outcome kinds that a PinResult can carry.
 */
package com.dorrabex.qualaza.pin_manager.domain

enum class PinStatus {
    VALID,
    INVALID,
    FORGOT_FLOW_REQUESTED,
    LOCKED
}
