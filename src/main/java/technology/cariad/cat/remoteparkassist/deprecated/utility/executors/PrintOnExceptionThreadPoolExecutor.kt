package technology.cariad.cat.remoteparkassist.deprecated.utility.executors

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import technology.cariad.cat.remoteparkassist.deprecated.utility.NamedThreadFactory

/**
 * [ExecutorService] implementation that logs exceptions thrown during the execution of commands.
 *
 * This implementation has a fixed-size thread pool and a command queue.
 */
open class PrintOnExceptionThreadPoolExecutor internal constructor(
    threadFactory: ThreadFactory,
    fixedPoolSize: Int,
    maximumPoolSize: Int
) : ThreadPoolExecutor(
    /* corePoolSize = */ fixedPoolSize,
    /* maximumPoolSize = */ maximumPoolSize,
    /* keepAliveTime = */ 0L,
    /* unit = */ TimeUnit.MILLISECONDS,
    /* workQueue = */ LinkedBlockingQueue(),
    /* threadFactory = */ threadFactory
) {
    /**
     * Default is a single worker thread; fixed and maximum sizes are equal.
     */
    @JvmOverloads
    constructor(fixedPoolSize: Int = 1) : this(
        fixedPoolSize,
        fixedPoolSize
    )

    /**
     * ThreadPoolExecutor throws IllegalArgumentException if maximumPoolSize is below
     * fixedPoolSize.
     */
    constructor(fixedPoolSize: Int, maximumPoolSize: Int) : this(
        fixedPoolSize,
        maximumPoolSize,
        "FW"
    )

    constructor(fixedPoolSize: Int, maximumPoolSize: Int, threadNamePrefix: String) : this(
        /* threadFactory */ NamedThreadFactory(threadNamePrefix),
        fixedPoolSize,
        maximumPoolSize
    )

    /**
     * The queue is unbounded, so extra tasks wait in it rather than starting threads beyond
     * fixedPoolSize.
     */
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }
}
