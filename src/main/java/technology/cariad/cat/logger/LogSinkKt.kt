/*
 * Shared month-day timestamp format with milliseconds; a SimpleDateFormat keeps mutable state
 * between calls.
 */
package technology.cariad.cat.logger

import java.text.SimpleDateFormat
import java.util.Locale

val LOG_DATE_FORMAT = SimpleDateFormat("MM-dd HH:mm:ss:SSS", Locale.US)
