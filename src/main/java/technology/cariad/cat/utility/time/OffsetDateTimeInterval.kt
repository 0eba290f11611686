/*
 * Pairs a start and an end OffsetDateTime and maps them to and from a JSONObject under the keys
 * "start" and "end". instantiate reads them with the offsetDateTime extension and may throw
 * JSONException, while serialize writes them back with encode. Data-class equality uses
 * OffsetDateTime.equals, which also compares offsets, so the same instants written with different
 * offsets give unequal intervals.
 */
package technology.cariad.cat.utility.time

import java.time.OffsetDateTime

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.offsetDateTime
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * A pair of [OffsetDateTime]. One defining the start and the second defining the end of the interval.
 */
data class OffsetDateTimeInterval(
    val start: OffsetDateTime,
    val end: OffsetDateTime
) : JSONSerializable {

    companion object : JSONInstantiator<OffsetDateTimeInterval> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): OffsetDateTimeInterval {
            return OffsetDateTimeInterval(
                start = jsonObject.offsetDateTime(key = "start"),
                end = jsonObject.offsetDateTime(key = "end")
            )
        }
    }

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(start, "start")
            .encode(end, "end")
    }
}
