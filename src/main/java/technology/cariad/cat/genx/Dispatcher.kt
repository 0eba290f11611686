/*
 * Runs work on one handler thread named "GenX". Kotlin callers post lambdas, and native code
 * schedules a function pointer and context to be run after a delay through the external execute
 * call. Closing logs the call at verbose level, then stops the thread.
 */
package technology.cariad.cat.genx

import java.io.Closeable
import java.util.concurrent.TimeUnit
import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.utility.completion.HandlerThreadCompletionHandler
import technology.cariad.cat.utility.completion.postDelayedWithCompletionHandler
import technology.cariad.cat.utility.completion.postWithCompletionHandler

@Suppress("unused")
class Dispatcher : Closeable {

    /**
     * Every dispatch overload posts to this one handler.
     */
    private val handler = HandlerThreadCompletionHandler("GenX")

    internal fun dispatch(function: () -> Unit) {
        handler.postWithCompletionHandler(function)
    }

    private fun dispatch(delay: Long, delayUnit: TimeUnit = TimeUnit.MILLISECONDS, function: () -> Unit) {
        handler.postDelayedWithCompletionHandler(delay, delayUnit, function)
    }

    @Suppress("UNUSED")
    fun dispatch(nativeFunc: Long, delayMs: Long, context: Long) {
        dispatch(delayMs) {
            execute(nativeFunc, context)
            // The Int returned by execute is discarded.
            Unit
        }
    }

    @Suppress("KotlinJniMissingFunction")
    private external fun execute(nativeFunc: Long, context: Long): Int

    override fun close() {
        val message = LogMessage(
            "GenX",
            LogLevel.Verbose,
            { "close()" },
            null,
            this.correctedClassFromThisDoNotUse(),
            Thread.currentThread().name,
        )
        LCCLog.log(message)
        // Passes immediately = false rather than forcing an immediate stop.
        handler.stop(immediately = false)
    }
}
