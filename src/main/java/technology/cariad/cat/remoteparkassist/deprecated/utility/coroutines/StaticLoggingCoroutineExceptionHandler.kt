package technology.cariad.cat.remoteparkassist.deprecated.utility.coroutines

/**
 * CoroutineExceptionHandler implementation that only logs exceptions using a constant message.
 */
internal object StaticLoggingCoroutineExceptionHandler : LoggingCoroutineExceptionHandler(
    { "handleException(): Uncaught exception occurred in coroutines." }
)
