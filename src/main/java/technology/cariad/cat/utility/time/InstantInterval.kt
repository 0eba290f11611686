/*
 * Pairs a start and end Instant and maps them to and from a JSONObject under the keys "start" and
 * "end"; instantiate must read the keys serialize writes.
 */
package technology.cariad.cat.utility.time

import java.time.Instant
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.instant
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

data class InstantInterval(
    val start: Instant,
    val end: Instant,
) : JSONSerializable {

    override fun serialize(): JSONObject =
        JSONObject()
            .encode(value = start, key = "start")
            .encode(value = end, key = "end")

    companion object : JSONInstantiator<InstantInterval> {
        // Kotlin has no checked exceptions, so this puts JSONException in the signature Java
        // callers see.
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject): InstantInterval =
            InstantInterval(
                start = jsonObject.instant("start"),
                end = jsonObject.instant("end"),
            )
    }
}
