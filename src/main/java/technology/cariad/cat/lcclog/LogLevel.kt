/*
 * Defines the fixed set of log severities, each pairing an android.util.Log priority constant with
 * a one-letter label.
 */
package technology.cariad.cat.lcclog

import android.util.Log

sealed interface LogLevel {
    /**
     * Priority value taken from android.util.Log, such as Log.WARN or Log.DEBUG.
     */
    val logInt: Int
    val logTag: String

    /**
     * As a data object, its toString is the readable name "Debug", which LogMessage.toString
     * prints.
     */
    data object Debug : LogLevel {
        override val logInt: Int = Log.DEBUG
        override val logTag: String = "D"
    }

    data object Info : LogLevel {
        override val logInt: Int = Log.INFO
        override val logTag: String = "I"
    }

    data object Warn : LogLevel {
        override val logInt: Int = Log.WARN
        override val logTag: String = "W"
    }

    data object Verbose : LogLevel {
        override val logInt: Int = Log.VERBOSE
        override val logTag: String = "V"
    }

    data object Error : LogLevel {
        override val logInt: Int = Log.ERROR
        override val logTag: String = "E"
    }
}
