package technology.cariad.cat.utility.completion

import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

import kotlin.concurrent.thread

import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.executors.PrintOnExceptionCachedThreadPoolExecutor
import technology.cariad.cat.utility.extensions.MODULE_NAME

/**
 * CachedThreadPoolCompletionHandler is a CompletionHandler that uses a PrintOnExceptionCachedThreadPoolExecutor to run
 * its runnables.
 *
 * @param threadPoolExecutor The ThreadPoolExecutor to use, by default a new PrintOnExceptionCachedThreadPoolExecutor.
 * @param fallbackCompletionHandler optional fallback completion handler to use for runnables posted after the thread
 *                                  pool has been stopped or failed due to any other reason.
 */
class CachedThreadPoolCompletionHandler(

    private val threadPoolExecutor: ThreadPoolExecutor =
        PrintOnExceptionCachedThreadPoolExecutor(),
    private val fallbackCompletionHandler: CompletionHandler? = null

) : CompletionHandler {

    /**
     * CachedThreadPoolCompletionHandler is a CompletionHandler that uses a PrintOnExceptionCachedThreadPoolExecutor to run
     * its runnables.
     *
     * @param threadNamePrefix optional name prefix for threads created by the thread pool.
     * @param corePoolSize optional core pool size of the thread pool.
     * @param fallbackCompletionHandler optional fallback completion handler to use for runnables posted after the thread
     *                                  pool has been stopped or failed due to any other reason.
     */
    constructor(
        threadNamePrefix: String = "FW",
        corePoolSize: Int = 0,
        fallbackCompletionHandler: CompletionHandler? = null
    ) : this(
        PrintOnExceptionCachedThreadPoolExecutor(
            threadNamePrefix = threadNamePrefix,
            corePoolSize = corePoolSize
        ),
        fallbackCompletionHandler
    )

    /**
     * CachedThreadPoolCompletionHandler is a CompletionHandler that uses a PrintOnExceptionCachedThreadPoolExecutor to run
     * its runnables.
     *
     * @param threadFactory Your custom ThreadFactory to use.
     * @param corePoolSize optional core pool size of the thread pool.
     * @param fallbackCompletionHandler optional fallback completion handler to use for runnables posted after the thread
     *                                  pool has been stopped or failed due to any other reason.
     */
    constructor(
        threadFactory: ThreadFactory,
        corePoolSize: Int = 0,
        fallbackCompletionHandler: CompletionHandler? = null
    ) : this(
        PrintOnExceptionCachedThreadPoolExecutor(
            threadFactory = threadFactory,
            corePoolSize = corePoolSize
        ),
        fallbackCompletionHandler
    )

    /**
     * The count starts at 1, so delayed threads are named #1, #2, and so on.
     */
    private val threadCount = AtomicInteger(1)

    override fun post(runnable: Runnable) {
        // Submitting to a shut-down executor throws RejectedExecutionException. The catch below
        // also covers rejection while the pool is still running.
        if (!threadPoolExecutor.isShutdown) {
            try {
                threadPoolExecutor.submit(runnable)
            } catch (e: RejectedExecutionException) {
                L.e(MODULE_NAME, e) {
                    "post(): Unable to post runnable on executor service. -> Post runnable on fallback completion handler or main thread handler."
                }
                // A null fallback sends the runnable to MainThreadCompletionHandler, so a rejected
                // runnable is never dropped.
                fallbackCompletionHandler.postWithCompletionHandler(runnable)
            }
        } else {
            L.e(MODULE_NAME) {
                "post(): Executor service already shutdown. -> Post runnable on fallback completion handler or main thread handler."
            }
            fallbackCompletionHandler.postWithCompletionHandler(runnable)
        }
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        // The Thread is never started. It is only a Runnable run on a pool thread, so the name
        // does not become the executing thread's name. That pool thread stays busy for the whole
        // delay.
        post(
            thread(
                start = false,
                name = "CTPCHDelayedThread#${threadCount.getAndIncrement()}"
            ) {
                try {
                    // toMillis truncates, e.g. 1500 MICROSECONDS sleeps 1 ms.
                    Thread.sleep(timeUnit.toMillis(delay))
                } catch (e: InterruptedException) {
                    // shutdownNow interrupts running tasks. A delayed runnable then runs early
                    // instead of being lost.
                    L.w(MODULE_NAME, e) {
                        "postDelayed(): Interrupted while delaying the runnable. -> Run it now."
                    }
                }
                runnable.run()
            }
        )
    }

    override fun stop(immediately: Boolean) {
        // shutdownNow interrupts running tasks and discards queued ones. shutdown lets queued
        // tasks finish.
        if (immediately) {
            threadPoolExecutor.shutdownNow()
        } else {
            threadPoolExecutor.shutdown()
        }
    }

}
