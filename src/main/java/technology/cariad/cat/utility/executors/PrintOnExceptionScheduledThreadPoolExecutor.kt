package technology.cariad.cat.utility.executors

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

import technology.cariad.cat.logger.NamedThreadFactory

/**
 * A [ScheduledThreadPoolExecutor] that prints any exceptions that occur
 * during the execution of a runnable. This is important because when using
 * [ExecutorService.submit] instead of [ExecutorService.execute] an
 * exception that occurs while running the runnable will not be displayed
 * which will lead to hard to find issues.
 *
 * @param corePoolSize the number of threads to keep in the pool, even
 * if they are idle, unless [ScheduledThreadPoolExecutor.allowCoreThreadTimeOut]
 * has been set on this [ScheduledThreadPoolExecutor].
 *
 * @param threadFactory the factory to use when the executor
 * creates a new thread.
 */
@Suppress("unused")
class PrintOnExceptionScheduledThreadPoolExecutor internal constructor(
    threadFactory: ThreadFactory,
    corePoolSize: Int
) : ScheduledThreadPoolExecutor(
    corePoolSize,
    threadFactory
) {
    /**
     * @param corePoolSize the number of threads to keep in the pool, even
     * if they are idle, unless [ScheduledThreadPoolExecutor.allowCoreThreadTimeOut]
     * has been set on this [ScheduledThreadPoolExecutor].
     */
    constructor(corePoolSize: Int) : this(corePoolSize, "FW") {}

    /**
     * @param corePoolSize the number of threads to keep in the pool, even
     * if they are idle, unless [ScheduledThreadPoolExecutor.allowCoreThreadTimeOut]
     * has been set on this [ScheduledThreadPoolExecutor].
     *
     * @param threadNamePrefix String to prefix the thread name with
     * (for debugging).
     */
    constructor(
        corePoolSize: Int,
        threadNamePrefix: String
    ) : this(
        NamedThreadFactory(threadNamePrefix),
        corePoolSize = corePoolSize
    )

    /**
     * With no arguments there is one core thread, and thread names use the "FW" prefix.
     */
    @JvmOverloads
    constructor() : this(1) {}

    /**
     * Tasks given to this executor are wrapped in futures, so t is normally null here. A failure
     * reaches the log through the FutureTask path in logExecutionError.
     */
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
