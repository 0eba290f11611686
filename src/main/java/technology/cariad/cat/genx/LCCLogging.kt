/*
 * Extension functions on any object that log under the module name GenX, each at one fixed level.
 * Each one resolves the calling class with correctedClassFromThisDoNotUse, builds a LogMessage
 * with that class, the current thread's name and the optional throwable, and passes it to
 * LCCLog.log. The message lambda is handed on without being invoked here. The warning variant
 * instead delegates to the lcclog library's own logWarn.
 */
package technology.cariad.cat.genx

import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn

fun Any.logVerbose(throwable: Throwable? = null, message: () -> String) {
    // The receiver's class is resolved first so that it becomes the record's className. The debug,
    // info and error functions repeat this sequence with only the level changed.
    correctedClassFromThisDoNotUse().also { fromClass ->
        LogMessage(
            moduleName = "GenX",
            logLevel = LogLevel.Verbose,
            message = message,
            throwable = throwable,
            className = fromClass,
            threadName = Thread.currentThread().name,
        ).also { logMessage ->
            LCCLog.log(logMessage)
        }
    }
}

fun Any.logDebug(throwable: Throwable? = null, message: () -> String) {
    correctedClassFromThisDoNotUse().also { fromClass ->
        LogMessage(
            moduleName = "GenX",
            logLevel = LogLevel.Debug,
            message = message,
            throwable = throwable,
            className = fromClass,
            threadName = Thread.currentThread().name,
        ).also { logMessage ->
            LCCLog.log(logMessage)
        }
    }
}

fun Any.logInfo(throwable: Throwable? = null, message: () -> String) {
    correctedClassFromThisDoNotUse().also { fromClass ->
        LogMessage(
            moduleName = "GenX",
            logLevel = LogLevel.Info,
            message = message,
            throwable = throwable,
            className = fromClass,
            threadName = Thread.currentThread().name,
        ).also { logMessage ->
            LCCLog.log(logMessage)
        }
    }
}

fun Any.logWarn(throwable: Throwable? = null, message: () -> String) {
    // Passing moduleName by name makes this call resolve to the imported lcclog logWarn, because
    // this function has no such parameter, so it does not call itself.
    logWarn(moduleName = "GenX", throwable = throwable, message = message)
}

fun Any.logError(throwable: Throwable? = null, message: () -> String) {
    correctedClassFromThisDoNotUse().also { fromClass ->
        LogMessage(
            moduleName = "GenX",
            logLevel = LogLevel.Error,
            message = message,
            throwable = throwable,
            className = fromClass,
            threadName = Thread.currentThread().name,
        ).also { logMessage ->
            LCCLog.log(logMessage)
        }
    }
}
