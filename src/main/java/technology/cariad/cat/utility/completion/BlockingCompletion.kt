package technology.cariad.cat.utility.completion

import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME

/**
 * Used to synchronously get a result from an asynchronously running completion handler.
 *
 * If using as a completion handler the result can immediately be requested with result.
 * The caller reading result will be blocked until the async completion handler has called
 * invoke().
 *
 */
class BlockingCompletion<ResultType> : Function1<ResultType, Unit> {

    /**
     * Has the waiting for an asynchronous result been interrupted?
     *
     * If so, result will return null.
     * If not, result will return the result passed to invoke().
     *
     */
    var wasInterrupted = false
        internal set

    /**
     * hasResult tells whether invoke() has been called, so a null result is still a result.
     */
    private var _result: ResultType? = null
    @Volatile
    private var hasResult = false
    private val lock = Object()

    override fun invoke(result: ResultType) {

        // Clearing the flag first means a result that arrives after an interrupted read is still
        // reported as not interrupted.
        wasInterrupted = false

        // notifyAll must be called while holding lock's monitor, or it throws
        // IllegalMonitorStateException.
        synchronized(lock) {
            _result = result
            hasResult = true
            lock.notifyAll()
        }

    }

    /**
     * Get the result.
     *
     * Even if an async completion handler calls this before the result is available,
     * it will just wait here.
     *
     * Returns the result passed to invoke(). If wasInterrupted it will return null.
     */
    val result: ResultType?
        @Synchronized
        get() {

            // If the result is not yet available, block the caller until it is.
            if (!hasResult) {
                // The getter's @Synchronized lets one reader wait at a time. invoke never takes
                // that monitor, so a waiting reader never blocks it.
                try {
                    synchronized(lock) {
                        while (!hasResult) lock.wait()
                    }
                } catch (exception: Exception) {
                    // Will get InterruptedException when calling lock.wait if Thread.interrupt is called.
                    if (!hasResult) {
                        L.w(MODULE_NAME, exception) {
                            "result(): Have been interrupted. -> Set wasInterrupted to true and result to null."
                        }
                        wasInterrupted = true
                    }
                }
            }

            // This is null when the wait was interrupted before any result arrived.
            return _result

        }

}
