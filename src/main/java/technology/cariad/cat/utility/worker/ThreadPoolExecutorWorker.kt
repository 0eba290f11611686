/*
 * Runs runnables on a ThreadPoolExecutor by wrapping each one in a FutureTask. That FutureTask is
 * recorded in runnableTasks against the caller's runnable before it is executed. The private
 * Executor subclass finds failures in afterExecute, reports them to the delegate, and removes the
 * finished entry from the map. Delayed runs sleep on a pool thread before running the runnable.
 * stop shuts the pool down and reports every runnable still tracked to the delegate as cancelled.
 */
package technology.cariad.cat.utility.worker

import java.util.concurrent.BlockingQueue
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future
import java.util.concurrent.FutureTask
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import technology.cariad.cat.logger.L
import technology.cariad.cat.logger.NamedThreadFactory
import technology.cariad.cat.utility.extensions.MODULE_NAME

@Suppress("unused")
class ThreadPoolExecutorWorker constructor(
    val corePoolSize: Int = 1,
    val maximumPoolSize: Int = 25,
    val keepAliveTime: Long = 60,
    val keepAliveTimeUnit: TimeUnit = TimeUnit.SECONDS,
    val workQueue: BlockingQueue<Runnable> = LinkedBlockingQueue(),
    val threadPrefix: String = "FWWorker"
) : Worker {

    override var delegate: Worker.Delegate? = null

    /**
     * Numbers the names of the thread objects built by runDelayed, starting at 1.
     */
    private val threadCount = AtomicInteger(1)
    private val executor: Executor = Executor(
        corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        keepAliveTimeUnit,
        workQueue,
        threadPrefix
    )

    /**
     * Maps each submitted FutureTask to the runnable the caller passed in. This lets afterExecute
     * and stop report the caller's object instead of the wrapper.
     */
    internal val runnableTasks = ConcurrentHashMap<Future<*>, Runnable>()

    override fun run(runnable: Runnable) {
        // The runnable is wrapped in a Future and tracked before it is executed; the map is keyed
        // by that Future so afterExecute can find the original runnable.
        submitTracked(runnable, runnable)
    }

    private fun submitTracked(task: Runnable, runnable: Runnable) {
        val future = FutureTask<Unit>(task, Unit)
        // Registering before execute matters: a pool thread could finish the task and reach
        // afterExecute before a later put, which would leave an entry that is never removed.
        runnableTasks[future] = runnable
        try {
            executor.execute(future)
        } catch (exception: RejectedExecutionException) {
            // A rejected task never reaches afterExecute, so its entry is dropped here before the
            // exception is rethrown.
            runnableTasks.remove(future)
            throw exception
        }
    }

    override fun runDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        // The thread is never started; the executor runs its body on a pool thread.
        val thread = thread(
            start = false,
            name = "ThreadPoolExecutorWorker#${threadCount.andIncrement}"
        ) {
            try {
                val waitTime = timeUnit.toMillis(delay)
                // With a delay of 2 and SECONDS this sleeps for 2000 ms, holding a pool thread the
                // whole time.
                java.lang.Thread.sleep(waitTime)
            } catch (exception: InterruptedException) {
                // An interruption, for example from shutdownNow, ends the wait early, and the
                // runnable still runs.
                L.w(MODULE_NAME, exception) {
                    "postDelayed(): Interrupted while delaying the runnable. -> Run it now."
                }
            }

            runnable.run()
        }
        // The caller's runnable is tracked rather than the thread object, so failures are reported
        // against what the caller submitted.
        submitTracked(thread, runnable)
    }

    override fun stop(immediately: Boolean) {
        if (immediately) {
            executor.shutdownNow()
        } else {
            executor.shutdown()
        }
        // The values are copied before clearing. Every runnable tracked at this moment, queued or
        // running, is then reported with a CancellationException.
        val runnables = runnableTasks.values.toList()

        runnableTasks.clear()

        runnables.forEach { task ->
            delegate?.runnableFailed(
                runnable = task,
                throwable = CancellationException("Worker is being shutdown")
            )
        }
    }

    private inner class Executor constructor(
        corePoolSize: Int,
        maximumPoolSize: Int,
        keepAliveTime: Long,
        keepAliveTimeUnit: TimeUnit,
        workQueue: BlockingQueue<Runnable>,
        threadPrefix: String,
    ) : ThreadPoolExecutor(
        corePoolSize,
        maximumPoolSize,
        keepAliveTime,
        keepAliveTimeUnit,
        workQueue,
        NamedThreadFactory(threadPrefix)
    ) {

        /**
         * FutureTask catches exceptions thrown by its body, so t is normally null for tasks
         * submitted by this class. Their failures are found instead by calling get on the finished
         * Future.
         */
        override fun afterExecute(r: Runnable, t: Throwable?) {
            super.afterExecute(r, t)

            if (t != null) {
                L.w(MODULE_NAME, t) {
                    "afterExecute(): Execution of runnable $r failed with exception."
                }
                delegate?.runnableFailed(
                    r,
                    t
                )
            } else if (r is Future<*>) {
                if (r.isDone) {
                    val runnable = runnableTasks[r]
                    try {
                        // get rethrows a failure from the body wrapped in ExecutionException. The
                        // generic catch below then reports it against the caller's runnable.
                        r.get()
                    } catch (exception: InterruptedException) {
                        // Restores the thread's interrupt flag instead of dropping it.
                        Thread.currentThread().interrupt()
                    } catch (exception: Exception) {
                        L.w(MODULE_NAME, exception) {
                            "afterExecute(): Execution of runnable $runnable failed with exception."
                        }
                        runnable?.run {
                            delegate?.runnableFailed(
                                this,
                                exception
                            )
                        }
                    }
                }
            }

            // FutureTasks are removed directly by key. Any other runnable is removed by matching
            // map values, which scans the whole map.
            if (r is Future<*>) {
                runnableTasks.remove(r)
            } else {
                runnableTasks.filterValues { it == r }.forEach {
                    runnableTasks.remove(it.key)
                }
            }
        }
    }
}
