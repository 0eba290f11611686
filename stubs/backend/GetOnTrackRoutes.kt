/*
 * Stand-in for the services that the app's get-on-track part calls
 * (get_on_track/data/remote/GetOnTrackRemoteDataSourceImpl.kt):
 * - SDP driving experiences, authorised by an SDP token of the car (MediaLibrary.sdpToken): the
 *   tracks near a position (/drivingExperiences/tracks), one track's details
 *   (/drivingExperiences/tracks/details/{id}); a car's drivers are those of MemoriesRoutes.kt
 *   (/drivingExperiences/drivers), which its telemetry sessions name;
 * - the gateway's circuit contents (/unica/my/content/circuit-advices|vehicle-setups|squadra-corse-tips)
 *   and the user's track reservations (/contentservice/track/reservations[/{id}]), under /api.
 * Not the real services: the state is the tracks (TrackDetailsDTO's shape), the contents and each
 * user's reservations; the distance of a track is computed from the position asked.
 */
package backend.standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** One circuit: what the tracks list and the details answer are computed from. */
data class Circuit(
    val id: String, val name: String, val city: String, val country: String,
    val latitude: Double, val longitude: Double, val lengthMeters: Double, val turns: Int,
)

/** Tracks, circuit contents and reservations by user. */
class TrackDays {
    val tracks = CopyOnWriteArrayList<Circuit>()
    /** Contents by kind ("circuit-advices", "vehicle-setups", "squadra-corse-tips"): the items answered. */
    val contents = ConcurrentHashMap<String, List<JsonObject>>()
    /** Reservations by id, each with the user who made it. */
    val reservations = ConcurrentHashMap<String, Pair<String, JsonObject>>()
}

/** Great-circle distance in kilometres. */
private fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
    val (p1, p2) = Math.toRadians(lat1) to Math.toRadians(lat2)
    val a = sin((p2 - p1) / 2).pow(2) + cos(p1) * cos(p2) * sin(Math.toRadians(lon2 - lon1) / 2).pow(2)
    return 2 * 6371.0 * asin(sqrt(a))
}

internal fun BackendStandIn.getOnTrackRoutes() {
    /** The VIN the caller's SDP token is for, or the refusal. */
    fun sdpVin(call: Call): Pair<String?, Reply?> {
        val token = call.headers["authorization"]?.removePrefix("Bearer ")?.trim()
        return token?.let { media.sdpTokens[it] }?.let { it to null }
            ?: (null to Reply.error(401, "UNAUTHORIZED", "SDP token missing or unknown"))
    }

    route("GET", "/drivingExperiences/tracks") { call ->
        sdpVin(call).second?.let { return@route it }
        val lat = call.query["latitude"]?.toDouble()
        val lon = call.query["longitude"]?.toDouble()
        val size = call.query["pageSize"]?.toInt() ?: Int.MAX_VALUE
        val page = call.query["pageIndex"]?.toInt() ?: 1 // the app counts pages from 1
        val found = trackDays.tracks
            .filter { t -> call.query["country"]?.let { t.country.equals(it, true) } ?: true }
            .filter { t -> call.query["trackName"]?.let { t.name.contains(it, true) } ?: true }
            .map { t -> t to if (lat != null && lon != null) distanceKm(lat, lon, t.latitude, t.longitude) else 0.0 }
            .sortedBy { it.second }
        Reply.json(JsonArray(found.drop((page - 1) * size).take(size).map { (t, km) ->
            buildJsonObject {
                put("trackId", t.id); put("trackName", t.name); put("trackImageURL", "${call.origin()}/media/tracks/${t.id}.jpg")
                put("trackCity", t.city); put("trackLength", t.lengthMeters); put("trackDistances", km)
                put("trackCountry", t.country); put("trackLatitude", t.latitude); put("trackLongitude", t.longitude)
            }
        }))
    }
    route("GET", "/drivingExperiences/tracks/details/{id}") { call ->
        sdpVin(call).second?.let { return@route it }
        val t = trackDays.tracks.firstOrNull { it.id == call.params["id"] }
            ?: return@route Reply.error(404, "NOT_FOUND", "No track ${call.params["id"]}")
        Reply.json(buildJsonObject {
            put("trackId", t.id); put("trackName", t.name); put("trackCity", t.city)
            put("trackImageURL", "${call.origin()}/media/tracks/${t.id}.jpg"); put("trackAddress", "${t.city}, ${t.country}")
            put("trackTurns", t.turns); put("trackLength", t.lengthMeters); put("trackLatitude", t.latitude); put("trackLongitude", t.longitude)
            put("trackStartPoint", buildJsonObject { put("heading", 0.0); put("trackStartLatitude", t.latitude); put("trackStartLongitude", t.longitude) })
            put("trackDataPoints", JsonArray(emptyList())); put("trackSectorsPoints", JsonArray(emptyList()))
        })
    }
    val my = "/api/unica/my/content"
    for (kind in listOf("circuit-advices", "vehicle-setups", "squadra-corse-tips")) {
        route("GET", "$my/$kind", protected = true) { Reply.json(buildJsonObject { put("items", JsonArray(trackDays.contents[kind].orEmpty())) }) }
    }

    val reservations = "/api/contentservice/track/reservations"
    fun reservation(id: String, body: JsonObject) = JsonObject(body + ("id" to JsonPrimitive(id)))
    fun validate(body: JsonObject): Reply? {
        val track = (body["trackId"] as? JsonPrimitive)?.content
        val date = (body["reservationDate"] as? JsonPrimitive)?.content
        return when {
            trackDays.tracks.none { it.id == track } -> Reply.error(404, "NOT_FOUND", "No track $track")
            date.isNullOrBlank() -> Reply.error(400, "DATE_REQUIRED", "A reservation needs a date")
            (body["driver"] as? JsonPrimitive)?.content.isNullOrBlank() -> Reply.error(400, "DRIVER_REQUIRED", "A reservation needs a driver")
            else -> null
        }
    }
    route("GET", reservations, protected = true) { call ->
        val from = call.query["fromDate"].orEmpty()
        Reply.json(JsonArray(trackDays.reservations.values
            .filter { (user, r) -> user == call.user && r.text("trackId") == call.query["trackId"] && r.text("vin") == call.query["vin"] }
            .map { it.second }
            .filter { it.text("reservationDate")!! >= from }
            .sortedBy { it.text("reservationDate") }))
    }
    route("POST", reservations, protected = true) { call ->
        val body = call.json()
        validate(body)?.let { return@route it }
        val id = UUID.randomUUID().toString()
        trackDays.reservations[id] = call.user to reservation(id, body)
        Reply(201)
    }
    route("GET", "$reservations/{id}", protected = true) { call ->
        val (user, r) = trackDays.reservations[call.params["id"]] ?: return@route Reply.error(404, "NOT_FOUND", "No reservation")
        if (user != call.user) Reply.error(404, "NOT_FOUND", "No reservation") else Reply.json(r)
    }
    route("PUT", "$reservations/{id}", protected = true) { call ->
        val id = call.params.getValue("id")
        if (trackDays.reservations[id]?.first != call.user) return@route Reply.error(404, "NOT_FOUND", "No reservation")
        val body = call.json()
        validate(body)?.let { return@route it }
        trackDays.reservations[id] = call.user to reservation(id, body)
        Reply(200)
    }
    route("DELETE", "$reservations/{id}", protected = true) { call ->
        val id = call.params.getValue("id")
        if (trackDays.reservations[id]?.first != call.user) return@route Reply.error(404, "NOT_FOUND", "No reservation")
        trackDays.reservations.remove(id)
        Reply(204)
    }
}

private val Call.user: String get() = session!!.userId

private fun Call.origin() = "http://${headers["host"]}"

private fun JsonObject.text(name: String) = (this[name] as? JsonPrimitive)?.content
