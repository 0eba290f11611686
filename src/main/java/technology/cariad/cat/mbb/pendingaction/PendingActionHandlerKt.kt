/*
 * Supplies the five-second default refresh interval and two flags reporting which retry options a
 * coordinator enabled, consulted when a refresh errors.
 */
@file:JvmName("PendingActionHandlerKt")

package technology.cariad.cat.mbb.pendingaction

import java.util.concurrent.TimeUnit

/**
 * Read when a handler is built without an explicit delay, so changing it affects only handlers
 * created afterwards.
 */
var DEFAULT_PENDING_ACTION_REFRESH_DELAY = TimeUnit.SECONDS.toMillis(5)

internal val PendingActionCoordinator<*>.retryOnNetworkErrors: Boolean
    get() = retryOptions.contains(PendingActionCoordinator.RetryOption.networkError)

internal val PendingActionCoordinator<*>.retryOnServerErrors: Boolean
    get() = retryOptions.contains(PendingActionCoordinator.RetryOption.serverError)
