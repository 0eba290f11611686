/*
 * Broadcasts session expiry app-wide: any caller fires notifySessionExpired, and every active
 * collector of events receives a Unit signal.
 */
package com.dorrabex.qualaza.core.navigation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object SessionExpiredBus {

    /**
     * With no replay, an emission that finds no collector is lost, and the one buffer slot lets
     * tryEmit succeed without suspending.
     */
    private val _events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val events: SharedFlow<Unit> = _events.asSharedFlow()

    fun notifySessionExpired() {
        _events.tryEmit(Unit)
    }
}
