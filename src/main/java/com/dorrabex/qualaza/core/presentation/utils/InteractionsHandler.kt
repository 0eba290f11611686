package com.dorrabex.qualaza.core.presentation.utils

import com.dorrabex.qualaza.core.data.analytics.AnalyticsHelper
import com.dorrabex.qualaza.core.data.analytics.AnalyticsValues

/**
 * Generic handler for interaction lifecycle with analytics support.
 *
 * This class provides a structured way to handle interactions with pre/post hooks,
 * analytics event sending, and configurable behavior at each stage of the interaction lifecycle.
 *
 * @param T The type representing the interaction data.
 * @param onWillHandleInteraction Called before the interaction is handled.
 * @param onHandleInteraction Called to perform the actual interaction handling.
 * @param onDidHandleInteraction Called after the interaction has been handled.
 * @param onWillSendEventForInteraction Called before sending analytics event.
 * @param eventForInteraction Returns the event to send for the interaction.
 * @param onDidSendEventForInteraction Called after sending the analytics event.
 */
class InteractionsHandler<T>(
    var onWillHandleInteraction: (T) -> Unit = { _ -> run {} },
    var onHandleInteraction: (T) -> Unit = { _ -> run {} },
    var onDidHandleInteraction: (T) -> Unit = { _ -> run {} },
    var onWillSendEventForInteraction: (T) -> Unit = { _ -> run {} },
    var eventForInteraction: (T) -> AnalyticsValues.Event? = { _ -> null },
    var onDidSendEventForInteraction: (T) -> Unit = { _ -> run {} }
) : (T) -> Unit {
    /**
     * Invokes the interaction handler with the provided interaction.
     *
     * Executes all lifecycle hooks in order and sends analytics events if configured.
     *
     * @param interaction The interaction data to handle.
     */
    override fun invoke(interaction: T) {
        // The analytics stages run before the handling stages, so the event is already sent if
        // onHandleInteraction later throws. Hooks are vars, so each call uses whatever lambdas are
        // assigned at that time.
        onWillSendEventForInteraction(interaction)
        // A null event skips only sendEvent; both surrounding hooks still run.
        eventForInteraction(interaction)?.let(AnalyticsHelper::sendEvent)
        onDidSendEventForInteraction(interaction)

        // If any analytics stage throws, none of the handling stages run.
        onWillHandleInteraction(interaction)
        onHandleInteraction(interaction)
        onDidHandleInteraction(interaction)
    }
}
