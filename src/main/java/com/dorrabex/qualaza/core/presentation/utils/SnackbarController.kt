package com.dorrabex.qualaza.core.presentation.utils

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * One snackbar to show: its message, and what its action does (none when null).
 */
data class SnackbarEvent(
    val message: String,
    val onActionClick: (() -> Unit)? = null,
)

/**
 * App-wide snackbar bus: screens send events, the host that shows snackbars collects [events].
 * Each event is delivered once.
 */
object SnackbarController {
    private val _events = Channel<SnackbarEvent>()
    val events = _events.receiveAsFlow()

    suspend fun sendEvent(event: SnackbarEvent) {
        _events.send(event)
    }
}
