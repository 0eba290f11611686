/*
 * Supplies the 24-hour hour, minute and second pattern for TimeFormatter.
 */
package technology.cariad.cat.utility.date

class HourMinuteSecondFormatter: TimeFormatter() {

    override val format: String = "HH:mm:ss"
}
