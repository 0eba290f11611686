package com.dorrabex.lamborghini_design_system.events

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * Event bus for the Lamborghini Design System.
 *
 * This is a simple event bus that allows you to send and receive events.
 * Events are sent to the event channel and received through [events].
 *
 * Any events should be sent through the event bus using sendEvent.
 */
object EventBus {
    /**
     * Unbuffered, so nothing is kept while no collector is waiting.
     */
    private val _events = Channel<Event>()
    // expose the `Channel` as a `Flow`
    val events: Flow<Event> = _events.receiveAsFlow()

    suspend fun sendEvent(event: Event) {
        // Suspends until a collector takes the event; each event reaches only one collector.
        _events.send(event)
    }
}
