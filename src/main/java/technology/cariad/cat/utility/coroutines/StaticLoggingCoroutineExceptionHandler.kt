package technology.cariad.cat.utility.coroutines

/**
 * A single shared handler instance. Like its base class, it rethrows after logging.
 */
object StaticLoggingCoroutineExceptionHandler : LoggingCoroutineExceptionHandler({
    "handleException(): Uncaught exception occurred in coroutines."
})
