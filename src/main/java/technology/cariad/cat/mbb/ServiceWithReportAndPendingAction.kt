/*
 * Adds pending-action tracking to a report-backed vehicle service through a coordinator that is
 * built on first use. To refresh an action, the coordinator first ensures the operation list for
 * the refresh operation. On failure it produces an Error result; on success it hands the list to
 * the subclass's reloadPendingActionStatus. An action finishing with FINISHED force-refreshes the
 * report, and each coordinator change tells the vehicle its data changed. Subclasses supply the
 * refresh operation and the status reload, and may override the queue limit or the finished block.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.pendingaction.PendingAction
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinator
import technology.cariad.cat.mbb.pendingaction.PendingActionCoordinatorRefreshResult
import technology.cariad.cat.mbb.pendingaction.PendingActionFinishedStatus
import technology.cariad.cat.mbb.pendingaction.PendingActionService
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.utility.completion.suspendResultHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Base class for a service with a *report* and *pending action* handling
 */
abstract class ServiceWithReportAndPendingAction<Report : JSONSerializable, Action : PendingAction<*, *>>(
    serviceId: ServiceId,
    vehicle: Vehicle,
    reportResult: LoadableResult<Report>? = null
) : ServiceWithReport<Report>(serviceId, vehicle, reportResult), PendingActionService<Action> {

    /**
     * Passed to the coordinator as its pending-actions limit. It is read once, when the lazy
     * coordinator is first built, so a later change has no effect on an existing coordinator.
     */
    internal open val maximumNumberOfEnqueuedActions: Int = 1

    /**
     * Read from the vehicle on every access rather than stored, so the coordinator's retry options
     * come from the vehicle's current connector.
     */
    override val mbbConnector: MBBConnector
        get() = vehicle.mbbConnector

    /**
     * Checks the same operation id that the refresh block ensures before reloading, so this flag
     * and the refresh path stay consistent.
     */
    override val isRefreshPendingActionAllowed: Boolean get() {
        return isOperationAllowed(operationId = refreshPendingActionOperation)
    }

    /**
     * Built lazily so that subclass overrides and the observer field declared further down are
     * initialized by the time the coordinator first reads them.
     */
    override val pendingActionCoordinator: PendingActionCoordinator<Action> by lazy {
        PendingActionCoordinator(
            name = serviceId.rawValue,
            pendingActionsLimit = maximumNumberOfEnqueuedActions,
            retryOptions = mbbConnector.pendingActionRetryOptions,
            refreshBlock = { action ->
                val result = suspendResultHandler { resultCallback ->
                    ensureOperationListServiceAndOperationCompletion(
                        operationId = refreshPendingActionOperation,
                        completionHandler = WorkerHandler,
                        completion = {
                            it?.let { error ->
                                resultCallback(Failure<OperationList, MBBError>(error))
                            }
                        },
                        handler = { operationList, _, _ ->
                            resultCallback(Success<OperationList, MBBError>(operationList))
                        }
                    )
                }

                when(result) {
                    is Failure -> {
                        // A failed operation list fetch becomes an Error status with no next
                        // refresh interval.
                        PendingActionCoordinatorRefreshResult<Action>(
                            status = PendingActionCoordinatorRefreshResult.Status.Error(result.error),
                            updatedAction = null
                        )
                    }
                    is Success -> {
                        // The fetched operation list and the action are handed to the subclass,
                        // whose returned result decides the status and any updated action.
                        reloadPendingActionStatus(
                            mbbConnector = mbbConnector,
                            operationList = result.result,
                            pendingAction = action
                        )
                    }
                }
            },
            finishedBlock = pendingActionCoordinatorFinishedBlock()
        ).apply {
            // The observer is registered once, at construction, and is notified on WorkerScope
            // rather than on the caller's thread.
            coordinateObservers.addObserver(
                notifyScope = WorkerScope,
                observer = pendingActionCoordinatorObserver
            )
        }
    }

    /**
     * May throw InterruptedException, so callers must handle thread interruption.
     */
    @Throws(InterruptedException::class)
    override fun shutdown() {
        // The pending-action side is shut down before the report side.
        super<PendingActionService>.shutdown()
        super<ServiceWithReport>.shutdown()
    }

    //
    // "Pending Action Updating" support:
    //

    private val pendingActionCoordinatorObserver = object : PendingActionCoordinator.CoordinatorObserver<Action> {
        // Any change to the coordinator is reported to the vehicle as a change of its underlying
        // data.
        override fun onCoordinatorChanged(coordinator: PendingActionCoordinator<Action>) {
            vehicle.notifyUnderlyingDataChanged()
        }
    }

    /**
     * Open so subclasses can replace the reaction to a finished action. The default block ignores
     * the action itself and acts only on FINISHED.
     */
    internal open fun pendingActionCoordinatorFinishedBlock(): suspend (Action, PendingActionFinishedStatus) -> Unit {
        return { _, status ->

            // Reload the latest report:
            if (status == PendingActionFinishedStatus.FINISHED) {
                // Only a FINISHED status reloads the report; any other finished status leaves the
                // current report as it is.
                forceRefresh()
            }
        }
    }

    /**
     * The operation that is responsible for refreshing the current [PendingAction] status
     */
    internal abstract val refreshPendingActionOperation: OperationId

    /**
     * Reloads the status of the given [pendingAction]. On completion it must return an instance of
     * [PendingActionCoordinatorRefreshResult].
     */
    internal abstract suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: Action
    ): PendingActionCoordinatorRefreshResult<Action>
}
