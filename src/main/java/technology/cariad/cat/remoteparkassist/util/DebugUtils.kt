package technology.cariad.cat.remoteparkassist.util

import technology.cariad.cat.remoteparkassist.Logging

/**
 * Utility class for debugging purposes.
 */
object DebugUtils {

    /**
     * Asserts the given condition to be true. If not, logs the given message as an error.
     *
     * @param condition The condition to be asserted.
     * @param message The message to be logged if the condition is false.
     */
    fun assert(condition: Boolean, message: String) {
        // Only logs; unlike Kotlin's assert this never throws, so execution continues after a
        // failed check.
        if (!condition) {
            Logging.e("assertion failed: $message")
        }
    }

}
