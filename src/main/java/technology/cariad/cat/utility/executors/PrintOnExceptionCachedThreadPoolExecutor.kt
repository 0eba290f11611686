/*
 * Runs tasks on a pool with no thread limit, where a SynchronousQueue hands each task straight to
 * a thread, and idle threads above the core size end after 60 seconds. After every task, it passes
 * the runnable and any throwable to logExecutionError.
 */
package technology.cariad.cat.utility.executors

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import technology.cariad.cat.logger.NamedThreadFactory

@Suppress("unused")
class PrintOnExceptionCachedThreadPoolExecutor internal constructor(
    threadFactory: ThreadFactory = NamedThreadFactory("FW"),
    corePoolSize: Int = 0
) : ThreadPoolExecutor(
    corePoolSize,
    Integer.MAX_VALUE,
    60L,
    TimeUnit.SECONDS,
    SynchronousQueue<Runnable>(),
    threadFactory
) {
    constructor(
        threadNamePrefix: String,
        corePoolSize: Int = 0
    ) : this(
        NamedThreadFactory(threadNamePrefix),
        corePoolSize = corePoolSize
    )

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
