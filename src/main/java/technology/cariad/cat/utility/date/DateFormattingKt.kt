/*
 * String helpers that adjust date text around SimpleDateFormat, plus a factory for a root-locale
 * SimpleDateFormat with its zone set.
 */
package technology.cariad.cat.utility.date

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

fun String.normalizeMillis(millisSeparator: String): String {
    val match = Regex("\\" + millisSeparator + "[0-9]*").find(this)
    match?.apply {
        var normalizedMillis = value
        when {
            value.length == 4 -> return this@normalizeMillis
            // Four characters means the separator plus three digits; with separator '.', '.5' pads
            // to '.500' and '.12345' truncates to '.123'.
            value.length < 4 -> for (i in value.length until 4) normalizedMillis += "0"
            else -> normalizedMillis = value.substring(0, 4)
        }
        return this@normalizeMillis.replace(value, normalizedMillis)
    }

    // With no millisecond part, the separator and 000 go in before the first match of the class
    // [Z|+]; with no match the string is returned unchanged.
    val matchTimezone = Regex("[Z|+]").find(this)
    var newString: String? = null
    matchTimezone?.apply {
        newString = StringBuilder(this@normalizeMillis).insert(range.first, "${millisSeparator}000").toString()
    }

    return newString ?: this
}

/**
 * A trailing Z becomes +0000, an offset such as +01:00 becomes +0100 and +01 becomes +0100;
 * anything else passes through unchanged.
 */
fun String.asRfc3339Output(): String {
    if (this.endsWith("Z")) {
        return this.replace("Z", "+0000")
    } else if (Regex(".*[+,-][0,1][0-9][:][0-9][0-9]$").matches(this)) {
        val lastIndex = this.lastIndexOf(":")
        val first = this.substring(0, lastIndex)
        val second = this.substring(lastIndex + 1)
        return first + second
    } else if (Regex(".*[+,-][0,1][0-9]$").matches(this)) {
        return this + "00"
    } else {
        return this
    }
}

fun simpleDateFormatter(format: String, timeZone: TimeZone): SimpleDateFormat {
    return SimpleDateFormat(format, Locale.ROOT).apply {
        setTimeZone(timeZone)
    }
}
