/*
 * Pairs a start and an end OffsetTime and maps them to and from a JSONObject under the keys
 * "start" and "end". instantiate reads them with the offsetTime extension and may throw
 * JSONException, while serialize writes them with encode. Data-class equality uses
 * OffsetTime.equals, which also compares offsets, so 09:00Z and 10:00+01:00 are not equal.
 */
package technology.cariad.cat.utility.time

import java.time.OffsetTime

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.offsetTime
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * A pair of [OffsetTime]. One defining the start and the second defining the end of the interval.
 */
data class OffsetTimeInterval(
    val start: OffsetTime,
    val end: OffsetTime,
) : JSONSerializable {

    companion object : JSONInstantiator<OffsetTimeInterval> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): OffsetTimeInterval {
            return OffsetTimeInterval(
                start = jsonObject.offsetTime(key = "start"),
                end = jsonObject.offsetTime(key = "end")
            )
        }
    }

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(start, key = "start")
            .encode(end, key = "end")
    }
}
