/*
 * Process-wide broadcast channel for OtpTrigger requests: senders suspend until every current
 * collector of triggers receives the value.
 */
package com.dorrabex.qualaza.auth.otp.presentation.management

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object OtpTriggerBus {
    private val _triggers = MutableSharedFlow<OtpTrigger>()
    val triggers = _triggers.asSharedFlow()

    /**
     * With no replay or buffer, a trigger sent while nothing collects is dropped.
     */
    suspend fun sendTrigger(trigger: OtpTrigger) {
        _triggers.emit(trigger)
    }
}
