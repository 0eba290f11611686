/*
 * Polls one pending action through its coordinator until it settles. On creation, an in-progress
 * action gets a refresh scheduled after refreshDelay, and each refresh asks the coordinator's
 * refreshBlock for a fresh status. Progress schedules another refresh, while a finished, failed or
 * vanished result passes the action to coordinator.fulfill. Errors either back off and retry or
 * suspend the action. At most one refresh job is held at a time, and both scheduleRefresh and
 * cancel replace or clear it under the same mutex.
 */
package technology.cariad.cat.mbb.pendingaction

import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.isInServerErrorRange
import technology.cariad.cat.mbb.exceptions.isNetworkError

/**
 * Handles the refresh of a pending action within a coordinator.
 *
 * @param pendingAction The pending action. A refresh is scheduled if its [PendingStatus] is in progress.
 * @param coordinator The coordinator.
 * @param refreshDelay The refresh delay in milliseconds.
 * @param rescheduleFactor The initial time factor to reschedule a retry (in seconds).
 */
internal class PendingActionHandler<Action : PendingAction<*, *>>(
    pendingAction: Action,
    private val coordinator: PendingActionCoordinator<Action>,
    private val refreshDelay: Long = DEFAULT_PENDING_ACTION_REFRESH_DELAY,
    private val rescheduleFactor: Double = 1.0,
) {
    internal var pendingAction: Action = pendingAction
        private set
    /**
     * Counts consecutive retryable errors and serves as the backoff exponent; it is reset to zero
     * whenever a refresh reports progress.
     */
    private var numberOfRetries = 0.0
    private var refreshJob: Job? = null
    /**
     * Makes cancel-then-assign of refreshJob one step, so concurrent callers cannot both launch a
     * job while only one stays referenced.
     */
    private val refreshJobMutex = Mutex()

    init {
        // Launched in the coordinator scope because scheduleRefresh suspends on the mutex and init
        // cannot suspend.
        coordinator.launch {
            if (pendingAction.pendingStatus == PendingStatus.IN_PROGRESS) {
                scheduleRefresh(refreshDelay)
            }
        }
    }

    /**
     * Set the pending action to suspended because of a (retry-able) runtime error.
     */
    private suspend fun suspend(cause: MBBError) {
        coordinator.suspend(pendingAction, cause)
    }

    private suspend fun cancelRefresh() {
        refreshJobMutex.withLock {
            refreshJob?.cancel()
            refreshJob = null
        }
    }

    internal suspend fun cancel() {
        cancelRefresh()
    }

    private suspend fun scheduleRefresh(refreshDelay: Long) {
        refreshJobMutex.withLock {
            // Cancelling the previous job first leaves only the newest delay pending.
            refreshJob?.cancel()
            refreshJob = coordinator.launch {
                delay(refreshDelay)
                refreshPendingAction()
            }
        }
    }

    /**
     * Performs one refreshBlock call and branches on its status; it runs from the scheduled job
     * but can also be called directly.
     */
    internal suspend fun refreshPendingAction() {
        val result = coordinator.refreshBlock(pendingAction)
        when (result.status) {
            PendingActionCoordinatorRefreshResult.Status.Vanished -> {
                // A vanished pending action is handled as failed.
                fulfill(PendingActionFinishedStatus.FAILED)
            }
            is PendingActionCoordinatorRefreshResult.Status.Success -> {
                when (result.status.pendingStatus) {
                    PendingStatus.IN_PROGRESS -> {
                        numberOfRetries = 0.0
                        scheduleRefresh(refreshDelay)
                    }

                    PendingStatus.FINISHED -> {
                        // A null updatedAction keeps the previously stored action, which is what
                        // fulfill then reports.
                        result.updatedAction?.let {
                            pendingAction = it
                        }
                        fulfill(PendingActionFinishedStatus.FINISHED)
                    }

                    PendingStatus.FAILED -> {
                        result.updatedAction?.let {
                            pendingAction = it
                        }
                        fulfill(PendingActionFinishedStatus.FAILED)
                    }

                    PendingStatus.SUSPENDED -> {
                        // refreshBlock must not report SUSPENDED; the exception propagates out of
                        // this refresh to its caller or job.
                        throw IllegalStateException("A service should not return a PendingStatus.SUSPENDED result.")
                    }
                }
            }

            is PendingActionCoordinatorRefreshResult.Status.Error -> {
                val error = result.status.error
                val retryOnNetworkErrorsAndNetworkError =
                    coordinator.retryOnNetworkErrors && error.isNetworkError()
                val retryOnServerErrorsAndServerError =
                    coordinator.retryOnServerErrors && error.isInServerErrorRange()

                // Only errors matching an enabled retry option are retried; any other error
                // suspends the action at once.
                if (retryOnNetworkErrorsAndNetworkError || retryOnServerErrorsAndServerError) {
                    // Allows eight retries, for counts 0 through 7.
                    if (numberOfRetries < 8.0) {
                        // The exponent is capped at 6, so with rescheduleFactor 1.0 the delays are
                        // 1, 2, 4, 8, 16, 32, 64 and 64 seconds.
                        val delayFactor = 2.0.pow(min(numberOfRetries, 6.0))
                        // toLong truncates, so a factor of 0.3 on the first retry gives a delay of
                        // 0 seconds.
                        val delayInS = (rescheduleFactor * delayFactor).toLong()
                        Logger.d("mbbconnector") {
                            buildString {
                                append("${coordinator.name} - handleRefreshError(): ")
                                append("Retry-able error occurred #$numberOfRetries -> ")
                                append("Reschedule in $delayInS seconds: $error")
                            }
                        }
                        scheduleRefresh(TimeUnit.SECONDS.toMillis(delayInS))
                        numberOfRetries++
                    } else {
                        Logger.d("mbbconnector") {
                            "${coordinator.name} - handleRefreshError(): Retry error count exceeded -> Suspend."
                        }
                        // Once the retries run out, the action is suspended with the latest error
                        // rather than failed.
                        suspend(error)
                    }
                } else {
                    Logger.e("mbbconnector") {
                        "${coordinator.name} - handleRefreshError(): Refresh failed. -> Set pending status failed: $error"
                    }
                    suspend(error)
                }
            }
        }
    }

    /**
     * Not suspending: the coordinator call is launched in its scope, so this returns before
     * fulfilment completes.
     */
    internal fun fulfill(finishedStatus: PendingActionFinishedStatus) {
        coordinator.launch {
            coordinator.fulfill(pendingAction, finishedStatus)
        }
    }
}
