package technology.cariad.cat.logger

import android.util.Log

/**
 * Level of a log message. [rawValue] is the matching [android.util.Log] priority, which
 * DeviceLogSink hands to Log.println and FilteringLogSink compares against its minimum.
 */
enum class LogLevel(val rawValue: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    WARN(Log.WARN),
    ERROR(Log.ERROR)
}
