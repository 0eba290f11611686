/*
 * Stand-in for the gateway's pre-owned stock route that beyond's "your next" calls
 * (BeyondDataSourceImp.getPreOwnedAvailable, /unica/my/pre-owned/available): the dealers' used cars
 * near a position. Not the real service: the state is the cars offered (CarPreOwnedItemDTO's shape,
 * each with its dealer's point); an answer holds those within maxDistance km of lat/lon, nearest
 * first, with their distance, one page of pageSize from pageNumber 1.
 */
package backend.standin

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
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class PreOwnedStock {
    /** The cars offered, as CarPreOwnedItemDTO with dealer.point {lat, lon}. */
    val cars: MutableList<JsonObject> = CopyOnWriteArrayList()

    companion object {
        const val DEFAULT_PAGE_SIZE = 10

        /** Great-circle distance in km. */
        fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }
    }
}

internal fun BackendStandIn.preOwnedRoutes() {
    route("GET", "/api/unica/my/pre-owned/available", protected = true) { call ->
        val lat = call.query["lat"]?.toDoubleOrNull() ?: return@route Reply.error(400, "BAD_REQUEST", "lat missing")
        val lon = call.query["lon"]?.toDoubleOrNull() ?: return@route Reply.error(400, "BAD_REQUEST", "lon missing")
        val maxDistance = call.query["maxDistance"]?.toDoubleOrNull() ?: Double.MAX_VALUE
        val page = call.query["pageNumber"]?.toInt() ?: 1
        val size = call.query["pageSize"]?.toInt() ?: PreOwnedStock.DEFAULT_PAGE_SIZE
        val near = preOwned.cars.mapNotNull { car ->
            val point = car["dealer"]?.jsonObject?.get("point")?.jsonObject ?: return@mapNotNull null
            val distance = PreOwnedStock.distanceKm(
                lat, lon, point["lat"]!!.jsonPrimitive.doubleOrNull ?: return@mapNotNull null, point["lon"]!!.jsonPrimitive.doubleOrNull ?: return@mapNotNull null,
            )
            if (distance > maxDistance) null else JsonObject(car + ("distanceInKm" to JsonPrimitive(distance)))
        }.sortedBy { it["distanceInKm"]!!.jsonPrimitive.doubleOrNull }
        Reply.json(buildJsonObject { put("items", JsonArray(near.drop((page - 1) * size).take(size))) })
    }
}
