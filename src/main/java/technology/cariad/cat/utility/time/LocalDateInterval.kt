/*
 * Pairs a start and end LocalDate and maps them to and from a JSONObject under the keys "start"
 * and "end"; nothing checks that start is not after end, and the contains extension treats both
 * ends as inclusive.
 */
package technology.cariad.cat.utility.time

import java.time.LocalDate
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.localDate
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class LocalDateInterval(
    val start: LocalDate,
    val end: LocalDate,
) : JSONSerializable {

    override fun serialize(): JSONObject =
        JSONObject()
            .encode(
                value = start,
                key = "start"
            )
            .encode(
                value = end,
                key = "end"
            )

    companion object : JSONInstantiator<LocalDateInterval> {
        // Kotlin has no checked exceptions, so this exposes JSONException to Java callers.
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): LocalDateInterval =
            LocalDateInterval(
                start = jsonObject.localDate(key = "start"),
                end = jsonObject.localDate(key = "end"),
            )
    }
}
