/*
 * Fire-and-forget wrappers that launch clear or resume on WorkerScope and return at once. Callers
 * get no job, result or error back.
 */
package technology.cariad.cat.mbb.pendingaction

import kotlinx.coroutines.launch

import technology.cariad.cat.utility.coroutines.WorkerScope

internal fun <Action: PendingAction<*, *>> PendingActionCoordinator<Action>.clearAsync(action: Action) {
    // The launched job is not returned, so it cannot be joined or cancelled here. Two such calls
    // may finish in either order.
    WorkerScope.launch {
        clear(action)
    }
}

internal fun <Action: PendingAction<*, *>> PendingActionCoordinator<Action>.resumeAsync(action: Action) {
    WorkerScope.launch {
        resume(action)
    }
}
