package technology.cariad.cat.utility.completion

import java.util.concurrent.TimeUnit

/**
 * Provides methods to run a runnable immediately or delayed, and to stop running them.
 */
interface CompletionHandler {
    /**
     * Enqueue the given runnable to run immediately.
     */
    fun post(runnable: Runnable)

    /**
     * Enqueue the given runnable to run **after** at least [delay] in [timeUnit].
     */
    fun postDelayed(delay: Long, timeUnit: TimeUnit, runnable: Runnable)

    /**
     * Cancel all enqueued runnables.
     */
    fun stop(immediately: Boolean)
}

/**
 * Enqueue the given runnable to run immediately.
 */
fun CompletionHandler.post(runnable: () -> Unit) {
    // The explicit Runnable makes this call resolve to the interface member rather than this
    // extension.
    post(Runnable { runnable() })
}

/**
 * Enqueue the given runnable to run **after** at least [delay] in [timeUnit].
 */
fun CompletionHandler.postDelayed(delay: Long, timeUnit: TimeUnit, runnable: () -> Unit) {
    postDelayed(
        delay,
        timeUnit,
        Runnable { runnable() }
    )
}

/**
 * A null handler means the runnable runs through MainThreadCompletionHandler.
 */
fun CompletionHandler?.postWithCompletionHandler(
    runnable: Runnable
) {
    if (this != null) {
        post(runnable)
    } else {
        MainThreadCompletionHandler.post(runnable)
    }
}

/**
 * Lambda overload that wraps the lambda in a Runnable.
 */
fun CompletionHandler?.postWithCompletionHandler(
    runnable: () -> Unit
) {
    postWithCompletionHandler(
        Runnable { runnable() }
    )
}

/**
 * Null falls back to MainThreadCompletionHandler, the same as the immediate variant.
 */
fun CompletionHandler?.postDelayedWithCompletionHandler(
    delay: Long,
    timeUnit: TimeUnit,
    runnable: Runnable
) {
    if (this != null) {
        postDelayed(delay, timeUnit, runnable)
    } else {
        MainThreadCompletionHandler.postDelayed(delay, timeUnit, runnable)
    }
}

fun CompletionHandler?.postDelayedWithCompletionHandler(
    delay: Long,
    timeUnit: TimeUnit,
    runnable: () -> Unit
) {
    postDelayedWithCompletionHandler(
        delay,
        timeUnit,
        Runnable { runnable() }
    )
}
