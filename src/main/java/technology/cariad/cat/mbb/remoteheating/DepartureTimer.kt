package technology.cariad.cat.mbb.remoteheating

import java.util.Date

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.mbb.common.filteredDateTime
import technology.cariad.cat.mbb.common.toDateTimeString
import technology.cariad.cat.mbb.common.zeroSeconds
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.boolean
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * A departure time and whether the timer is armed. The server and local serialization use
 * different key names for the armed flag, so each reader must be paired with its matching writer.
 */
data class DepartureTimer(
    val departureTime: Date,
    val isProgrammed: Boolean
) : JSONSerializable
{
    // Reads the server format. A missing or unparseable departureTime throws instead of producing
    // a timer.
    constructor(jsonObject: JSONObject, supportsUTCDateFormat: Boolean) : this(
            departureTime = jsonObject.string("departureTime").filteredDateTime(supportsUTCDateFormat)
                ?: throw JSONException("departureTime invalid"),
            isProgrammed = jsonObject.boolean("timerProgrammedStatus"))

    /**
     * Create a `JSONObject` from this object's values
     *
     * @return Returns a JSONObject containing the serialized values of this object
     */
    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(departureTime, "departureTime")
            .encode(isProgrammed, "programmed")
    }

    /**
     * Create a `JSONObject` for the body of an update call
     *
     * @param timerId the timer id
     * @param supportsUTCDateFormat whether the server supports the UTC date format
     * @return Returns a JSONObject containing the serialized values of this object
     */
    internal fun toJsonBody(timerId: TimerId, supportsUTCDateFormat: Boolean): JSONObject {
        // Seconds are zeroed before formatting, so 07:30:45 is sent as 07:30:00. The keys match
        // the server constructor, not serialize().
        return JSONObject()
           .encode(departureTime.zeroSeconds.toDateTimeString(supportsUTCDateFormat), "departureTime")
           .encode(isProgrammed, "timerProgrammedStatus")
           .encode(timerId.value,"timerID")
    }

    // Reads only the format written by serialize(), not the server payload.
    companion object Deserializer : JSONInstantiator<DepartureTimer>
    {
        override fun instantiate(jsonObject: JSONObject): DepartureTimer {
            return DepartureTimer(
                departureTime = jsonObject.date("departureTime"),
                isProgrammed = jsonObject.boolean("programmed")
            )
        }
    }
}
