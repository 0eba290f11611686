/*
 * Stand-in for the HERE location store that the SDK's HERE connector (technology.cariad.cat.
 * hereconnector) talks to under its user data base URL, api/v1/location: the places a user keeps
 * for the car (favourites, home, work, destinations sent to the car). Not the real service: the
 * state is each user's locations; the store gives a new location its id and stamps created and
 * updated times (epoch millis, as the connector reads them). The caller is the user of the bearer
 * token the connect server's OAuth issued.
 */
package vehicle.standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import vehicle.standin.VehicleBackendStandIn.Reply

/** Each user's locations by id, by user id, in the connector's JSON form. */
class HereLocations {
    val byUser = ConcurrentHashMap<String, MutableMap<String, JSONObject>>()

    fun of(userId: String): MutableMap<String, JSONObject> = byUser.getOrPut(userId) { ConcurrentHashMap() }
}

internal fun VehicleBackendStandIn.hereRoutes() {
    fun hereError(status: Int, message: String) = Reply(status, JSONObject().put("error", "Bad Request").put("error_description", message).toString())

    /** The body as a location to keep: with its coordinates checked and the store's metadata. */
    fun stored(call: VehicleBackendStandIn.Call, id: String, createdAt: Long?): JSONObject? {
        val location = call.json()
        val coordinates = location.optJSONObject("coordinates") ?: return null
        if (!coordinates.has("latitude") || !coordinates.has("longitude")) return null
        val now = System.currentTimeMillis()
        return location.put("id", id).put("tags", location.optJSONArray("tags") ?: JSONArray())
            .put("metadata", JSONObject().put("deleted", false).put("createdAt", createdAt ?: now).put("updatedAt", now))
    }

    route("GET", "api/v1/location") { call ->
        val locations = JSONArray(hereLocations.of(call.userId!!).values)
        Reply(200, JSONObject().put("data", locations).toString())
    }
    route("POST", "api/v1/location") { call ->
        val location = stored(call, UUID.randomUUID().toString(), null)
            ?: return@route hereError(400, "coordinates with latitude and longitude are required")
        hereLocations.of(call.userId!!)[location.getString("id")] = location
        Reply(201, location.toString())
    }
    route("PUT", "api/v1/location/{id}") { call ->
        val locations = hereLocations.of(call.userId!!)
        val id = call.params.getValue("id")
        val kept = locations[id] ?: return@route hereError(404, "No location $id")
        val location = stored(call, id, kept.getJSONObject("metadata").getLong("createdAt"))
            ?: return@route hereError(400, "coordinates with latitude and longitude are required")
        locations[id] = location
        Reply(200, location.toString())
    }
    route("DELETE", "api/v1/location/{id}") { call ->
        val id = call.params.getValue("id")
        if (hereLocations.of(call.userId!!).remove(id) != null) Reply(204) else hereError(404, "No location $id")
    }
}
