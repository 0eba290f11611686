/*
 * Posts runnables to the main thread's Looper through one shared Handler, and stop only clears
 * this handler's pending work.
 */
package technology.cariad.cat.utility.completion

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * Provides completion handler based on [Handler].
 */
public object MainThreadCompletionHandler : CompletionHandler {
    private val handler = Handler(Looper.getMainLooper())

    override fun post(runnable: Runnable) {
        handler.post(runnable)
    }

    override fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable) {
        handler.postDelayed(runnable, timeUnit.toMillis(delay))
    }

    override fun stop(immediately: Boolean) {
        // A null token removes every callback and message of this handler, and stop(false) does
        // nothing.
        if (immediately) handler.removeCallbacksAndMessages(null)
    }
}
