/*
 * A heating timer that reports whether it is pending or within ten minutes before departure.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.remote_heating

import java.time.LocalDateTime

data class Timer(
    val id: Int,
    val departureTimer: LocalDateTime,
    val isProgrammed: Boolean,
) {

    fun isSet(dateToCheck: LocalDateTime): Boolean {
        return isProgrammed && dateToCheck.isBefore(departureTimer)
    }

    fun isRunning(): Boolean {
        val time = LocalDateTime.now()
        // Departure 08:00 means running strictly between 07:50 and 08:00.
        return isProgrammed && time.isAfter(departureTimer.minusMinutes(10)) && time.isBefore(departureTimer)
    }

}
