package technology.cariad.cat.utility.worker

import java.util.concurrent.TimeUnit

interface Worker {

    /**
     * May be null, in which case failures are not reported to anyone.
     */
    var delegate: Delegate?

    /**
     * Run a [Runnable] on the background thread.
     */
    fun run(runnable: Runnable)

    /**
     * Run a [Runnable] on the background thread after a [delay].
     */
    fun runDelayed(
        delay: Long,
        timeUnit: TimeUnit,
        runnable: Runnable
    )

    /**
     * Stop/Shutdown the background thread.
     */
    fun stop(immediately: Boolean)

    /**
     * Receives the submitted runnable together with the throwable that ended it.
     */
    interface Delegate {
        fun runnableFailed(
            runnable: Runnable,
            throwable: Throwable
        )
    }
}
