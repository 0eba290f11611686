/*
 * Stand-in for the gateway routes of the home part: the selected car's dashboard
 * (/unica/my/dashboard), the choice of that car (GET /unica/my/vehicles/{identifier}), its images,
 * dashboard settings and vehicle info (/unica/my/vehicles/...),
 * the order timeline (/unica/idp/dashboard/orders/...), the system status, the picklists
 * (/dataservice/picklists), the dealers (/unica/dealers, /unica/my/dealers[/favourite]) and the
 * "last open" record (/unica/stats/last-open), and the SDP's count of each car's driving experiences
 * (/drivingExperiences). The state is each user's cars (the dashboard JSON of
 * each, in the shape of MyDashboardDTO), which one the dashboard shows, their images and order
 * timelines, the dealers and each user's favourites. Not the real service: shapes are those the
 * home, dealer and stats data sources read.
 */
package backend.standin

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** How many sessions of each kind a car holds (the SDP's summary of one VIN). */
data class DrivingExperiences(val telemetrySessions: Int, val memoriesSessions: Int, val boardDiaries: Int, val dashcamSessions: Int)

class Dashboards {
    /** Each user's cars, by user id: the dashboard of each (MyDashboardDTO's shape), in order. */
    val cars = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** The identifier of the car each user's dashboard shows; without one, their first car. */
    val selected = ConcurrentHashMap<String, String>()

    /** Images of each car ({type, url}), by identifier. */
    val images = ConcurrentHashMap<String, List<JsonObject>>()

    /** Timeline items of each order (IdpTimelineItemDTO's shape), by order number. */
    val timelines = ConcurrentHashMap<String, List<JsonObject>>()

    /** Maintenance notices by language; a language with one makes the system "under maintenance". */
    val maintenance = ConcurrentHashMap<String, JsonObject>()

    /** Picklists (PicklistDTO's shape). */
    val picklists: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Dealers (DealerDetailsDTO's shape), by id. */
    val dealers = ConcurrentHashMap<String, JsonObject>()

    /** Each user's dealers, by user id: dealer id to whether it is their favourite. */
    val myDealers = ConcurrentHashMap<String, MutableMap<String, Boolean>>()

    /** Each user's driving experiences, by user id then VIN. */
    val experiences = ConcurrentHashMap<String, MutableMap<String, DrivingExperiences>>()

    /** When each user last opened the app (epoch millis), by user id. */
    val lastOpens = ConcurrentHashMap<String, MutableList<Long>>()

    fun addCar(userId: String, dashboard: JsonObject): JsonObject =
        dashboard.also { cars.getOrPut(userId) { CopyOnWriteArrayList() } += it }

    fun carsOf(userId: String): List<JsonObject> = cars[userId].orEmpty()

    /** The car whose vin, ownership id or order number is [identifier]. */
    fun carOf(userId: String, identifier: String): JsonObject? = carsOf(userId).firstOrNull { identifier in it.identifiers() }

    fun dashboardOf(userId: String): JsonObject? =
        selected[userId]?.let { carOf(userId, it) } ?: carsOf(userId).firstOrNull()

    /** Sets the fields of [changes] on the user's [car]. */
    fun update(userId: String, car: JsonObject, changes: Map<String, JsonElement>) {
        val list = cars.getValue(userId)
        list[list.indexOf(car)] = JsonObject(car + changes)
    }

    private fun JsonObject.identifiers() = listOf("vin", "ownershipId", "orderNumber").mapNotNull { this[it]?.jsonPrimitive?.contentOrNull }
}

/** The DealerDTO a dashboard holds for a dealer (DealerDetailsDTO's shape). */
private fun JsonObject.asDashboardDealer(): JsonObject {
    val dealer = this
    return buildJsonObject {
        put("id", dealer.getValue("id"))
        put("name", dealer["companyName"] ?: JsonNull)
        put("phone", dealer["phone"] ?: JsonNull)
        put("email", dealer["mail"] ?: JsonNull)
        put("dealerCode", dealer["dealerCode"] ?: JsonNull)
        put("address", buildJsonObject {
            put("street", dealer["address"] ?: JsonNull)
            put("city", dealer["city"] ?: JsonNull)
            put("country", dealer["countryCode"] ?: JsonNull)
        })
    }
}

internal fun BackendStandIn.homeRoutes() {
    val api = "/api/unica"
    route("GET", "$api/my/dashboard", protected = true) { call ->
        dashboards.dashboardOf(call.session!!.userId)?.let { Reply.json(it) }
            ?: Reply.error(404, "DASHBOARD_NOT_FOUND", "No car in the garage of ${call.session.userId}")
    }
    // Choosing a car of the garage for the dashboard: it answers that car's dashboard, which the dashboard shows from then on.
    route("GET", "$api/my/vehicles/{identifier}", protected = true) { call ->
        val userId = call.session!!.userId
        val car = dashboards.carOf(userId, call.params.getValue("identifier"))
            ?: return@route Reply.error(404, "VEHICLE_NOT_FOUND", "${call.params["identifier"]} is not in the garage")
        dashboards.selected[userId] = call.params.getValue("identifier")
        Reply.json(car)
    }
    route("PUT", "$api/my/vehicles/{vin}", protected = true) { call ->
        val userId = call.session!!.userId
        val car = dashboards.carOf(userId, call.params.getValue("vin"))
            ?: return@route Reply.error(404, "VEHICLE_NOT_FOUND", "${call.params["vin"]} is not in the garage")
        val body = call.json()
        val changes = mutableMapOf<String, JsonElement>()
        body["licensePlate"]?.jsonPrimitive?.contentOrNull?.let { changes["licensePlate"] = JsonPrimitive(it) }
        body["customisedName"]?.jsonPrimitive?.contentOrNull?.let { changes["modelTypeName"] = JsonPrimitive(it) }
        body["connectivityTCAccepted"]?.jsonPrimitive?.booleanOrNull?.let { changes["connectivityTCAccepted"] = JsonPrimitive(it) }
        body["preferredAfterSalesDealer"]?.jsonPrimitive?.contentOrNull?.let { dealerId ->
            val dealer = dashboards.dealers[dealerId] ?: return@route Reply.error(404, "DEALER_NOT_FOUND", "No dealer $dealerId")
            changes["preferredAfterSalesDealer"] = dealer.asDashboardDealer()
        }
        dashboards.update(userId, car, changes)
        Reply(200)
    }
    route("GET", "$api/my/vehicles/{identifier}/images", protected = true) { call ->
        val identifier = call.params.getValue("identifier")
        if (dashboards.carOf(call.session!!.userId, identifier) == null) {
            return@route Reply.error(404, "VEHICLE_NOT_FOUND", "$identifier is not in the garage")
        }
        Reply.json(buildJsonObject { put("items", JsonArray(dashboards.images[identifier].orEmpty())) })
    }
    route("PUT", "$api/my/vehicles/{identifier}/dashboard-settings", protected = true) { call ->
        val userId = call.session!!.userId
        val car = dashboards.carOf(userId, call.params.getValue("identifier"))
            ?: return@route Reply.error(404, "VEHICLE_NOT_FOUND", "${call.params["identifier"]} is not in the garage")
        val settings = call.json()
        if (settings["backgroundColor"]?.jsonPrimitive?.contentOrNull.isNullOrBlank()) {
            return@route Reply.error(400, "INVALID_SETTINGS", "backgroundColor is required")
        }
        dashboards.update(userId, car, mapOf("widgetConfiguration" to settings))
        Reply(200)
    }
    route("GET", "$api/idp/dashboard/orders/{orderNumber}/{userId}/timeline", protected = true) { call ->
        val (orderNumber, userId) = call.params.getValue("orderNumber") to call.params.getValue("userId")
        when {
            call.session!!.userId != userId -> Reply.error(403, "FORBIDDEN", "Timeline of another user")
            dashboards.carOf(userId, orderNumber) == null -> Reply.error(404, "ORDER_NOT_FOUND", "No order $orderNumber of $userId")
            else -> Reply.json(buildJsonObject { put("items", JsonArray(dashboards.timelines[orderNumber].orEmpty())) })
        }
    }
    route("GET", "$api/system-status", protected = true) { call ->
        val notice = dashboards.maintenance[call.query["lang"].orEmpty()]
        Reply.json(buildJsonObject {
            put("underMaintenance", notice != null)
            put("maintenanceContent", notice ?: JsonObject(emptyMap()))
        })
    }
    route("GET", "/api/dataservice/picklists", protected = true) { Reply.json(JsonArray(dashboards.picklists)) }

    // Each dealer is the user's favourite or not, as the user chose it (my/dealers/favourite).
    route("GET", "$api/dealers", protected = true) { call ->
        val mine = dashboards.myDealers[call.session!!.userId].orEmpty()
        Reply.json(buildJsonObject { put("items", JsonArray(dashboards.dealers.values.sortedBy { it["id"].toString() }.map { dealer ->
            JsonObject(dealer + ("isFavourite" to JsonPrimitive(mine[dealer["id"]?.jsonPrimitive?.contentOrNull] == true)))
        })) })
    }
    route("GET", "$api/dealers/{dealerId}", protected = true) { call ->
        dashboards.dealers[call.params.getValue("dealerId")]?.let { Reply.json(it) }
            ?: Reply.error(404, "DEALER_NOT_FOUND", "No dealer ${call.params["dealerId"]}")
    }
    route("GET", "$api/my/dealers", protected = true) { call ->
        val mine = dashboards.myDealers[call.session!!.userId].orEmpty()
        Reply.json(buildJsonObject {
            putJsonArray("items") {
                mine.toSortedMap().forEach { (dealerId, favourite) ->
                    add(buildJsonObject {
                        put("id", dealerId)
                        put("companyName", dashboards.dealers[dealerId]?.get("companyName") ?: JsonPrimitive(dealerId))
                        put("isFavourite", favourite)
                        put("isAssociated", true)
                    })
                }
            }
        })
    }
    // A user has at most one favourite dealer of each role (sales or service, told by the id):
    // choosing a dealer makes it the favourite of its role; choosing the favourite again unsets it.
    route("PUT", "$api/my/dealers/favourite", protected = true) { call ->
        val dealerId = call.json()["dealerId"]?.jsonPrimitive?.contentOrNull
            ?: return@route Reply.error(400, "BAD_REQUEST", "dealerId is required")
        if (!dashboards.dealers.containsKey(dealerId)) return@route Reply.error(404, "DEALER_NOT_FOUND", "No dealer $dealerId")
        val mine = dashboards.myDealers.getOrPut(call.session!!.userId) { ConcurrentHashMap() }
        val role = listOf("_Sales", "_Service").firstOrNull { dealerId.contains(it, ignoreCase = true) }
        val wasFavourite = mine[dealerId] == true
        mine.keys.filter { role != null && it.contains(role, ignoreCase = true) }.forEach { mine[it] = false }
        mine[dealerId] = !wasFavourite
        Reply(200)
    }

    route("POST", "$api/stats/last-open", protected = true) { call ->
        dashboards.lastOpens.getOrPut(call.session!!.userId) { CopyOnWriteArrayList() } += sessions.now()
        Reply(200)
    }

    // The SDP answers with the caller's cars only: a session names the user, an SDP token its car's owner.
    route("GET", "/drivingExperiences") { call ->
        val vin = media.sdpTokens[call.headers["authorization"]?.removePrefix("Bearer ")?.trim().orEmpty()]
        val userId = call.session?.userId ?: dashboards.cars.keys.firstOrNull { vin != null && dashboards.carOf(it, vin) != null }
            ?: return@route Reply.error(401, "UNAUTHORIZED", "Session or SDP token missing or unknown")
        val mine = dashboards.experiences[userId].orEmpty()
        Reply.json(buildJsonObject {
            putJsonArray("summaryByVin") {
                mine.toSortedMap().forEach { (vin, experiences) ->
                    add(buildJsonObject {
                        put("vin", vin)
                        put("telemetrySessions", experiences.telemetrySessions)
                        put("memoriesSessions", experiences.memoriesSessions)
                        put("boardDiaries", experiences.boardDiaries)
                        put("dashcamSessions", experiences.dashcamSessions)
                    })
                }
            }
        })
    }
}
