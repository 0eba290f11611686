/*
 * Holds the set of destinations returned by one fetch, together with the time it was taken. It can
 * serialize itself and restore itself from that same JSON.
 */
package technology.cariad.cat.mbb.destinationimport

import java.util.Date
import org.json.JSONException
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.date
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable

/**
 * `destinations` is null when no list was returned, which is different from an empty list.
 */
data class DestinationReport(
    val refreshDate: Date = Date(),
    val destinations: List<Destination>?
) : JSONSerializable {

    @Throws(JSONException::class)
    override fun serialize() = JSONObject()
        .encode(refreshDate, "refreshDate")
        .encodeNonNull(destinations, "destinations")

    /**
     * `refreshDate` is mandatory on restore, and any null entries in the list are dropped, so a
     * restored report never contains null destinations.
     */
    companion object Deserializer : JSONInstantiator<DestinationReport> {
        @Throws(JSONException::class)
        override fun instantiate(jsonObject: JSONObject) = DestinationReport(
            refreshDate = jsonObject.date("refreshDate"),
            destinations = jsonObject.listOrNull(Destination, "destinations")
                ?.mapNotNull { it }
        )
    }
}
