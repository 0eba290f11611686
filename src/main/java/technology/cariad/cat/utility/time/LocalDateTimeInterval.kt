/*
 * Pairs a start and end LocalDateTime and maps them to and from a JSONObject under the keys
 * "start" and "end"; instantiate reads the keys serialize writes, and contains treats both ends as
 * inclusive.
 */
package technology.cariad.cat.utility.time

import java.time.LocalDateTime
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.localDateTime
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class LocalDateTimeInterval(
    val start: LocalDateTime,
    val end: LocalDateTime,
) : JSONSerializable {

    override fun serialize(): JSONObject =
        JSONObject()
            .encode(value = start, key = "start")
            .encode(value = end, key = "end")

    companion object : JSONInstantiator<LocalDateTimeInterval> {
        // Kotlin has no checked exceptions, so this exposes JSONException to Java callers.
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): LocalDateTimeInterval =
            LocalDateTimeInterval(
                start = jsonObject.localDateTime("start"),
                end = jsonObject.localDateTime("end"),
            )
    }
}
