/*
 * Holds a start and an end LocalTime and maps them to and from a JSONObject under the keys "start"
 * and "end". The companion's instantiate reads both keys through the localTime extension and may
 * throw JSONException, while serialize writes the same keys through encode onto a fresh object.
 */
package technology.cariad.cat.utility.time

import java.time.LocalTime

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.localTime
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class LocalTimeInterval(
    val start: LocalTime,
    val end: LocalTime,
) : JSONSerializable {

    companion object : JSONInstantiator<LocalTimeInterval> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): LocalTimeInterval {
            return LocalTimeInterval(
                start = jsonObject.localTime(key = "start"),
                end = jsonObject.localTime(key = "end")
            )
        }
    }

    override fun serialize(): JSONObject {
        return JSONObject()
            .encode(start, key = "start")
            .encode(end, key = "end")
    }
}
