/*
 * Stand-in for the two services the car finder part calls through the backend setting (not the
 * real services):
 * - SDP end-to-end navigation, /e2e-navigation/api/v1/app/{vin}/routes: the places and trips saved
 *   for a car (recent, favourite, shared with the car). The state is each car's routes; the caller
 *   must hold an SDP token of the car (issued with MediaLibrary.sdpToken). A route tagged ACTIVE is
 *   the one the car follows: the car's other active routes turn INACTIVE.
 * - Google's Routes API, POST /directions/v2:computeRoutes: computes a route between the origin
 *   and the destination given, along the great circle (no road data here), and answers only the
 *   fields the X-Goog-FieldMask header names, as the real API does (it refuses calls without one).
 */
package backend.standin

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.google.maps.android.SphericalUtil
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.roundToInt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** The routes saved for each car, by VIN: the shape of SDPE2EResponseRouteBodyDto, oldest first. */
class CarNavigation {
    val routes = ConcurrentHashMap<String, MutableList<JsonObject>>()

    fun of(vin: String): MutableList<JsonObject> = routes.getOrPut(vin) { CopyOnWriteArrayList() }
}

/** Points computed along a route, origin and destination included. */
private const val ROUTE_STEPS = 16

internal fun BackendStandIn.carFinderRoutes() {
    val routesOf = "/e2e-navigation/api/v1/app/{vin}/routes"

    /** The car's routes if the caller holds an SDP token of that car, else the error to answer. */
    fun ownRoutes(call: Call): Pair<MutableList<JsonObject>?, Reply?> {
        val vin = call.params.getValue("vin")
        val token = call.headers["authorization"]?.removePrefix("Bearer ")?.trim()
        return when (token?.let { media.sdpTokens[it] }) {
            null -> null to Reply.error(401, "UNAUTHORIZED", "SDP token missing or unknown")
            vin -> navigation.of(vin) to null
            else -> null to Reply.error(403, "FORBIDDEN", "The token is not for $vin")
        }
    }

    /** Tags as given, with SHARED stamping the time and ACTIVE deactivating the car's other routes. */
    fun retag(routes: MutableList<JsonObject>, route: JsonObject, tags: List<String>): JsonObject {
        if ("ACTIVE" in tags) {
            routes.replaceAll { other ->
                val otherTags = other.getValue("tags").jsonArray.map { it.jsonPrimitive.content }
                if ("ACTIVE" !in otherTags) other
                else JsonObject(other + ("tags" to JsonArray((otherTags - "ACTIVE" + "INACTIVE").distinct().map(::JsonPrimitive))))
            }
        }
        val shared = "SHARED" in tags && route["tags"]?.jsonArray?.any { it.jsonPrimitive.content == "SHARED" } != true
        return JsonObject(
            route + ("tags" to JsonArray(tags.map(::JsonPrimitive))) +
                (if (shared) mapOf("sharedTime" to JsonPrimitive(Instant.now().toString())) else emptyMap()),
        )
    }

    route("GET", routesOf) { call ->
        val (routes, refused) = ownRoutes(call)
        if (routes == null) return@route refused!!
        val wanted = call.queryValues["tags[]"].orEmpty()
        val found = routes.reversed().filter { route ->
            wanted.isEmpty() || route.getValue("tags").jsonArray.any { it.jsonPrimitive.content in wanted }
        }
        Reply.json(JsonArray(call.query["count"]?.toInt()?.let { found.take(it) } ?: found))
    }
    route("POST", routesOf) { call ->
        val (routes, refused) = ownRoutes(call)
        if (routes == null) return@route refused!!
        val body = call.json()
        val endPoint = body["endPoint"] ?: return@route Reply.error(400, "BAD_REQUEST", "endPoint is required")
        val tags = body["tags"]?.jsonArray?.map { it.jsonPrimitive.content }
            ?: return@route Reply.error(400, "BAD_REQUEST", "tags are required")
        // A place saved without an origin is a route to itself.
        val created = JsonObject(body + mapOf("id" to JsonPrimitive(UUID.randomUUID().toString()), "startPoint" to (body["startPoint"] ?: endPoint)))
        routes += retag(routes, created, tags)
        Reply.json(routes.last(), 201)
    }
    route("PUT", "$routesOf/{id}") { call ->
        val (routes, refused) = ownRoutes(call)
        if (routes == null) return@route refused!!
        val id = call.params.getValue("id")
        val route = routes.firstOrNull { it["id"]?.jsonPrimitive?.content == id }
            ?: return@route Reply.error(404, "NOT_FOUND", "No route $id")
        val tags = call.json()["tags"]?.jsonArray?.map { it.jsonPrimitive.content }
            ?: return@route Reply.error(400, "BAD_REQUEST", "tags are required")
        val updated = retag(routes, route, tags)
        routes.replaceAll { if (it["id"]?.jsonPrimitive?.content == id) updated else it }
        Reply.json(updated)
    }
    route("DELETE", "$routesOf/{id}") { call ->
        val (routes, refused) = ownRoutes(call)
        if (routes == null) return@route refused!!
        val id = call.params.getValue("id")
        if (routes.removeIf { it["id"]?.jsonPrimitive?.content == id }) Reply(204)
        else Reply.error(404, "NOT_FOUND", "No route $id")
    }

    route("POST", "/directions/v2:computeRoutes") { call ->
        val mask = call.headers["x-goog-fieldmask"]?.split(',')?.map { it.trim() }
            ?: return@route googleError(400, "INVALID_ARGUMENT", "FieldMask is a required parameter.")
        val body = call.json()
        fun point(name: String): LatLng? = body[name]?.jsonObject?.get("location")?.jsonObject?.get("latLng")?.jsonObject
            ?.let { LatLng(it.getValue("latitude").jsonPrimitive.double, it.getValue("longitude").jsonPrimitive.double) }
        val origin = point("origin") ?: return@route googleError(400, "INVALID_ARGUMENT", "origin is required")
        val destination = point("destination") ?: return@route googleError(400, "INVALID_ARGUMENT", "destination is required")
        val path = (0..ROUTE_STEPS).map { SphericalUtil.interpolate(origin, destination, it.toDouble() / ROUTE_STEPS) }
        val route: Map<String, JsonElement> = buildJsonObject {
            if ("routes.distanceMeters" in mask) put("distanceMeters", SphericalUtil.computeLength(path).roundToInt())
            if ("routes.polyline.encodedPolyline" in mask) putJsonObject("polyline") { put("encodedPolyline", PolyUtil.encode(path)) }
        }
        Reply.json(buildJsonObject { putJsonArray("routes") { add(JsonObject(route)) } })
    }
}

/** Google's error body. */
private fun googleError(status: Int, code: String, message: String) = Reply.json(
    buildJsonObject {
        putJsonObject("error") {
            put("code", status)
            put("message", message)
            put("status", code)
        }
    },
    status,
)
