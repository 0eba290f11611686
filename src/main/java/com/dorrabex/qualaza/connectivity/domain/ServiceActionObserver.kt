/*
 * Creates a pending-action observer that turns status changes into one success-or-error callback,
 * with an optional hook for in-progress updates. The reified type parameter supplies the class
 * name that tags each log line.
 */
package com.dorrabex.qualaza.connectivity.domain

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus

// T is PendingAction<*, *>
inline fun <reified T : PendingAction<*, *>> createServiceActionObserver(
    noinline onPending: (() -> Unit)? = null,
    noinline onResult: (PendingActionObserverResult, T, MBBError?) -> Unit
): PendingActionCoordinator.ActionObserver<T> {
    // The returned object holds no state, so each status change is handled on its own.
    return object : PendingActionCoordinator.ActionObserver<T> {
        override fun onActionChanged(
            action: T,
            pendingStatus: PendingStatus,
            error: MBBError?
        ) {
            // FINISHED maps to SUCCESS, while FAILED and SUSPENDED both map to ERROR; IN_PROGRESS
            // only calls onPending, and nothing runs if onPending is null.
            when (pendingStatus) {
                PendingStatus.FINISHED -> {
                    println("[${T::class.simpleName}] -> Action finished! Polling stopped.")
                    // The error argument is passed on unchanged, even on success.
                    onResult(PendingActionObserverResult.SUCCESS, action, error)
                }

                PendingStatus.IN_PROGRESS -> {
                    onPending?.invoke()
                }

                PendingStatus.FAILED -> {
                    println("[${T::class.simpleName}] -> Action failed! ERROR: ${action.error}")
                    onResult(PendingActionObserverResult.ERROR, action, error)
                }

                PendingStatus.SUSPENDED -> {
                    println("[${T::class.simpleName}] -> Action suspended! Treating the case like an error...")
                    onResult(PendingActionObserverResult.ERROR, action, error)
                }
            }
        }

        /**
         * Only logs, and neither callback runs, so callers get no result in this case.
         */
        override fun onNoActionAvailable() {
            println("[${T::class.simpleName}] -> No pending action available! Doing nothing...")
        }
    }
}
