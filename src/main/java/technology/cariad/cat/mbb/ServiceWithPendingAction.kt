/*
 * Gives MBB services a pending-action coordinator whose refresh step first makes sure the refresh
 * operation is in the operation list, then asks the subclass to reload the action's status. The
 * coordinator is built on first access from the subclass's queue limit, the connector's retry
 * options and the subclass's finished block. Each change it reports makes the vehicle notify that
 * its underlying data changed. Subclasses supply the refresh operation ID and the status reload,
 * and shutdown runs the PendingActionService shutdown before the MBBService one.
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
import technology.cariad.cat.utility.completion.suspendResultHandler
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import technology.cariad.cat.utility.worker.WorkerHandler

/**
 * Action is the pending action type the coordinator tracks; the constructor is internal, so only
 * this module can create subclasses.
 */
public abstract class ServiceWithPendingAction<Action : PendingAction<*, *>> internal constructor(
    override val serviceId: ServiceId,
    override val vehicle: Vehicle
) : MBBService, PendingActionService<Action> {
    /**
     * The maximum number of pending actions the [PendingActionCoordinator] of this service
     * enqueues.
     */
    internal open val maximumNumberOfEnqueuedActions = 1

    /**
     * Kept in a field so one observer instance is registered with the coordinator; it ignores
     * which coordinator changed and only forwards the change to the vehicle.
     */
    private val pendingActionCoordinatorObserver = object : PendingActionCoordinator.CoordinatorObserver<Action> {
        override fun onCoordinatorChanged(coordinator: PendingActionCoordinator<Action>) {
            vehicle.notifyUnderlyingDataChanged()
        }
    }

    final override val mbbConnector: MBBConnector
        get() = vehicle.mbbConnector

    /**
     * Lazy creation means overridden members such as maximumNumberOfEnqueuedActions and
     * pendingActionCoordinatorFinishedBlock are read after subclass initialisation; reading them
     * during this base constructor would see subclass fields not yet set.
     */
    final override val pendingActionCoordinator: PendingActionCoordinator<Action> by lazy {
        // The refresh block suspends until the operation list containing
        // refreshPendingActionOperation is ensured; a failure becomes an Error result with no
        // action, and success passes the fresh list to reloadPendingActionStatus.
        val coordinator = PendingActionCoordinator<Action>(
            name = serviceId.rawValue,
            pendingActionsLimit = maximumNumberOfEnqueuedActions,
            retryOptions = mbbConnector.pendingActionRetryOptions,
            refreshBlock = { action ->
                // Make sure the refresh operation is available before reloading the action's status
                val operationListResult: Result<OperationList, MBBError> =
                    suspendResultHandler { resultHandler ->
                        ensureOperationListServiceAndOperationCompletion(
                            operationId = refreshPendingActionOperation,
                            completionHandler = WorkerHandler,
                            completion = {
                                if (it != null) {
                                    // Only a non-null error is delivered here; on success the
                                    // trailing block delivers the operation list instead.
                                    resultHandler(Failure(it))
                                }
                            }
                        ) { operationList, _, _ ->
                            resultHandler(Success(operationList))
                        }
                    }
                val newPendingAction: PendingActionCoordinatorRefreshResult<Action> =
                    when (operationListResult) {
                        is Success -> reloadPendingActionStatus(
                            mbbConnector = mbbConnector,
                            operationList = operationListResult.result,
                            pendingAction = action
                        )
                        is Failure -> PendingActionCoordinatorRefreshResult(
                            PendingActionCoordinatorRefreshResult.Status.Error(operationListResult.error),
                            null
                        )
                    }
                newPendingAction
            },
            finishedBlock = pendingActionCoordinatorFinishedBlock()
        )
        // The observer is added once, when the coordinator is first created, and notifications
        // arrive on WorkerScope.
        coordinator.coordinateObservers.addObserver(
            notifyScope = WorkerScope,
            observer = pendingActionCoordinatorObserver
        )
        coordinator
    }

    /**
     * Return [OperationId] for requesting pending action reload.
     */
    internal abstract val refreshPendingActionOperation: OperationId

    /**
     * Reload the status of [pendingAction].
     *
     * @param[mbbConnector] [MBBConnector] that can be used to call different MBB operations
     * @param[operationList] Up-to-date [OperationList] for given vehicle
     * @param[pendingAction] [Action] that should be updated
     *
     * @return [PendingActionCoordinatorRefreshResult] with updated [Action]
     */
    internal abstract suspend fun reloadPendingActionStatus(
        mbbConnector: MBBConnector,
        operationList: OperationList,
        pendingAction: Action
    ): PendingActionCoordinatorRefreshResult<Action>

    /**
     * Return block to be run when [PendingActionCoordinator] finished.
     * @see PendingActionCoordinator
     */
    internal open fun pendingActionCoordinatorFinishedBlock(): suspend (timedNode: Action, status: PendingActionFinishedStatus) -> Unit =
        { _, _ -> }

    @Throws(InterruptedException::class)
    public override fun shutdown() {
        // Both supertypes declare shutdown, so each is called explicitly, pending actions first
        // and then the general service.
        super<PendingActionService>.shutdown()
        super<MBBService>.shutdown()
    }

    /**
     * Checks the same operation that the coordinator's refresh block ensures before it reloads an
     * action.
     */
    override val isRefreshPendingActionAllowed: Boolean
        get() = isOperationAllowed(operationId = refreshPendingActionOperation)
}
