/*
 * Supplies the 24-hour hour-and-minute pattern that TimeFormatter works with.
 */
package technology.cariad.cat.utility.date

class HourMinuteFormatter: TimeFormatter() {

    override val format: String = "HH:mm"
}
