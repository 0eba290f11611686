/*
 * Non-blocking forms of clear and resume. Each launches the call on WorkerScope and returns at
 * once, without result or completion signal.
 */
package technology.cariad.cat.mbb.pendingaction

import kotlinx.coroutines.launch

import technology.cariad.cat.utility.coroutines.WorkerScope

fun <Action : PendingAction<*, *>> PendingActionCoordinator<Action>.clearAsync(action: Action) {
    WorkerScope.launch {
        clear(action)
    }
}

fun <Action : PendingAction<*, *>> PendingActionCoordinator<Action>.resumeAsync(action: Action) {
    WorkerScope.launch {
        resume(action)
    }
}
