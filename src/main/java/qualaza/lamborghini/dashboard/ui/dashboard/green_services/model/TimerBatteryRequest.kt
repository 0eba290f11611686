/*
 * Holds the values for one battery timer request, keyed by id; only id and isProgrammed must be
 * given, and every other field is null when left out.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.model

import java.time.DayOfWeek
import java.util.Date
import technology.cariad.cat.mbb.common.Time

data class TimerBatteryRequest(

    val id: Int,
    val date: Date? = null,
    val departureTime: Time? = null,
    val weekDays: Set<DayOfWeek>? = null,
    val isCyclic: Boolean? = null,
    val isProgrammed: Boolean,
    val isClimaActive: Boolean? = null,
    val isPreferredChargedTime: Boolean? = null,
    val nightRateTimeStart: Time? = null,
    val nightRateTimeEnd: Time? = null,
)
