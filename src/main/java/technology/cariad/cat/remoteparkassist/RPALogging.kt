/*
 * Declares the logging hook that receives a level, source location, thread, timestamp and message,
 * and maps integer codes to levels.
 */
package technology.cariad.cat.remoteparkassist

interface RPALogging {
    fun log(moduleName: String, logLevel: LogLevel, className: String, lineNumber: Int, threadName: String, millisTimestamp: Long, message: String)

    enum class LogLevel() {
        ERROR, WARNING, INFO, DEBUG, VERBOSE;

        companion object {
            internal val Int.logLevel: LogLevel
                get() {
                    // Codes 0 to 3 map in order; any other value, such as 4 or -1, becomes
                    // VERBOSE.
                    return when (this) {
                        0 -> ERROR
                        1 -> WARNING
                        2 -> INFO
                        3 -> DEBUG

                        else -> VERBOSE
                    }
                }
        }
    }
}
