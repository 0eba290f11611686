/*
 * Keeps pending actions in four sets: handlers for running actions, suspended, failed, and
 * finished actions whose finishedBlock is still running. A coroutine Mutex makes each state change
 * run alone, and a ReentrantLock guards the sets so getters can take snapshot copies from any
 * thread. start routes an action by its pendingStatus and only creates a handler while the limit
 * allows. fulfill and suspend move an action out of the handler set, resume puts it back through
 * start, and clear drops it from whichever set holds it. Observers are notified only after the
 * mutex is released.
 */
package technology.cariad.cat.mbb.pendingaction

import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.withMBBPendingActionCoordinatorState
import technology.cariad.cat.observing.StateObservers
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.json.JSONInstantiator

/**
 * A `PendingActionCoordinator` starts, observes, and manages pending actions.
 *
 * @param Action A type that implements PendingAction.
 *
 * @param name A name to identify this coordinator in log messages.
 * @param pendingActionsLimit The maximum number of pending actions to start at once.
 * @param retryOptions Which errors cause a pending action to be retried.
 * @param refreshDelay The delay between checking an in-progress pending action for updates.
 * @param rescheduleFactor
 * The delay is changed by multiplying the current delay with the `rescheduleFactor`.
 * For example
 * - `1.0` keeps the delay the same.
 * - `1.1` increases the delay by 10%.
 * - `0.9` decreases the delay by 10%.
 *
 * @param refreshBlock A closure to refresh the pending action.
 *
 * Please pay close attention to the difference between refreshing and fulfilling, as long as a
 * pending action is managed by a coordinator it will receive a refresh call in a certain time
 * interval via its coordinator. Fulfilling ends the refresh calls, removes the pending action
 * from the coordinator and notifies its observers.
 *
 * @param finishedBlock A closure to finish the pending action if it is fulfilled.
 */
class PendingActionCoordinator<Action : PendingAction<*, *>>(
    internal val name: String,
    val pendingActionsLimit: Int,
    internal val retryOptions: Set<RetryOption>,
    internal var refreshDelay: Long = DEFAULT_PENDING_ACTION_REFRESH_DELAY,
    private val rescheduleFactor: Double = 1.0,
    internal val refreshBlock: suspend (Action) -> PendingActionCoordinatorRefreshResult<Action>,
    internal val finishedBlock: suspend (Action, PendingActionFinishedStatus) -> Unit,
) : CoroutineScope {

    /**
     * Receives the whole coordinator after a change to the sets reported by start, clear, fulfill
     * or suspend.
     */
    interface CoordinatorObserver<Action : PendingAction<*, *>> {
        fun onCoordinatorChanged(coordinator: PendingActionCoordinator<Action>)
    }

    /**
     * Gets per-action status updates; onNoActionAvailable is called only by the actionObservers
     * block below, when no action is managed.
     */
    interface ActionObserver<Action : PendingAction<*, *>> {
        fun onActionChanged(action: Action, pendingStatus: PendingStatus, error: MBBError?)

        fun onNoActionAvailable()
    }

    /**
     * The `RetryOption` class defines which errors cause a pending action to be retried.
     */
    data class RetryOption(private val rawValue: Int) {
        companion object {
            /**
             * Each option uses its own bit, and equality comes from the data class comparing
             * rawValue.
             */
            val networkError = RetryOption(0b0001)
            val serverError = RetryOption(0b0010)
        }
    }

    val coordinateObservers = StateObservers<CoordinatorObserver<Action>> {
        it.onCoordinatorChanged(this)
    }

    /**
     * For the given observer, reports every managed action with its current status and no error,
     * using FINISHED when pendingStatus is null. When pendingActions is empty it calls
     * onNoActionAvailable instead, so the observer gets exactly one of the two kinds of callback.
     */
    val actionObservers = StateObservers<ActionObserver<Action>> { observer ->
        val pendingActions = pendingActions.takeIf { it.isNotEmpty() }
        if (pendingActions != null) {
            pendingActions.forEach { action ->
                observer.onActionChanged(action, action.pendingStatus ?: PendingStatus.FINISHED, null)
            }
        } else {
            observer.onNoActionAvailable()
        }
    }

    /**
     * A child of WorkerScope.job, so cancelling the worker scope also cancels this coordinator's
     * coroutines. Being a supervisor, one failing child does not cancel the others.
     */
    private val job = SupervisorJob(WorkerScope.job)
    /**
     * Rebuilt on each access, so every launch in this class runs under job and can be cancelled by
     * shutdown.
     */
    override val coroutineContext: CoroutineContext
        get() = WorkerScope.coroutineContext + job + CoroutineName(
            "PendingActionCoordinator"
        )

    /**
     * Guards the four sets below. Each set is immutable and replaced whole, so a copy taken under
     * the lock stays consistent. The remove helpers check isHeldByCurrentThread, which needs a
     * ReentrantLock.
     */
    private val actionsLock = ReentrantLock()
    private var pendingActionHandlersSet = setOf<PendingActionHandler<Action>>()
    private var finishedPendingActionsSet = setOf<Action>()
    private var suspendedPendingActionsSet = setOf<Action>()
    private var failedPendingActionsSet = setOf<Action>()

    private val pendingActionHandlers
        get() = actionsLock.withLock {
            pendingActionHandlersSet.toSet()
        }

    val suspendedPendingActions
        get() = actionsLock.withLock {
            suspendedPendingActionsSet.toSet()
        }

    val failedPendingActions
        get() = actionsLock.withLock {
            failedPendingActionsSet.toSet()
        }

    private val finishedPendingActions
        get() = actionsLock.withLock {
            finishedPendingActionsSet.toSet()
        }

    /**
     * Actions started with SUSPENDED status also get a handler, so they appear here rather than in
     * suspendedPendingActions.
     */
    val inProgressPendingActions: Set<Action> get() {
        return pendingActionHandlers.map { it.pendingAction }.toSet()
    }

    /**
     * The actions managed by the coordinator
     */
    val pendingActions
        get() = inProgressPendingActions + failedPendingActions + suspendedPendingActions + finishedPendingActions

    /**
     * Whether the coordinator can enqueue more actions
     */
    val canEnqueueMoreActions: Boolean get() = actionsLock.withLock {
        // The unsynchronized count is read under the lock so the three set sizes come from one
        // moment.
        internalCanEnqueueMoreActions
    }

    /**
     * Whether the coordinator has actions in progress
     */
    val isInProgress: Boolean
        get() =
            pendingActionHandlers.isNotEmpty() || finishedPendingActions.isNotEmpty()

    /**
     * Whether the coordinator has suspended actions
     */
    val hasSuspendedActions: Boolean
        get() =
            suspendedPendingActions.isNotEmpty()

    /**
     * Failed actions are not counted, so they never block new ones. Example: limit 2 with one
     * handler, one failed and one suspended action gives 1 + 1 + 0 = 2, and 2 < 2 is false.
     * Callers must hold actionsLock.
     */
    internal val internalCanEnqueueMoreActions : Boolean get() {
        val inProgress = pendingActionHandlersSet.size + suspendedPendingActionsSet.size +
                finishedPendingActionsSet.size
        return inProgress < pendingActionsLimit
    }

    /**
     * Makes each transition run alone across coroutines, for example the check-then-add in start
     * and the remove, finishedBlock, re-add sequence in fulfill. It is not reentrant, so no method
     * may call another mutex-taking method while holding it.
     */
    private val coordinatorMutex = Mutex()

    /**
     * Clear the provided pending action without notifying its observers
     */
    suspend fun clear(action: Action) {
        // The short-circuit || stops at the first set that held the action, so an action is
        // expected in at most one set. Only coordinator observers are told; action observers hear
        // nothing.
        var changeDetected = false
        coordinatorMutex.withLock {
            actionsLock.withLock {
                changeDetected = (
                    removePendingActionHandler(action) ||
                    removeSuspendedPendingAction(action) ||
                    removeFailedPendingAction(action) ||
                    removeFinishedPendingAction(action)
                )
            }
        }
        if (changeDetected) {
            notifyCoordinatorChanged()
        }
    }

    /**
     * Resume the suspended pending action
     */
    suspend fun resume(pendingAction: Action) {
        // The action is removed from the suspended set before start runs, which frees its slot.
        // Example: limit 1 with only this suspended action gives a count of 0, so start creates a
        // handler. start runs after the mutex is released because it takes the mutex itself.
        val wasRemoved = coordinatorMutex.withLock {
            actionsLock.withLock {
                removeSuspendedPendingAction(pendingAction)
            }
        }
        if (!wasRemoved) {
            Logger.d(
                "mbbconnector"
            ) { "$name - resume(): The action is not managed by the coordinator or has already been removed." }
            return
        }
        start(pendingAction)
    }

    /**
     * Returns null when there is room. Otherwise it returns an error whose message holds the set
     * sizes, all read under the same lock. The pendingActions.size it reports includes failed
     * actions, although the limit does not count them.
     */
    internal fun ensurePendingActionCanBeEnqueued(
        contextUpdater: Function1<ContextualizedErrorContext, ContextualizedErrorContext>
    ): MBBError.LocalPendingActionRunning? = actionsLock.withLock {
        if (this.internalCanEnqueueMoreActions) {
            return null
        }

        val suspendedCount = suspendedPendingActionsSet.size
        val finishedCount = finishedPendingActionsSet.size
        val handlersCount = pendingActionHandlersSet.size
        val failedCount = failedPendingActionsSet.size

        val detailsForLp = ContextualizedErrorContext.withMBBPendingActionCoordinatorState(
            "Cannot enqueue pending action: pendingActions.size = ${
                handlersCount + failedCount + suspendedCount + finishedCount
            }), suspendedPendingActions.size = $suspendedCount, " +
                    "finishedPendingActions.size = $finishedCount), " +
                    "pendingActionsLimit = $pendingActionsLimit"
        )
        // contextUpdater lets the caller add its own context to the error.
        return MBBError.LocalPendingActionRunning(contextUpdater(detailsForLp))
    }
    /**
     * This function starts observing the progress of the pending action and notifies the
     * observers on each update.
     *
     * @return `false` if the limit of pending actions is exceeded, otherwise `true`.
     */
    internal suspend fun start(pendingAction: Action): Boolean {
        // These flags are set under the mutex and acted on only after it is released.
        var pendingStatusUpdate: PendingStatus? = null
        var stateUpdateWasMade = false

        var actionFinished = false
        var success = true

        coordinatorMutex.withLock {
                val pendingStatus = pendingAction.pendingStatus
                when (pendingStatus) {
                    // Failed actions are stored without a limit check and without a handler.
                    PendingStatus.FAILED -> {
                        actionsLock.withLock {
                            failedPendingActionsSet = failedPendingActionsSet.plus(pendingAction)
                        }
                        stateUpdateWasMade = true
                        pendingStatusUpdate = PendingStatus.FAILED
                    }

                    PendingStatus.IN_PROGRESS, PendingStatus.SUSPENDED -> {
                        // The limit check and the insert take actionsLock separately. Holding
                        // coordinatorMutex around both keeps other mutex-guarded changes from
                        // slipping in between.
                        if (canEnqueueMoreActions) {
                            // The handler gets the current value of refreshDelay, which is a var,
                            // so later changes affect only handlers created afterwards.
                            val pendingActionHandler =
                                PendingActionHandler(
                                    pendingAction = pendingAction,
                                    coordinator = this,
                                    refreshDelay = refreshDelay,
                                    rescheduleFactor = rescheduleFactor
                                )
                            actionsLock.withLock {
                                pendingActionHandlersSet =
                                    pendingActionHandlersSet.plus(pendingActionHandler)
                            }
                            pendingStatusUpdate = pendingStatus
                            stateUpdateWasMade = true

                        } else {
                            stateUpdateWasMade = false
                            success = false
                            Logger.w(
                                "mbbconnector"
                            ) { "$name - Limit exceeded -> Failed to start pending action = $pendingAction" }
                        }
                    }

                    // A finished action is not stored. Any earlier entry for it is cleared below,
                    // and observers see FINISHED.
                    PendingStatus.FINISHED -> {
                        stateUpdateWasMade = false
                        pendingStatusUpdate = PendingStatus.FINISHED
                        actionFinished = true
                    }

                    // A missing status is treated the same as FINISHED.
                    null -> {
                        stateUpdateWasMade = false
                        pendingStatusUpdate = PendingStatus.FINISHED
                        actionFinished = true
                    }
                }

        }

        // Perform side effects outside of lock
        if (actionFinished) {
            // clear takes coordinatorMutex again, so it must run after the block above. Calling it
            // inside would suspend forever on the non-reentrant Mutex.
            clear(pendingAction)
        }
        pendingStatusUpdate?.let { notifyActionChanged(pendingAction, it, null) }

        if (stateUpdateWasMade) {
            notifyCoordinatorChanged()
        }

        return success
    }

    /**
     * This function returns the action started by the coordinator for the given id or
     * null, if no such pending action exists. It is companion to the `start` function.
     *
     * @param id An `id` of the pending action to obtain.
     */
    internal fun pendingAction(id: String): Action? {
        // Only handlers are searched, so suspended, failed and finished actions are not found by
        // id.
        return pendingActionHandlers.firstOrNull { handler ->
            handler.pendingAction.id == id
        }?.pendingAction
    }

    /**
     * Acts only on actions held as handlers or suspended; anything else produces no notifications.
     * While finishedBlock runs, the action sits in the finished set, so it keeps its slot and
     * isInProgress stays true. finishedBlock runs while holding coordinatorMutex, so it must not
     * call start, clear, resume, fulfill or suspend on this coordinator.
     */
    internal suspend fun fulfill(action: Action, finishedStatus: PendingActionFinishedStatus) {
        var shouldNotifyDelegates = true

        coordinatorMutex.withLock {

                Logger.d(
                    "mbbconnector"
                ) {
                    "$name - fulfill(): With finishedStatus = $finishedStatus for action = $action"
                }

                val removed = actionsLock.withLock {
                    removePendingActionHandler(action) || removeSuspendedPendingAction(action)
                }
                if (removed) {
                    actionsLock.withLock {
                        finishedPendingActionsSet = finishedPendingActionsSet.plus(action)
                    }
                    finishedBlock(action, finishedStatus)
                    actionsLock.withLock {
                        removeFinishedPendingAction(action)
                        // Failed outcomes stay in the failed set until clear; every other outcome
                        // leaves all sets.
                        if (finishedStatus == PendingActionFinishedStatus.FAILED) {
                            failedPendingActionsSet = failedPendingActionsSet.plus(action)
                        }
                    }

                } else {
                    shouldNotifyDelegates = false
                }


        }

        if (shouldNotifyDelegates) {
            notifyActionChanged(action, finishedStatus.pendingStatus, null)
            notifyCoordinatorChanged()
        }
    }

    /**
     * Only moves an action from the handler set to the suspended set. An action that is already
     * suspended or unknown causes no notification.
     */
    internal suspend fun suspend(action: Action, error: MBBError?) {
        var didRemoveFromHandlers = false
        coordinatorMutex.withLock {
                didRemoveFromHandlers = actionsLock.withLock {
                    if (removePendingActionHandler(action)) {
                        suspendedPendingActionsSet = suspendedPendingActionsSet.plus(action)
                        true
                    } else {
                        false
                    }
                }
        }
        if (didRemoveFromHandlers) {
            notifyActionChanged(action, PendingStatus.SUSPENDED, error)
            notifyCoordinatorChanged()
        }
    }

    /**
     * Called only after coordinatorMutex is released, so observers may call back into the
     * coordinator without deadlock.
     */
    private fun notifyActionChanged(
        action: Action,
        pendingStatus: PendingStatus,
        error: MBBError?
    ) = actionObservers.notifyObservers {
        it.onActionChanged(action, pendingStatus, error)
    }

    private fun notifyCoordinatorChanged() = coordinateObservers.notifyObservers {
        it.onCoordinatorChanged(this)
    }

    /**
     * Matches by id, while the other remove helpers match by equality through contains. The
     * handler's cancel is launched under job instead of being run inline while the non-suspending
     * actionsLock is held.
     */
    private fun removePendingActionHandler(action: Action): Boolean {
        // Throws IllegalStateException if the caller did not take actionsLock first.
        check(actionsLock.isHeldByCurrentThread) { "removePendingActionHandler(): actionsLock is not held by current thread" }

        pendingActionHandlersSet.firstOrNull {
            it.pendingAction.id == action.id
        }?.let { handler ->
            launch {
                handler.cancel()
            }
            pendingActionHandlersSet = pendingActionHandlersSet.minus(handler)
            return true
        }
        return false
    }

    private fun removeSuspendedPendingAction(action: Action): Boolean {
        check(actionsLock.isHeldByCurrentThread) { "removeSuspendedPendingAction(): actionsLock is not held by current thread" }

        if (suspendedPendingActionsSet.contains(action)) {
            suspendedPendingActionsSet = suspendedPendingActionsSet.minus(action)
            return true
        }
        return false
    }

    private fun removeFailedPendingAction(action: Action): Boolean {
        check(actionsLock.isHeldByCurrentThread) { "removeFailedPendingAction(): actionsLock is not held by current thread" }

        if (failedPendingActionsSet.contains(action)) {
            failedPendingActionsSet = failedPendingActionsSet.minus(action)
            return true
        }
        return false
    }

    private fun removeFinishedPendingAction(action: Action): Boolean {
        check(actionsLock.isHeldByCurrentThread) { "removeFinishedPendingAction(): actionsLock is not held by current thread" }
        if (finishedPendingActionsSet.contains(action)) {
            finishedPendingActionsSet = finishedPendingActionsSet.minus(action)
            return true
        }
        return false
    }

    @Throws(JSONException::class)
    internal fun serializePendingActions(
        encodeInto: JSONObject = JSONObject(),
        serializedName: String  = ""
    ): JSONObject {
        // Writes a snapshot of all four sets under the key "pendingActions" followed by
        // serializedName. With serializedName "A" the key is "pendingActionsA", so several
        // coordinators can share one JSONObject. deserializeAndStartPendingActions must be given
        // the same name.
        return encodeInto.encode(pendingActions, "pendingActions$serializedName")
    }

    @Throws(InterruptedException::class)
    internal fun deserializeAndStartPendingActions(
        serialized: JSONObject?,
        actionDeserializer: JSONInstantiator<Action>,
        serializedName: String = ""
    ) {
        // A null input means there is nothing to restore and is not an error.
        if (serialized == null) {
            // Nothing to deserialize
            return
        }

        try {
            serialized.list(
                actionDeserializer,
                "pendingActions$serializedName",
            ).forEach { action ->
                if (action == null) {
                    // Nothing to start
                    return@forEach
                }

                // Blocks the calling thread until start returns, which is why InterruptedException
                // is declared. Restored actions go through the normal routing and limit, so
                // over-limit actions are dropped with only a warning.
                runBlocking(WorkerScope.coroutineContext) {
                    this@PendingActionCoordinator.start(action)
                }
            }
        } catch (ex: JSONException) {
            // A JSONException is logged and not rethrown.
            Logger.w(
                "mbbconnector",
                throwable = ex
            ) { "deserialize(): Unable to deserialize pending actions from $serialized." }
        }
    }

    /**
     * Does not take coordinatorMutex and notifies no observers. Suspended, failed and finished
     * sets are kept. cancelChildren also stops any handler cancel coroutines that were launched
     * but have not yet run.
     */
    internal suspend fun shutdown() {
        job.cancelChildren()

        // The snapshot is taken before the set is emptied, so each handler can still be cancelled
        // directly afterwards.
        pendingActionHandlers.also {
            actionsLock.withLock {
                pendingActionHandlersSet = setOf()
            }
        }.forEach { handler ->
            handler.cancel()
        }
    }
}
