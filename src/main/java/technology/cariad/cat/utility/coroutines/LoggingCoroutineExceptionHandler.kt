/*
 * Implements a coroutine exception handler that reports uncaught coroutine exceptions as errors,
 * building the message from the supplied lambda.
 */
package technology.cariad.cat.utility.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.extensions.MODULE_NAME

open class LoggingCoroutineExceptionHandler(private val logMessage: () -> Any) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // The context is unused; the exception is handed to the logger and is not rethrown.
        L.e(MODULE_NAME, exception, logMessage)
    }

}
