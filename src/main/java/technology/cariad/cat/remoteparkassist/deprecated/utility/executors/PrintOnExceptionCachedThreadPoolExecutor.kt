package technology.cariad.cat.remoteparkassist.deprecated.utility.executors

import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import technology.cariad.cat.remoteparkassist.deprecated.utility.NamedThreadFactory

/**
 * [ExecutorService] implementation that logs exceptions thrown during the execution of commands.
 *
 * This implementation reuses threads for further command execution:
 *  1. at first the command is execute in an available idle thread
 *  2. when the keep-alive threshold is reached and the thread was idle during that time, it gets terminated
 */
open class PrintOnExceptionCachedThreadPoolExecutor internal constructor(
    threadFactory: ThreadFactory = NamedThreadFactory("FW"),
    corePoolSize: Int = 0
) : ThreadPoolExecutor(
    corePoolSize,
    Int.MAX_VALUE /* maximumPoolSize */,
    60L,
    TimeUnit.SECONDS,
    SynchronousQueue(),
    threadFactory
) {
    /**
     * Uses the given prefix for thread names instead of the "FW" default.
     */
    constructor(threadNamePrefix: String, corePoolSize: Int = 0) : this(
        NamedThreadFactory(namePrefix = threadNamePrefix),
        corePoolSize
    )

    /**
     * SynchronousQueue holds no tasks, so each submit goes to an idle thread or starts a new one.
     * Threads above corePoolSize stop after 60 seconds idle.
     */
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
