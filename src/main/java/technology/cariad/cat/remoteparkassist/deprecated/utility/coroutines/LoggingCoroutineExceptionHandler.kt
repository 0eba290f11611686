/*
 * Coroutine exception handler that only logs: it writes the exception message followed by the text
 * built by logMessage, and never rethrows.
 */
package technology.cariad.cat.remoteparkassist.deprecated.utility.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

import technology.cariad.cat.remoteparkassist.Logging

/**
 * Logging-only implementation of CoroutineExceptionHandler.
 */
internal open class LoggingCoroutineExceptionHandler(
    private val logMessage: () -> Any
) : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * logMessage runs on every failure, not once at construction; the context is ignored.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Logging.e("Exception: ${exception.message}. ${logMessage()}")
    }
}
