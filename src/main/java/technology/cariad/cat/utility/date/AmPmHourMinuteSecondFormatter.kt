/*
 * Sets the time pattern to a 12-hour clock with seconds and an AM/PM marker.
 */
package technology.cariad.cat.utility.date

internal class AmPmHourMinuteSecondFormatter : TimeFormatter() {
    override val format = "hh:mm:ss a"
}
