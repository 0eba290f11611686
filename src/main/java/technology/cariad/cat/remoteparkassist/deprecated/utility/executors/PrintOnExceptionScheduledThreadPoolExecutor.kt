/*
 * Scheduled executor whose threads come from NamedThreadFactory and whose afterExecute passes each
 * finished task to logExecutionError. The constructors chain down to the primary one, defaulting
 * to one core thread and the prefix FW.
 */
package technology.cariad.cat.remoteparkassist.deprecated.utility.executors

import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadFactory

import technology.cariad.cat.remoteparkassist.deprecated.utility.NamedThreadFactory

/**
 * [ScheduledThreadPoolExecutor] implementation that logs exceptions thrown during the execution of commands.
 */
open class PrintOnExceptionScheduledThreadPoolExecutor internal constructor(
    threadFactory: ThreadFactory,
    corePoolSize: Int
) : ScheduledThreadPoolExecutor(corePoolSize, threadFactory) {
    @JvmOverloads
    constructor(corePoolSize: Int = 1) : this(
        corePoolSize,
        "FW"
    )

    constructor(corePoolSize: Int, threadNamePrefix: String) : this(
        NamedThreadFactory(namePrefix = threadNamePrefix),
        corePoolSize
    )

    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
