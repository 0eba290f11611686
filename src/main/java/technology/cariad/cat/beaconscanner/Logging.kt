/*
 * Wraps LCCLog with one extension function per log level. Each entry is tagged with the
 * BeaconScanner module name, the receiver's class as worked out by a library helper, and the
 * calling thread's name. Messages are handed on as lambdas rather than as finished strings.
 * Warnings take a different route from the other levels.
 */
package technology.cariad.cat.beaconscanner

import technology.cariad.cat.lcclog.LCCLog
import technology.cariad.cat.lcclog.LogLevel
import technology.cariad.cat.lcclog.LogMessage
import technology.cariad.cat.lcclog.correctedClassFromThisDoNotUse
import technology.cariad.cat.lcclog.logWarn

/**
 * Every entry written through these functions carries this module name, whatever the receiver is.
 */
private const val MODULE_NAME = "BeaconScanner"

/**
 * The receiver is what the class name is taken from, so call these from the object doing the work.
 * The thread name is read on the calling thread at call time.
 */
internal fun Any.logVerbose(throwable: Throwable? = null, message: () -> String) {
    LCCLog.log(
        LogMessage(
            moduleName = MODULE_NAME,
            logLevel = LogLevel.Verbose,
            message = message,
            throwable = throwable,
            className = correctedClassFromThisDoNotUse(),
            threadName = Thread.currentThread().name
        )
    )
}

internal fun Any.logDebug(throwable: Throwable? = null, message: () -> String) {
    LCCLog.log(
        LogMessage(
            moduleName = MODULE_NAME,
            logLevel = LogLevel.Debug,
            message = message,
            throwable = throwable,
            className = correctedClassFromThisDoNotUse(),
            threadName = Thread.currentThread().name
        )
    )
}

internal fun Any.logInfo(throwable: Throwable? = null, message: () -> String) {
    LCCLog.log(
        LogMessage(
            moduleName = MODULE_NAME,
            logLevel = LogLevel.Info,
            message = message,
            throwable = throwable,
            className = correctedClassFromThisDoNotUse(),
            threadName = Thread.currentThread().name
        )
    )
}

/**
 * Warnings go through the library's own logWarn extension. That call resolves to the library
 * overload because it passes moduleName, which this function has no parameter for, so it does not
 * recurse into itself.
 */
internal fun Any.logWarn(throwable: Throwable? = null, message: () -> String) {
    this.logWarn(
        moduleName = MODULE_NAME,
        throwable = throwable,
        message = message
    )
}

internal fun Any.logError(throwable: Throwable? = null, message: () -> String) {
    LCCLog.log(
        LogMessage(
            moduleName = MODULE_NAME,
            logLevel = LogLevel.Error,
            message = message,
            throwable = throwable,
            className = correctedClassFromThisDoNotUse(),
            threadName = Thread.currentThread().name
        )
    )
}
