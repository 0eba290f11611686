/*
 * Sends navigation parameters, for example from a notification, to whoever collects events.
 * sendNavParams wraps its optional fields in NavEvent.OnNavParamsReceived and suspends on a
 * rendezvous Channel until a collector receives the event.
 */
package com.dorrabex.qualaza.core.navigation

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class NavBus {
    private val _eventsChannel = Channel<NavEvent>()
    val events = _eventsChannel.receiveAsFlow()

    suspend fun sendNavParams(
        notificationId: String? = null,
        landingPage: String? = null,
        contentId: String? = null,
        vin: String? = null,
        serviceId: String? = null,
        title: String? = null
    ) {
        _eventsChannel.send(NavEvent.OnNavParamsReceived(notificationId, landingPage, contentId, vin, serviceId, title))
    }
}
