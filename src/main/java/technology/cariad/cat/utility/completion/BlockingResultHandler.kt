package technology.cariad.cat.utility.completion

import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME
import technology.cariad.cat.utility.result.Result

/**
 * Used to synchronously get a result from an asynchronously running completion handler.
 *
 * If using as a completion handler the result can immediately be requested with result.
 * The caller reading result will be blocked until the async completion handler has called
 * invoke().
 *
 */
class BlockingResultHandler<ResultType, ErrorType> : Function1<Result<ResultType, ErrorType>, Unit> {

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
     * Null marks "not yet delivered". Only a non-null Result lets later readers return without
     * waiting.
     */
    private var _result: Result<ResultType, ErrorType>? = null
    private val lock = Object()

    override fun invoke(result: Result<ResultType, ErrorType>) {

        // Resetting the flag here means a result that arrives after an interrupted read is still
        // reported as not interrupted.
        wasInterrupted = false

        // The monitor of lock must be held for notifyAll, otherwise IllegalMonitorStateException
        // is thrown.
        synchronized(lock) {
            _result = result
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
    val result: Result<ResultType, ErrorType>?
        @Synchronized
        get() {

            // If the result is not yet available, block the caller until it is.
            if (_result == null) {
                // @Synchronized on the getter serialises readers on this object. invoke uses only
                // lock, so it never waits behind a blocked reader.
                try {
                    synchronized(lock) {
                        while (_result == null) lock.wait()
                    }
                } catch (exception: Exception) {
                    // Will get InterruptedException when calling lock.wait if Thread.interrupt is called.
                    if (_result == null) {
                        // This runs only when no result was delivered before the interrupt. A
                        // result that arrived in time is still returned.
                        L.w(MODULE_NAME, exception) {
                            "result(): Have been interrupted. -> Set wasInterrupted to true and result to null."
                        }
                        wasInterrupted = true
                    }
                }
            }

            // This is null only if the wait ended by interruption with no result delivered.
            return _result

        }

}
