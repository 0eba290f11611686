/*
 * Maps a domain GeofenceService to GeofenceServiceUI for one length system fixed at construction.
 * Flags and status pass straight through. The radius is formatted through UnitManager in the
 * user's units and rounded. The schedule's end timestamp becomes a translated "until" text.
 * rangeLimit is null when the length system or the geofence definition is missing, and duration is
 * null when the definition, schedule, interval or end is null.
 */
package qualaza.lamborghini.dashboard.ui.dashboard.connected.geofence

import qualaza.lamborghini.core.domain.entities.connected_car.geofence.GeofenceService
import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.utils.Mapper
import qualaza.lamborghini.core.utils.UnitManager
import qualaza.lamborghini.core.utils.roundTo
import qualaza.lamborghini.core.utils.translateKey
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.Date

class GeofenceServiceUIMapper(
    val userLengthSystem: LengthSystem?
) : Mapper<GeofenceService, GeofenceServiceUI> {
    override fun mapTo(objToMap: GeofenceService): GeofenceServiceUI {
        // The final showOver argument applies the same 1000 radius threshold without needing a
        // length system, so it is null only when the definition is missing.
        return GeofenceServiceUI(objToMap.isEnabled, objToMap.status, objToMap.canBePerformed,
                objToMap.isActive, objToMap.requireSpin,
                userLengthSystem?.let { lengthSystem ->
                    objToMap.geofenceDefinition?.let { geofenceDefinition ->
                        UnitManager.getCorrectFormattedLength(geofenceDefinition.radius,
                                lengthSystem).let {
                            // The threshold is tested on the raw radius, not on the formatted
                            // value. A radius of 1500 takes roundTo(1), while 800 takes
                            // roundTo(-1).
                            if (geofenceDefinition.radius >= 1000f)
                                it.roundTo(1) else it.roundTo(-1)
                        }
                    }
                },
                objToMap.geofenceDefinition?.schedule?.interval?.end?.let {
                    // end is read as epoch milliseconds through Date and converted to local date
                    // and time in the device's default zone.
                    val localDateTime =
                            Date(it).toInstant().atZone(ZoneOffset.systemDefault()).toLocalDateTime()
                    val now = LocalDateTime.now()
                    // This formatter is used here only for output, producing a 24-hour HH:mm time.
                    // The parse default has no effect on formatting.
                    val hoursAndMinutesFormatter =
                            DateTimeFormatterBuilder().appendPattern("HH:mm")
                                    .parseDefaulting(ChronoField.HOUR_OF_DAY, 0).toFormatter()
                    // An end on the current day shows only the time, otherwise time and date
                    if (now.dayOfMonth == localDateTime.dayOfMonth && now.month == localDateTime.month) {
                        "mode_on_toggle_until_time".translateKey()
                                .replace("*time*", localDateTime.format(hoursAndMinutesFormatter))
                    } else {
                        // In the other-day case, the single *date* placeholder receives the time
                        // and the dd/MM/yy date joined by one space, with the time first.
                        localDateTime.format(hoursAndMinutesFormatter).let { time ->
                            localDateTime.format(
                                    DateTimeFormatter.ofPattern("dd/MM/yy")
                            ).let { date ->
                                "mode_on_toggle_until_date".translateKey()
                                        .replace("*date*", "$time $date")
                            }
                        }
                    }
                }, userLengthSystem, objToMap.geofenceDefinition?.radius?.let { it >= 1000f })
    }
}
