/*
 * Relays home page events from sendEvent to the collectors of events through a channel.
 */
package com.dorrabex.qualaza.home_page.domain.event_manager

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class HomePageEventManager {

    private val _events = Channel<HomePageEvents>()
    val events: Flow<HomePageEvents> = _events.receiveAsFlow()

    fun sendEvent(event: HomePageEvents) {
        // trySend never suspends; this channel has no buffer, so the event is dropped if no
        // collector is waiting.
        _events.trySend(event)
    }
}
