package technology.cariad.cat.mbb.remoteheating

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.filterNotNullValues
import technology.cariad.cat.utility.extensions.fromInt
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getMap
import technology.cariad.cat.utility.extensions.intEnum
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.deserialize

/**
 * Report describing the state of the departure timers
 *
 * @property heaterMode whether the heater is in economy, normal or comfort mode
 * @property timers data for each departure timer
 */
data class DepartureTimersReport(
    val heaterMode: HeaterMode,
    val timers: Map<TimerId, DepartureTimer>
) : JSONSerializable
{
    // A null entry is skipped. A duplicate timerID keeps the last entry, because associate
    // overwrites. One bad departureTime fails the whole report.
    constructor(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) : this(
        heaterMode = jsonObject.stringEnum<HeaterMode>("departureTimers", "heaterMode"),
        timers = jsonObject.list("departureTimers", "departureTimer") { it }
            .asSequence()
            .filterNotNull()
            .associate {
                it.intEnum<TimerId>("timerID") to DepartureTimer(it, supportsUTCDateFormat)
            }
    )

    companion object Deserializer : JSONInstantiator<DepartureTimersReport>
    {
        override fun instantiate(jsonObject: JSONObject): DepartureTimersReport {
            return DepartureTimersReport(
                    heaterMode = jsonObject.get("heaterMode") { HeaterMode::class.deserialize(it) },
                    timers = jsonObject.getMap(DepartureTimer.Deserializer, "timers")
                            .mapKeys {
                                // Keys are decimal strings of TimerId.value, as serialize() writes
                                // them. A non-numeric or unrecognised key throws rather than being
                                // dropped.
                                it.key.toIntOrNull()?.let { id -> TimerId::class.fromInt(id) }
                                        ?: throw JSONException("Invalid Departure timer id $it in $jsonObject")
                            }
                            .filterNotNullValues()
            )
        }
    }

    /**
     * Create a JSONObject from this object's values
     *
     * @return The JSON serialized from this object
     */
    override fun serialize(): JSONObject {
        // JSON object keys must be strings, so ids are written as text, e.g. 1 becomes "1".
        return JSONObject()
            .encode(heaterMode, "heaterMode")
            .encode(timers.mapKeys { (timerId, _) -> timerId.value.toString() },"timers")
    }

    /**
     * Select the next departure timer that is scheduled to fire
     *
     * @param date if specified, find the timer to fire after this date, else find the next
     * upcoming timer
     * @param validTimerIds if specified, only consider this subset of the timers for activation
     *
     * @return the id of the next (or upcoming, if date is null) departure timer, assuming
     * any are active and (after date, if defined)
     */
    @JvmOverloads
    fun nextProgrammedTimerId(
            date: Date? = null,
            validTimerIds: List<TimerId> = TimerId.values().toList()
    ): TimerId? {
        // The comparison is strict, so a timer set exactly at date is excluded. With no date, past
        // programmed timers still qualify.
        val timersProgrammed = timers.filter { (id, timer) ->
            id in validTimerIds
                    && timer.isProgrammed
                    && date?.let { timer.departureTime.after(it) } ?: true
        }
        // The earliest departure wins. This is null when no timer qualifies.
        val nextTimeEntry = timersProgrammed.minByOrNull { it.value.departureTime }
        return nextTimeEntry?.key
    }
}
