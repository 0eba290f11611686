package technology.cariad.cat.utility.executors

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

import technology.cariad.cat.logger.NamedThreadFactory

/**
 * A [ThreadPoolExecutor] that prints any exceptions that occur during the
 * execution of a runnable. This is important because when using
 * [ExecutorService.submit] instead of [ExecutorService.execute] an exception
 * that occurs while running the runnable will not be displayed which will
 * lead to hard to find issues.
 *
 * @param threadFactory the factory to use when the executor
 * creates a new thread.
 *
 * @param fixedPoolSize the number of threads to keep in the pool, even
 * if they are idle.
 *
 * @param maximumPoolSize the maximum number of threads to allow in the
 * pool.
 */
@Suppress("unused")
class PrintOnExceptionThreadPoolExecutor internal constructor(
    threadFactory: ThreadFactory,
    fixedPoolSize: Int,
    maximumPoolSize: Int
) : ThreadPoolExecutor(
    fixedPoolSize,
    maximumPoolSize,
    0L,
    TimeUnit.MILLISECONDS,
    LinkedBlockingQueue<Runnable>(),
    threadFactory
) {

    /**
     * @param fixedPoolSize the number of threads to keep in the pool, even
     * if they are idle.
     *
     * @param maximumPoolSize the maximum number of threads to allow in the
     * pool.
     *
     * @param threadNamePrefix String to prefix the thread name with
     * (for debugging).
     */
    @JvmOverloads
    constructor(
        fixedPoolSize: Int,
        maximumPoolSize: Int,
        threadNamePrefix: String = "FW"
    ) : this(
        NamedThreadFactory(threadNamePrefix),
        fixedPoolSize,
        maximumPoolSize
    )

    /**
     * @param fixedPoolSize the number of threads to keep in the pool, even
     * if they are idle.
     */
    constructor(
        fixedPoolSize: Int
    ) : this(
        fixedPoolSize,
        fixedPoolSize
    )

    /**
     * With no arguments there is one thread and the "FW" prefix. The LinkedBlockingQueue is
     * unbounded, so tasks wait in it rather than starting threads beyond fixedPoolSize. The zero
     * keep-alive applies only to threads above the core size.
     */
    @JvmOverloads
    constructor() : this(1)

    /**
     * t is set only when a task given to execute throws. A task from submit keeps its exception in
     * its FutureTask, which logExecutionError inspects.
     */
    override fun afterExecute(r: Runnable, t: Throwable?) {
        super.afterExecute(r, t)
        logExecutionError(r, t)
    }


}
