package technology.cariad.cat.utility.worker

import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.completion.CompletionHandler
import technology.cariad.cat.utility.completion.MainThreadCompletionHandler
import technology.cariad.cat.utility.extensions.MODULE_NAME

/**
 * Singleton to hand runnables to be executed
 */
object WorkerHandler: CompletionHandler, Worker.Delegate {

    @Deprecated("Observers are deprecated. Use runnableFailureFlow instead.")
    interface RunnableFailedObserver {
        fun onRunnableFailed(runnable: Runnable, throwable: Throwable)
    }

    data class RunnableFailure(
        val runnable: Runnable,
        val throwable: Throwable
    )

    var corePoolSize: Int = 5
        set(value) {
            // Running work is allowed to finish, then the next access to worker builds a pool with
            // the new size. A supplied worker is left alone.
            if (value != field) {
                field = value

                // reconstruct internal worker if internal worker currently active
                if (!workerChanged) {
                    resetInternalWorker()
                }
            }
        }
    var maximumPoolSize: Int = 50
        set(value) {
            // Follows the same rebuild rule as corePoolSize.
            if (value != field) {
                field = value

                // reconstruct internal worker if internal worker currently active
                if (!workerChanged) {
                    resetInternalWorker()
                }
            }
        }
    var worker: Worker
        get() = synchronized(this) {
            val currentWorker = internalWorker
            if (currentWorker == null) {
                // Built lazily with the pool sizes current at first use. Registering this object
                // as delegate routes failures to runnableFailed.
                val threadPoolWorker =
                    ThreadPoolExecutorWorker(
                        corePoolSize,
                        maximumPoolSize
                    )
                threadPoolWorker.delegate = this
                internalWorker = threadPoolWorker
                threadPoolWorker
            } else {
                currentWorker
            }
        }
        set(value) {
            // The previous worker is stopped without interrupting running work. The flag then
            // keeps pool-size changes and stop() from touching the supplied worker.
            resetInternalWorker()
            workerChanged = true
            value.delegate = this
            internalWorker = value
        }
    private var workerChanged = false
    private var internalWorker: Worker? = null

    private val runnableFailureChannel = Channel<RunnableFailure>(capacity = Channel.UNLIMITED)
    val runnableFailureFlow: Flow<RunnableFailure> = runnableFailureChannel.receiveAsFlow()

    /**
     * Posts new work to be done.
     *
     * @param runnable Work to be done
     */
    override fun post(runnable: Runnable) {
        try {
            // If the worker throws instead of accepting the runnable, the runnable runs on the
            // main thread.
            worker.run(runnable)
        } catch (ex: Exception) {
            L.e(MODULE_NAME, ex) { "post(): Failed to post runnable on set worker. -> Post runnable main thread handler." }

            // just dispatch the run on main thread
            MainThreadCompletionHandler.post(runnable)
        }
    }

    /**
     * Posts new work to be done delayed.
     *
     * @param delay Delay before the work is run
     * @param timeUnit [TimeUnit] of the delay
     * @param runnable Work to be done
     */
    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        try {
            // On failure the delay is kept, but the work runs on the main thread.
            worker.runDelayed(delay, timeUnit, runnable)
        } catch (ex: Exception) {
            L.e(MODULE_NAME, ex) { "postDelayed(): Failed to post runnable on set worker. -> Post runnable main thread handler." }

            // just dispatch the run on the main thread
            MainThreadCompletionHandler.postDelayed(delay, timeUnit, runnable)
        }
    }

    /**
     * Posts new work to be done.
     *
     * @param runnable Work to be done
     */
    fun post(runnable: () -> Unit) {
        post(Runnable { runnable() })
    }

    /**
     * Posts new work to be done delayed.
     *
     * @param delay Delay before the work is run
     * @param timeUnit [TimeUnit] of the delay
     * @param runnable Work to be done
     */
    fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: () -> Unit) {
        postDelayed(delay, timeUnit, Runnable { runnable() })
    }

    /**
     * Stops all running work.
     *
     * @param immediately If currently active work should be stopped or finished first
     */
    override fun stop(immediately: Boolean) {
        // only stop internal worker if internal worker currently active
        if (!workerChanged) {
            // A supplied worker is never stopped here; whoever set it has to stop it.
            internalWorker?.stop(immediately)
            resetWorker()
        }
    }

    /**
     * Executed if work failed.
     */
    override fun runnableFailed(runnable: Runnable, throwable: Throwable) {
        // Deprecated observers hear of a failure before the flow does.
        observers.forEach {
            it.onRunnableFailed(runnable, throwable)
        }

        // With unlimited capacity this send never suspends. Failures pile up until collected, and
        // receiveAsFlow hands each one to a single collector only.
        runnableFailureChannel.trySend(RunnableFailure(runnable, throwable))
    }

    fun resetWorker() {
        // The delegate is cleared first so a discarded worker no longer reports failures here. The
        // next access to worker builds a fresh pool.
        internalWorker?.delegate = null
        internalWorker = null
        workerChanged = false
    }

    private fun resetInternalWorker() {
        internalWorker?.stop(immediately = false)
        resetWorker()
    }

    /*
     * Observers informed about failed runnables
     */
    private val observers = CopyOnWriteArrayList<RunnableFailedObserver>()

    /*
     * Public APIs
     */

    /**
     * Register an observer for runnable execution errors.
     *
     * @param observer Observer to be informed
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Observers are deprecated. Use runnableFailureFlow instead.")
    fun addRunnableFailedObserver(observer: RunnableFailedObserver) {
        observers.add(observer)
    }

    /**
     * Remove an observer for runnable execution errors.
     *
     * @param observer Observer to be removed
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Observers are deprecated. Use runnableFailureFlow instead.")
    fun removeRunnableFailedObserver(observer: RunnableFailedObserver) {
        observers.remove(observer)
    }
}
