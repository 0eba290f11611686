package technology.cariad.cat.lcclog

import android.os.Build

/**
 * Convenience function for logging a message at [LogLevel.Verbose] in the receiver class.
 *
 * Sample usage:
 * ```
 * logVerbose("MyModule") {"My verbose message"}
 * logVerbose("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun Any.logVerbose(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The message lambda is passed on without being invoked here. Whether and when it runs is
    // decided by LCCLog.log.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Verbose,
            message,
            throwable,
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Verbose] in the receiver class.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logVerbose("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> Any.logVerbose(moduleName: String, result: Result<T>, message: () -> String) {
    // On success exceptionOrNull() is null, so the message is logged with no throwable attached.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Verbose,
            message,
            result.exceptionOrNull(),
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Verbose] in the current static context.
 *
 * Sample usage:
 * ```
 * logVerbose("MyModule") {"My verbose message"}
 * logVerbose("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun logVerbose(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The thread is read once, so the stack search and the reported thread name refer to the same
    // calling thread.
    val thread = Thread.currentThread()
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Verbose,
            message,
            throwable,
            correctedClassNameFromStackWalkerOrStackTraceDoNotUse(thread),
            thread.name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Verbose] in the current static context.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logVerbose("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> logVerbose(moduleName: String, result: Result<T>, message: () -> String) {
    // This delegation adds one more frame, but it belongs to LogFunctionsKt, so the stack search
    // skips it and still reports the real caller.
    logVerbose(moduleName, result.exceptionOrNull(), message)
}

/**
 * Convenience function for logging a message at [LogLevel.Debug] in the receiver class.
 *
 * Sample usage:
 * ```
 * logDebug("MyModule") {"My debug message"}
 * logDebug("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun Any.logDebug(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The class name comes from the receiver, not from the call stack, and the thread name is
    // captured at call time.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Debug,
            message,
            throwable,
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Debug] in the receiver class.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logDebug("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> Any.logDebug(moduleName: String, result: Result<T>, message: () -> String) {
    // On success exceptionOrNull() is null, so the message is logged with no throwable attached.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Debug,
            message,
            result.exceptionOrNull(),
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Debug] in the current static context.
 *
 * Sample usage:
 * ```
 * logDebug("MyModule") {"My debug message"}
 * logDebug("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun logDebug(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The thread is read once, so the stack search and the reported thread name refer to the same
    // calling thread.
    val thread = Thread.currentThread()
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Debug,
            message,
            throwable,
            correctedClassNameFromStackWalkerOrStackTraceDoNotUse(thread),
            thread.name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Debug] in the current static context.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logDebug("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> logDebug(moduleName: String, result: Result<T>, message: () -> String) {
    // The extra frame from this delegation is in LogFunctionsKt and is skipped by the stack
    // search, like any other log function frame.
    logDebug(moduleName, result.exceptionOrNull(), message)
}

/**
 * Convenience function for logging a message at [LogLevel.Info] in the receiver class.
 *
 * Sample usage:
 * ```
 * logInfo("MyModule") {"My info message"}
 * logInfo("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun Any.logInfo(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The class name comes from the receiver, not from the call stack, and the thread name is
    // captured at call time.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Info,
            message,
            throwable,
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Info] in the receiver class.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logInfo("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> Any.logInfo(moduleName: String, result: Result<T>, message: () -> String) {
    // On success exceptionOrNull() is null, so the message is logged with no throwable attached.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Info,
            message,
            result.exceptionOrNull(),
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Info] in the current static context.
 *
 * Sample usage:
 * ```
 * logInfo("MyModule") {"My info message"}
 * logInfo("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun logInfo(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The thread is read once, so the stack search and the reported thread name refer to the same
    // calling thread.
    val thread = Thread.currentThread()
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Info,
            message,
            throwable,
            correctedClassNameFromStackWalkerOrStackTraceDoNotUse(thread),
            thread.name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Info] in the current static context.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logInfo("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> logInfo(moduleName: String, result: Result<T>, message: () -> String) {
    // The extra frame from this delegation is in LogFunctionsKt and is skipped by the stack
    // search, like any other log function frame.
    logInfo(moduleName, result.exceptionOrNull(), message)
}

/**
 * Convenience function for logging a message at [LogLevel.Warn] in the receiver class.
 *
 * Sample usage:
 * ```
 * logWarn("MyModule") {"My warn message"}
 * logWarn("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun Any.logWarn(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The class name comes from the receiver, not from the call stack, and the thread name is
    // captured at call time.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Warn,
            message,
            throwable,
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Warn] in the receiver class.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logWarn("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> Any.logWarn(moduleName: String, result: Result<T>, message: () -> String) {
    // The receiver is passed on implicitly, so the class name still comes from this object rather
    // than from the stack.
    logWarn(moduleName, result.exceptionOrNull(), message)
}

/**
 * Convenience function for logging a message at [LogLevel.Warn] in the current static context.
 *
 * Sample usage:
 * ```
 * logWarn("MyModule") {"My warn message"}
 * logWarn("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun logWarn(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The thread is read once, so the stack search and the reported thread name refer to the same
    // calling thread.
    val thread = Thread.currentThread()
    LCCLog.log(
        logMessage = LogMessage(
            moduleName,
            LogLevel.Warn,
            message,
            throwable,
            correctedClassNameFromStackWalkerOrStackTraceDoNotUse(thread),
            thread.name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Warn] in the current static context.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logWarn("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> logWarn(moduleName: String, result: Result<T>, message: () -> String) {
    // The extra frame from this delegation is in LogFunctionsKt and is skipped by the stack
    // search, like any other log function frame.
    logWarn(moduleName, result.exceptionOrNull(), message)
}

/**
 * Convenience function for logging a message at [LogLevel.Error] in the receiver class.
 *
 * Sample usage:
 * ```
 * logError("MyModule") {"My error message"}
 * logError("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun Any.logError(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The class name comes from the receiver, not from the call stack, and the thread name is
    // captured at call time.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Error,
            message,
            throwable,
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Error] in the receiver class.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logError("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> Any.logError(moduleName: String, result: Result<T>, message: () -> String) {
    // On success exceptionOrNull() is null, so the message is logged with no throwable attached.
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Error,
            message,
            result.exceptionOrNull(),
            correctedClassFromThisDoNotUse(),
            Thread.currentThread().name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Error] in the current static context.
 *
 * Sample usage:
 * ```
 * logError("MyModule") {"My error message"}
 * logError("MyModule", myException) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param throwable Any Throwable that should be logged with this message.
 * @param message The function to generate the log message.
 */
fun logError(moduleName: String, throwable: Throwable? = null, message: () -> String) {
    // The thread is read once, so the stack search and the reported thread name refer to the same
    // calling thread.
    val thread = Thread.currentThread()
    LCCLog.log(
        LogMessage(
            moduleName,
            LogLevel.Error,
            message,
            throwable,
            correctedClassNameFromStackWalkerOrStackTraceDoNotUse(thread),
            thread.name
        )
    )
}

/**
 * Convenience function for logging a message at [LogLevel.Error] in the current static context.
 *
 * The message is always logged; if [result] represents a failure, its throwable is logged with it.
 *
 * Sample usage:
 * ```
 * logError("MyModule", myResult) {"My error message"}
 * ```
 *
 * @param moduleName The name that should be used for the log message.
 * @param result The result of some kind of operation whose error should be logged.
 * @param message The function to generate the log message.
 */
fun <T> logError(moduleName: String, result: Result<T>, message: () -> String) {
    // The extra frame from this delegation is in LogFunctionsKt and is skipped by the stack
    // search, like any other log function frame.
    logError(moduleName, result.exceptionOrNull(), message)
}

/**
 * Returns the corrected name of the first class on the call stack that is not one of the log functions,
 * using the StackWalker where available and the thread's stack trace otherwise.
 */
internal fun correctedClassNameFromStackWalkerOrStackTraceDoNotUse(currentThread: Thread): String =
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) StackWalker.getInstance()
        .walk { frames ->
            frames.dropWhile { it.className.endsWith("LogFunctions") || it.className.endsWith("LogFunctionsKt") }
                .findFirst()
                .map {
                    // On API 34 and above the StackWalker path is used. walk returns an Optional,
                    // and orElseGet { null } turns an empty result into null so that the stack
                    // trace fallback below still runs.
                    correctedClassNameDoNotUse(it.className)
                }
        }.orElseGet { null }
    else null)
        ?: currentThread.stackTrace
            .dropWhile {
                // dropWhile only strips leading frames, so the first frame that is neither a
                // getStackTrace* call, a VMStack frame, nor in a LogFunctions/LogFunctionsKt class
                // is taken as the caller. first() throws NoSuchElementException if every frame matches.
                it.methodName.startsWith("getStackTrace")
                        || it.className == "dalvik.system.VMStack"
                        || it.className.endsWith("LogFunctions")
                        || it.className.endsWith("LogFunctionsKt")
            }
            .first()
            .className
            .let { correctedClassNameDoNotUse(it) }

/**
 * This takes the runtime class of the receiver, so an instance of a subclass logs the subclass
 * name. Inside a Kotlin lambda, this is the enclosing instance, so the name is that of the
 * enclosing class. No stack walk is needed.
 */
internal fun Any.correctedClassFromThisDoNotUse(): String {
    return correctedClassNameDoNotUse(javaClass.name)
}

/**
 * Reduces a fully qualified class name to its simple name, dropping numeric anonymous class parts
 * and a trailing "Kt".
 */
internal fun correctedClassNameDoNotUse(className: String): String {
    // Example: "a.b.Foo$1$Bar" gives "Foo$Bar", and "a.b.LogFunctionsKt" gives "LogFunctions". An
    // empty string gives "".
    return className.split(".")
        .last()
        .let {
            // Only numeric segments are removed. "Main$onCreate$1" becomes "Main$onCreate", and a
            // segment too large for Int is kept.
            if (it.contains("$")) {
                it.split("$")
                    .filterNot { name -> name.toIntOrNull() != null }
                    .joinToString("$")
            } else it
        }
        .removeSuffix("Kt")
}
