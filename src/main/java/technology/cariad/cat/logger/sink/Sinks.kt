package technology.cariad.cat.logger.sink

import technology.cariad.cat.logger.LogLevel

// Cipher transformation used for the encrypted log files, stored as bytes.
internal val ca =
    byteArrayOf(
        65, 69, 83, 47, 79, 70, 66, 47,
        78, 79, 80, 65, 68, 68, 73, 78, 71
    )

/**
 * Maps each level to a one-letter code. Every LogLevel value needs a branch here.
 */
fun getPriority(logLevel: LogLevel): String {
    return when (logLevel) {
        LogLevel.VERBOSE -> "V"
        LogLevel.DEBUG -> "D"
        LogLevel.INFO -> "I"
        LogLevel.WARN -> "W"
        LogLevel.ERROR -> "E"
    }
}
