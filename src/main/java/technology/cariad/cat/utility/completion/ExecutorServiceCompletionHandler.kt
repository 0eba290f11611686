/*
 * Runs posted runnables on an ExecutorService, and when the service is already shut down or
 * rejects a job, logs a warning and hands the runnable to the fallback handler instead. There is
 * no scheduler here, so postDelayed builds an unstarted Thread whose body sleeps and then runs the
 * runnable, and sends that wrapper through post like any other job. As a result each pending delay
 * holds a pool thread for its whole length. After stop, every later post takes the fallback path.
 */
package technology.cariad.cat.utility.completion

import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.executors.PrintOnExceptionThreadPoolExecutor
import technology.cariad.cat.utility.extensions.MODULE_NAME

/**
 * Provides completion handler based on [ExecutorService].
 *
 * @property executorService Executor service that should be used to execute completion handler's jobs.
 * @property fallbackCompletionHandler Completion handler that will be used if the executor service is not able to handle the incoming job or has been already shutdown.
 */
public class ExecutorServiceCompletionHandler internal constructor(
    private val executorService: ExecutorService = PrintOnExceptionThreadPoolExecutor(),
    private val fallbackCompletionHandler: CompletionHandler? = null,
) : CompletionHandler {
    /**
     * The same size is passed as both core and maximum pool size, so fixedPoolSize = 4 asks for
     * four threads named with the given prefix.
     */
    public constructor(
        fixedPoolSize: Int,
        threadNamePrefix: String = "FW",
        fallbackCompletionHandler: CompletionHandler? = null,
    ) : this(
        PrintOnExceptionThreadPoolExecutor(
            fixedPoolSize = fixedPoolSize,
            maximumPoolSize = fixedPoolSize,
            threadNamePrefix = threadNamePrefix,
        ),
        fallbackCompletionHandler,
    )

    /**
     * Threads come from the given factory, and the pool defaults to a single thread, again with
     * equal core and maximum size.
     */
    public constructor(
        threadFactory: ThreadFactory,
        fixedPoolSize: Int = 1,
        fallbackCompletionHandler: CompletionHandler? = null,
    ) : this(
        PrintOnExceptionThreadPoolExecutor(
            threadFactory = threadFactory,
            fixedPoolSize = fixedPoolSize,
            maximumPoolSize = fixedPoolSize,
        ),
        fallbackCompletionHandler,
    )

    override fun post(runnable: Runnable) {
        // The shutdown case is checked up front so it gets its own log message, while the catch
        // below still covers a rejection that happens at submit time.
        when (executorService.isShutdown) {
            false -> {
                try {
                    // The Future that submit returns is ignored, so an exception thrown by the
                    // runnable does not reach the caller of post.
                    executorService.submit(runnable)
                } catch (e: RejectedExecutionException) {
                    L.w(
                        MODULE_NAME,
                        e
                    ) { "post(): Unable to post runnable on executor service. -> Post runnable on fallback completion handler or main thread handler." }
                    fallbackCompletionHandler.postWithCompletionHandler(runnable)
                }
            }

            else -> {
                L.w(MODULE_NAME) { "post(): Executor service has been already shutdown. -> Post runnable on fallback completion handler or main thread handler." }
                fallbackCompletionHandler.postWithCompletionHandler(runnable)
            }
        }
    }

    /**
     * Starts at 1, so wrappers are named ESCHDelayedThread#1, #2 and so on, and the atomic
     * increment gives concurrent calls distinct names.
     */
    private val threadCount = AtomicInteger(1)

    /**
     * Example: delay = 2 with SECONDS sleeps 2000 ms on a pool thread, and with a one-thread pool
     * every later post waits behind that sleep.
     */
    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        // The unstarted thread only serves as a runnable that waits on the executor before running.
        post(
            runnable = thread(
                start = false,
                name = "ESCHDelayedThread#${threadCount.getAndIncrement()}",
            ) {
                try {
                    Thread.sleep(timeUnit.toMillis(delay))
                } catch (e: InterruptedException) {
                    // An interrupt, such as the one shutdownNow sends to running jobs, ends the
                    // wait early, and the runnable still runs right away.
                    L.w(MODULE_NAME, e) { "postDelayed(): Interrupted while delaying the runnable. -> Run it now." }
                }
                // This runs on the pool thread that called the wrapper's run(), not on a new
                // thread, because the wrapper is never started.
                runnable.run()
            }
        )
    }

    /**
     * shutdown lets jobs already queued finish, sleeping delayed wrappers included, while
     * shutdownNow interrupts running jobs and drops queued ones.
     */
    override fun stop(immediately: Boolean) {
        when (immediately) {
            true -> executorService.shutdownNow()
            false -> executorService.shutdown()
        }
    }
}
