/*
 * A time window that starts at startTime and lasts durationMinutes, plus a limit value that it
 * carries for callers.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.speed_alert

import java.time.LocalDateTime

class SpeedAlertTimer(
    private val startTime: LocalDateTime,
    private val durationMinutes: Int,
    val limit: Int
) {
    fun isRunning(): Boolean {
        val endTime = startTime.plusMinutes(durationMinutes.toLong())
        val now = LocalDateTime.now()

        // The start is inclusive and the end exclusive: a 10:00 start with 30 minutes runs until
        // just before 10:30.
        return !now.isBefore(startTime) && now.isBefore(endTime)
    }

    fun getEndDate(): LocalDateTime = startTime.plusMinutes(durationMinutes.toLong())
}
