package technology.cariad.cat.utility.coroutines

/**
 * A single shared handler instance. Like its base class, it only logs.
 */
object StaticLoggingCoroutineExceptionHandler : LoggingCoroutineExceptionHandler({
    "handleException(): Uncaught exception occurred in coroutines."
})
