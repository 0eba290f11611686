/*
 * Runs posted runnables on a ScheduledExecutorService, using submit for immediate work and
 * schedule for delayed work, so a pending delay holds no pool thread. Each path checks isShutdown
 * first and also catches RejectedExecutionException. In both cases it logs a warning and passes
 * the runnable, with its original delay and unit, to the fallback handler. After stop, every later
 * call takes the fallback path.
 */
package technology.cariad.cat.utility.completion

import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ThreadFactory
import java.util.concurrent.TimeUnit
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.executors.PrintOnExceptionScheduledThreadPoolExecutor
import technology.cariad.cat.utility.extensions.MODULE_NAME

/**
 * Provides completion handler based on [ScheduledExecutorService].
 *
 * @property scheduledExecutorService Executor service that should be used to execute completion handler's jobs.
 * @property fallbackCompletionHandler Completion handler that will be used if the executor service is not able to handle the incoming job or has been already shutdown.
 */
public class ScheduledExecutorServiceCompletionHandler internal constructor(
    private val scheduledExecutorService: ScheduledExecutorService = PrintOnExceptionScheduledThreadPoolExecutor(),
    private val fallbackCompletionHandler: CompletionHandler? = null,
) : CompletionHandler {
    /**
     * corePoolSize sets the number of pool threads, and their names use threadNamePrefix, which
     * defaults to "FW".
     */
    public constructor(
        corePoolSize: Int,
        threadNamePrefix: String = "FW",
        fallbackCompletionHandler: CompletionHandler? = null,
    ) : this(
        scheduledExecutorService = PrintOnExceptionScheduledThreadPoolExecutor(
            corePoolSize = corePoolSize,
            threadNamePrefix = threadNamePrefix,
        ),
        fallbackCompletionHandler = fallbackCompletionHandler,
    )

    /**
     * Threads come from the given factory, and the pool defaults to one thread.
     */
    public constructor(
        threadFactory: ThreadFactory,
        corePoolSize: Int = 1,
        fallbackCompletionHandler: CompletionHandler? = null,
    ) : this(
        scheduledExecutorService = PrintOnExceptionScheduledThreadPoolExecutor(
            threadFactory = threadFactory,
            corePoolSize = corePoolSize,
        ),
        fallbackCompletionHandler = fallbackCompletionHandler,
    )

    override fun post(runnable: Runnable) {
        // The shutdown case is checked first for its own log message, while the catch still covers
        // a rejection raised by submit itself.
        when (scheduledExecutorService.isShutdown) {
            false -> {
                try {
                    // The Future that submit returns is discarded, so an exception thrown by the
                    // runnable is not rethrown to the caller.
                    scheduledExecutorService.submit(runnable)
                } catch (e: RejectedExecutionException) {
                    L.w(
                        MODULE_NAME,
                        e
                    ) { "post(): Unable to post runnable on scheduled executor service. -> Post runnable on fallback completion handler or main thread handler." }
                    fallbackCompletionHandler.postWithCompletionHandler(runnable)
                }
            }

            else -> {
                L.w(MODULE_NAME) { "post(): Scheduled executor service has been already shutdown. -> Post runnable on fallback completion handler or main thread handler." }
                fallbackCompletionHandler.postWithCompletionHandler(runnable)
            }
        }
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        when (scheduledExecutorService.isShutdown) {
            false -> {
                try {
                    // The delay counts from this call, so 500 with MILLISECONDS runs no sooner
                    // than 500 ms later, and a zero or negative delay asks for immediate
                    // execution.
                    scheduledExecutorService.schedule(runnable, delay, timeUnit)
                } catch (e: RejectedExecutionException) {
                    L.w(
                        MODULE_NAME,
                        e
                    ) { "postDelayed(): Unable to post runnable on scheduled executor service. -> Post runnable on fallback completion handler or main thread handler." }
                    // The rejection happens at call time, so no time has passed yet and the
                    // fallback receives the full original delay.
                    fallbackCompletionHandler.postDelayedWithCompletionHandler(
                        delay = delay,
                        timeUnit = timeUnit,
                        runnable = runnable,
                    )
                }
            }

            else -> {
                L.w(MODULE_NAME) { "postDelayed(): Scheduled executor service has been already shutdown. -> Post runnable on fallback completion handler or main thread handler." }
                fallbackCompletionHandler.postDelayedWithCompletionHandler(
                    delay = delay,
                    timeUnit = timeUnit,
                    runnable = runnable,
                )
            }
        }
    }

    /**
     * shutdownNow interrupts running jobs and drops queued ones, delayed jobs included, while
     * shutdown refuses new jobs and leaves it to the executor's shutdown policy whether pending
     * delayed jobs still run.
     */
    override fun stop(immediately: Boolean) {
        when (immediately) {
            true -> scheduledExecutorService.shutdownNow()
            false -> scheduledExecutorService.shutdown()
        }
    }
}
