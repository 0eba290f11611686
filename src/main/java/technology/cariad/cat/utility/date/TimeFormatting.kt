/*
 * Holds one shared instance of each of the four TimeFormatter subclasses, each built lazily on
 * first access, so later callers reuse that same formatter object.
 */
package technology.cariad.cat.utility.date

/**
 * Container for time formatters.
 */
@Deprecated(
    message = "Time is deprecated. Please use LocaleTimeFormat or OffsetTimeFormat instead.",
)
object TimeFormatting {
    val hourMinute: TimeFormatter by lazy { HourMinuteFormatter() }
    val hourMinuteSecond: TimeFormatter by lazy { HourMinuteSecondFormatter() }
    val amPmHourMinute: TimeFormatter by lazy { AmPmHourMinuteFormatter() }
    val amPmHourMinuteSecond: TimeFormatter by lazy { AmPmHourMinuteSecondFormatter() }
}
