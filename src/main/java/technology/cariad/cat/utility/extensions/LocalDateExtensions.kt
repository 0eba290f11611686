package technology.cariad.cat.utility.extensions

import java.time.LocalDate
import technology.cariad.cat.utility.time.LocalDateFormat

/**
 * Formats the local date as a String using a specific formatter
 */
fun LocalDate.format(localDateFormat: LocalDateFormat): String {
    // The output pattern depends entirely on the LocalDateFormat passed in or chosen by the
    // wrappers below.
    return localDateFormat.format(this)
}

/**
 * Formats the local date in ISO local date format
 */
fun LocalDate.inIsoLocalDateFormat(): String {
    return format(LocalDateFormat.ISO_LOCAL_DATE)
}

/**
 * Formats the local date in ISO date format
 */
fun LocalDate.inIsoDateFormat(): String {
    return format(LocalDateFormat.ISO_DATE)
}
