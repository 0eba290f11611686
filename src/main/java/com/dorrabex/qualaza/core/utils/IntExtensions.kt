package com.dorrabex.qualaza.core.utils

/**
 * Converts a nullable Int to a String or returns null if the value is null.
 *
 * This extension function allows converting an Int? value into a String? safely. If the Int is not
 * null, it will be converted to a String, otherwise, null is returned.
 *
 * Usage example:
 *
 * ```kotlin
 * val number: Int? = 42
 * val numberString: String? = number.toStringOrNull()  // Returns "42"
 *
 * val nullNumber: Int? = null
 * val nullString: String? = nullNumber.toStringOrNull()  // Returns null
 * ```
 */
fun Int?.toStringOrNull(): String? {
    return this?.toString()
}

/**
 * Converts a nullable Int (total milliseconds) to a formatted timer string or returns null if the value is null.
 *
 * This extension function formats an Int? value representing a duration in total milliseconds into a `String?`
 * in the format of `MM:SS:mmm` (minutes, seconds, milliseconds). If the Int is not null, it calculates the minutes,
 * seconds, and milliseconds from the total milliseconds. If the Int is null, it returns null.
 *
 * Usage example:
 *
 * ```kotlin
 * val totalMilliseconds: Int? = 123457
 * val timerString: String? = totalMilliseconds.toTimerOrNull() // Returns "02:03:457"
 *
 * val nullMilliseconds: Int? = null
 * val nullTimerString: String? = nullMilliseconds.toTimerOrNull() // Returns null
 * ```
 */
fun Int?.toTimerOrNull(): String? {
    return this?.let {
        // Minutes are not capped at 59, so 6,000,000 ms gives "100:00:000". Negative input yields
        // negative fields.
        val minutes = it / 60000
        val seconds = (it % 60000) / 1000
        val milliseconds = it % 1000
        // String.format without a Locale uses the default locale, which decides the digits shown.
        String.format("%02d:%02d:%03d", minutes, seconds, milliseconds)
    }
}
