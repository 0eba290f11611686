/*
 * Logs uncaught coroutine exceptions as GenX error entries. It extends
 * AbstractCoroutineContextElement with the CoroutineExceptionHandler key, so a coroutine context
 * that contains it finds it as its exception handler. The context then routes uncaught failures to
 * handleException.
 */
package technology.cariad.cat.genx

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse

class CoroutineExceptionLogger(private val manager: VehicleManagerImpl) : AbstractCoroutineContextElement(
    CoroutineExceptionHandler
), CoroutineExceptionHandler {

    /**
     * Only logs, and never rethrows. The entry carries the exception, the manager's class and the
     * name of the thread that runs the handler, with the message text produced lazily by
     * CoroutineCrashedMessage.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LCCLog.log(
            LogMessage(
                "GenX",
                LogLevel.Error,
                CoroutineCrashedMessage,
                exception,
                manager.correctedClassFromThisDoNotUse(),
                Thread.currentThread().name
            )
        )
    }
}
