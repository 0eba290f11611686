/*
 * Runs posted runnables on one HandlerThread's Looper through an Android Handler, and starts that
 * thread at construction unless it is already running. Both post paths check isAlive first and
 * send work to the fallback once the thread has stopped. Delayed work is queued on the looper, so
 * it holds no thread while waiting.
 */
package technology.cariad.cat.utility.completion

import android.os.Handler
import android.os.HandlerThread
import java.util.concurrent.TimeUnit
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME

/**
 * Provides completion handler based on [HandlerThread].
 *
 * @property handlerThread Handler thread that should be used.
 */
public class HandlerThreadCompletionHandler internal constructor(
    private val handlerThread: HandlerThread,
    @Suppress("MemberVisibilityCanBePrivate")
    private val fallbackCompletionHandler: CompletionHandler? = null,
) : CompletionHandler {
    /**
     * Creates a single thread named exactly threadNamePrefix, with "FW" as the default.
     */
    public constructor(
        threadNamePrefix: String = "FW",
        fallbackCompletionHandler: CompletionHandler? = null,
    ) : this(
        handlerThread = HandlerThread(threadNamePrefix),
        fallbackCompletionHandler = fallbackCompletionHandler,
    )

    /**
     * The isAlive check avoids starting a thread a second time, which Thread.start rejects when a
     * thread that is already running is passed in.
     */
    init {
        if (!handlerThread.isAlive) {
            handlerThread.start()
        }
    }

    /**
     * HandlerThread.getLooper blocks until the thread has prepared its looper, and the default
     * synchronized lazy means concurrent first posts share one Handler.
     */
    private val handler: Handler by lazy {
        // Create handler when it is accessed for the first time.
        Handler(handlerThread.looper)
    }

    override fun post(runnable: Runnable) {
        when (handlerThread.isAlive) {
            true -> handler.post(runnable)
            false -> {
                // Handler thread has been already stopped.
                L.w(MODULE_NAME) { "post(): 'HandlerThread' has been already stopped. -> Post runnable on fallback completion handler or main thread handler." }
                fallbackCompletionHandler.postWithCompletionHandler(runnable)
            }
        }
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        when (handlerThread.isAlive) {
            // The delay is turned into milliseconds for the Handler, so 3 with SECONDS becomes
            // 3000.
            true -> handler.postDelayed(runnable, timeUnit.toMillis(delay))
            false -> {
                // Handler thread has been already stopped.
                L.w(MODULE_NAME) { "postDelayed(): 'HandlerThread' has been already stopped. -> Post runnable on fallback completion handler or main thread handler." }
                fallbackCompletionHandler.postDelayedWithCompletionHandler(
                    delay = delay,
                    timeUnit = timeUnit,
                    runnable = runnable,
                )
            }
        }
    }

    /**
     * quit discards every pending message, while quitSafely still delivers messages already due
     * and drops those scheduled for later.
     */
    override fun stop(immediately: Boolean) {
        when (immediately) {
            true -> handlerThread.quit()
            false -> handlerThread.quitSafely()
        }
    }
}
