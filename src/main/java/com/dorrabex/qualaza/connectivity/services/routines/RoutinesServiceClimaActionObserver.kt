/*
 * Tracks a pending remote departure time action and forwards its status updates to
 * RoutinesService. A finished action is treated as success and only triggers a refresh after the
 * service's refreshDelay. A failed or suspended action is treated as an error: the service is
 * refreshed, handleError gets the action and the callback's error, and the action is then cleared
 * from the service's pending action coordinator. An in-progress update only invokes the optional
 * onPending callback, and the no-action case only logs.
 */
package com.dorrabex.qualaza.connectivity.services.routines

import com.dorrabex.qualaza.connectivity.domain.PendingActionObserverResult
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingStatus
import technology.cariad.cat.mbb.pendingaction.clearAsync
import technology.cariad.cat.mbb.remotedeparturetime.RemoteDepartureTimeAction

class RoutinesServiceClimaActionObserver(
    private val onPending: (() -> Unit)?,
    private val routinesService: RoutinesService
) : PendingActionCoordinator.ActionObserver<RemoteDepartureTimeAction> {
    override fun onActionChanged(
        action: RemoteDepartureTimeAction,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) {
        // The when handles four PendingStatus values and has no else branch.
        when (pendingStatus) {
            PendingStatus.FINISHED -> {
                println("[${RemoteDepartureTimeAction::class.simpleName}] -> Action finished! Polling stopped.")

                // FINISHED always uses the SUCCESS result here, which means only a delayed refresh
                // via refreshDelay.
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
                // Invoked through a safe call, so nothing happens when onPending is null.
                onPending?.invoke()
            }

            PendingStatus.FAILED -> {
                // The logged error comes from action.error, not from the error parameter that
                // handleError receives below.
                println("[${RemoteDepartureTimeAction::class.simpleName}] -> Action failed! ERROR: ${action.error}")

                // FAILED is fixed to the ERROR result, which runs refresh, handleError and
                // clearAsync in that order.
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

                // SUSPENDED reuses the FAILED error steps unchanged.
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
     * Reached when the coordinator has no pending action; this only logs and makes no service
     * calls.
     */
    override fun onNoActionAvailable() {
        println("[${RemoteDepartureTimeAction::class.simpleName}] -> No pending action available! Doing nothing...")
    }
}
