/*
 * Flow collector that sends one load-more action to the actions callback each time the flow emits
 * true. Values of false are ignored.
 */
package com.dorrabex.qualaza.beyond.beyond.presentation.events_section.events

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCollector<T>(
    private val onActions: (EventsActions.Actions) -> Unit,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) onActions(EventsActions.Actions.OnLoadMore)
    }
}
