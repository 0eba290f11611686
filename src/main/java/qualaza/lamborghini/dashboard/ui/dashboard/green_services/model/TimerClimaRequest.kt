/*
 * Holds an optional climate timer request; every field is null when left out, and the map pairs
 * each ClimaterElementPosition with an on or off flag.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.green_services.model

import java.util.Date
import technology.cariad.cat.mbb.remotedeparturetime.ClimaterElementPosition

data class TimerClimaRequest(

    val id: Int? = null,
    val date: Date? = null,
    val isProgrammed: Boolean? = null,
    val isClimaActive: Boolean? = null,
    val isMirrorHeatingEnblaed: Boolean? = null,
    val climaterElementPosition: Map<ClimaterElementPosition, Boolean>? = null,
)
