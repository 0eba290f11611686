/*
 * Watches a pending remote departure time action through the coordinator's observer interface and
 * turns each status change into calls on the given RoutinesService. FINISHED maps to a success
 * result, which only schedules a refresh after the service's refreshDelay. FAILED and SUSPENDED
 * both map to an error result, which refreshes, hands the action and error to handleError, and
 * then clears the action from the service's pending action coordinator. IN_PROGRESS only fires the
 * optional onPending callback. The observer keeps no state of its own beyond its two constructor
 * references.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimeAction

class RoutinesServiceBatteryActionObserver(
    private val onPending: (() -> Unit)?,
    private val routinesService: RoutinesService
) : PendingActionCoordinator.ActionObserver<RemoteDepartureTimeAction> {
    override fun onActionChanged(
        action: RemoteDepartureTimeAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {
        // The when covers each of the four PendingStatus values this file handles and has no else
        // branch.
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                println("[${RemoteDepartureTimeAction::class.simpleName}] -> Action finished! Polling stopped.")

                // A finished action is fixed to the SUCCESS result, so the status alone decides
                // the follow-up: just a refresh after refreshDelay.
                PendingActionObserverResult.SUCCESS.run {
                    when (this) {
                        PendingActionObserverResult.SUCCESS -> {
                            routinesService.refresh(routinesService.refreshDelay)
                        }
                        PendingActionObserverResult.ERROR -> {
                            routinesService.refresh(routinesService.refreshDelay)
                            routinesService.handleError(action = action, error = error)
                            routinesService.service.pendingActionCoordinator.clearAsync(action)
                        }
                    }
                }
            }

            PendingStatus.IN_PROGRESS -> {
                // Safe call, so a null onPending makes this branch do nothing.
                onPending?.invoke()
            }

            PendingStatus.FAILED -> {
                // This log reads the action's own error, while handleError below receives the
                // callback's error argument, which may be null.
                println("[${RemoteDepartureTimeAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")

                // A failed action is fixed to the ERROR result: refresh first, then report the
                // error, then clear the action from the coordinator.
                PendingActionObserverResult.ERROR.run {
                    when (this) {
                        PendingActionObserverResult.SUCCESS -> {
                            routinesService.refresh(routinesService.refreshDelay)
                        }
                        PendingActionObserverResult.ERROR -> {
                            routinesService.refresh(routinesService.refreshDelay)
                            routinesService.handleError(action = action, error = error)
                            routinesService.service.pendingActionCoordinator.clearAsync(action)
                        }
                    }
                }
            }

            PendingStatus.SUSPENDED -> {
                println("[${RemoteDepartureTimeAction::class.simpleName}] -> Action suspended! Treating the case like an error...")

                // A suspended action goes through the same ERROR steps as FAILED.
                PendingActionObserverResult.ERROR.run {
                    when (this) {
                        PendingActionObserverResult.SUCCESS -> {
                            routinesService.refresh(routinesService.refreshDelay)
                        }
                        PendingActionObserverResult.ERROR -> {
                            routinesService.refresh(routinesService.refreshDelay)
                            routinesService.handleError(action = action, error = error)
                            routinesService.service.pendingActionCoordinator.clearAsync(action)
                        }
                    }
                }
            }
        }
    }

    /**
     * Called when the coordinator has no action to report; only logs and leaves the service
     * untouched.
     */
    override fun onNoActionAvailable() {
        println("[${RemoteDepartureTimeAction::class.simpleName}] -> No pending action available! Doing nothing...")
    }
}
