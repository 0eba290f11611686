/*
 * Sends log lines from Kotlin callers and from native code to one RPALogging sink stored by
 * activate. The v/d/i/w/e helpers find the caller's class, method and line from a stack trace,
 * while jniLog receives the location from native code and trims it. Both paths end in the
 * seven-argument logMessage, which folds the function name into the text and stamps the current
 * time; before activate runs, nothing is logged.
 */
package technology.cariad.cat.remoteparkassist

internal object Logging {
    private const val MODULE_NAME = "RemoteParkAssist"

    private var logging: RPALogging? = null
    private var shortFunctionDeclaration: Boolean = false

    /**
     * shortFunctionDeclaration defaults to true here although the field starts as false, so native
     * function names are shortened unless the caller opts out.
     */
    internal fun activate(rpaLogging: RPALogging, shortFunctionDeclaration: Boolean = true) {
        logging = rpaLogging
        this.shortFunctionDeclaration = shortFunctionDeclaration
        // Runs after the sink and flag are stored, so the native handler is hooked up only once
        // both are set.
        nativeSetCppLogHandler()
    }

    @JvmStatic
    fun jniLog(
        moduleName: String,
        logLevel: Int,
        fileName: String,
        functionName: String,
        lineNumber: Int,
        message: String
    ) {
        val level = with(RPALogging.LogLevel) { logLevel.logLevel }

        // E.g. src/park/Engine.cpp becomes Engine.cpp; a name without a slash is kept whole.
        val strippedFilePath = fileName.substringAfterLast("/")

        // E.g. ns::Engine::run(int) becomes ns::Engine::run() and then run(); only the part before
        // the first parenthesis survives.
        val functionDeclarationWithoutParameterList =
            functionName.substringBefore("(") + "()"

        val shortFunctionName =
            functionDeclarationWithoutParameterList.substringAfterLast("::")

        val logDeclaration =
            if (this.shortFunctionDeclaration) {
                shortFunctionName
            } else {
                functionName
            }

        logMessage(
            moduleName,
            level,
            strippedFilePath,
            logDeclaration,
            lineNumber,
            Thread.currentThread().name,
            message
        )
    }

    internal fun v(message: String) {
        logMessage(RPALogging.LogLevel.VERBOSE, message)
    }

    internal fun d(message: String) {
        logMessage(RPALogging.LogLevel.DEBUG, message)
    }

    internal fun i(message: String) {
        logMessage(RPALogging.LogLevel.INFO, message)
    }

    internal fun w(message: String) {
        logMessage(RPALogging.LogLevel.WARNING, message)
    }

    internal fun e(message: String) {
        logMessage(RPALogging.LogLevel.ERROR, message)
    }

    private fun logMessage(logLevel: RPALogging.LogLevel, message: String) {
        generateLogInformation()?.let {
            logMessage(
                MODULE_NAME,
                logLevel,
                it.className,
                it.functionName,
                it.lineNumber,
                it.threadName,
                message
            )
        } ?: run {
            // No frame outside this object was found, so a fixed warning is logged instead of the
            // message.
            logMessageError()
        }
    }

    private fun logMessage(
        moduleName: String,
        logLevel: RPALogging.LogLevel,
        className: String,
        functionName: String,
        lineNumber: Int,
        threadName: String,
        message: String
    ) {
        // The sink has no function slot, so the name goes in front of the message, e.g. "run():
        // started".
        this.logging?.log(
            moduleName,
            logLevel,
            className,
            lineNumber,
            threadName,
            System.currentTimeMillis(),
            "$functionName: $message"
        )
    }

    private fun logMessageError() {
        logMessage(
            MODULE_NAME,
            RPALogging.LogLevel.WARNING,
            this::class.java.simpleName,
            "logMessageError",
            -1,
            Thread.currentThread().name,
            "Could not log message!"
        )
    }

    private fun generateLogInformation(classNameToIgnoreInStackTrace: String = this::class.java.name)
    : LogInformation? {

        // The first frame not in this object or the optional extra class is the code that called a
        // level helper.
        return Throwable().stackTrace.firstOrNull {
            it.className != classNameToIgnoreInStackTrace &&
                    it.className != this::class.java.name
        }?.let {
            // Keeps the last dotted segment, e.g. a.b.Foo$bar$1 gives Foo$bar$1.
            val className = it.className.split(".").last()
            val functionName = it.methodName
            val lineNumber = it.lineNumber
            val threadName = Thread.currentThread().name

            // Drops the numeric parts of anonymous/nested class names
            val strippedClassName = if (className.contains("$")) {
                // E.g. Foo$bar$1 becomes Foo$bar.
                className.split("$").asSequence().filter { it.toIntOrNull() == null }.joinToString("$")
            } else {
                className
            }

            LogInformation(
                strippedClassName,
                functionName,
                lineNumber,
                threadName
            )
        } ?: run {
            null
        }
    }

    @Suppress("kotlin:S100")
    private external fun nativeSetCppLogHandler()

    private data class LogInformation(
        internal val className: String,
        internal val functionName: String,
        internal val lineNumber: Int,
        internal val threadName: String
    )
}
