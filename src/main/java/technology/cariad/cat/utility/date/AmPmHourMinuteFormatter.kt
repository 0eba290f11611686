/*
 * Sets the time pattern to a 12-hour clock with minutes and an AM/PM marker.
 */
package technology.cariad.cat.utility.date

internal class AmPmHourMinuteFormatter : TimeFormatter() {
    override val format = "hh:mm a"
}
