/*
 * Stand-in for the gateway routes of the garage part (garage, pairing, value your lambo, demo
 * experience), under /api/unica/..., and for the configurator's "save to virtual garage" call
 * (/rest/1/initiatesavetovirtualgarage). Not the real service: the state is what tests put in it
 * (each user's garage lists, demo vehicles, the codes cars show for pairing, the
 * configurator's codes) and what the calls change (ownership and removal requests, saved
 * configurations, requests to dealers, valuation requests, dealer pairing requests, paired
 * vehicles); answers are computed from it and the request. Dealers that the garage's and pairing's
 * calls name are the home stand-in's (/unica/dealers). Error bodies are the gateway's shape.
 */
package backend.standin

import java.time.LocalDate
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A dealer pairing request: who asked, for which vehicle, to which dealer, and where it stands. */
data class DealerPairingRequest(
    val taskId: String,
    val userId: String,
    val vin: String,
    val dealerCode: String,
    val message: String?,
    val status: String = "New",
)

class Garage {
    /** Demo vehicles with their full details (the shape of DemoVehicleDetailsDto), in order. */
    val demoVehicles: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** The code each car shows for pairing, by code: the VIN of that car. */
    val pairingCodes = ConcurrentHashMap<String, String>()

    /** Users each paired vehicle is paired to, by VIN. */
    val pairedTo = ConcurrentHashMap<String, String>()

    /** Told of each car paired with its code (the start hands it to the vehicle stand-in's car). */
    var paired: (vin: String, code: String) -> Unit = { _, _ -> }

    val dealerPairingRequests = ConcurrentHashMap<String, DealerPairingRequest>()

    /** Each user's garage, by user id: the lists owned, orders, saved, previous of GarageVehicleDTOs. */
    val garages = ConcurrentHashMap<String, Map<String, MutableList<JsonObject>>>()

    /** Configurations the configurator knows, by their code: modelType, modelTypeName, image. */
    val configurations = ConcurrentHashMap<String, JsonObject>()

    /** What was asked of the gateway: ownership and removal requests, requests to dealers. */
    val ownershipRequests: MutableList<JsonObject> = CopyOnWriteArrayList()
    val removalRequests: MutableList<JsonObject> = CopyOnWriteArrayList()
    val dealerNotifications: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Valuation requests of each user, by user id (SellRequestDTO's shape). */
    val sellRequests = ConcurrentHashMap<String, MutableList<JsonObject>>()

    fun garageOf(userId: String): Map<String, MutableList<JsonObject>> =
        garages.getOrPut(userId) { garageLists.associateWith { CopyOnWriteArrayList<JsonObject>() } }

    /** Adds [vehicle] (GarageVehicleDTO's shape) to the user's [list]. */
    fun add(userId: String, list: String, vehicle: JsonObject) { garageOf(userId).getValue(list) += vehicle }
}

private val garageLists = listOf("owned", "orders", "saved", "previous")

private val vinPattern = Regex("[A-HJ-NPR-Z0-9]{17}")

private fun JsonObject.text(key: String) = this[key]?.jsonPrimitive?.contentOrNull

/** The fields of a demo vehicle that the list shows (DemoVehicleDto). */
private val demoVehicleSummary = listOf("id", "carLine", "modelType", "modelYear", "carFamilyImageUrl", "carImageUrl", "images", "colorHex")

/** The dealer of the home stand-in's list (the one the app lists) with [dealerCode]. */
private fun BackendStandIn.dealerOf(dealerCode: String) = dashboards.dealers.values.firstOrNull { it.text("dealerCode") == dealerCode }

internal fun BackendStandIn.garageRoutes() {
    val my = "/api/unica/my"
    route("GET", "$my/vehicles", protected = true) { call ->
        val lists = garage.garageOf(call.session!!.userId)
        Reply.json(buildJsonObject { lists.forEach { (name, items) -> put(name, buildJsonObject { put("items", JsonArray(items)) }) } })
    }
    // An ownership request: a car the user owns, with the document that proves it, joins the owned
    // list with the case that checks it open.
    route("POST", "$my/vehicles", protected = true) { call ->
        val body = call.json()
        val vin = body.text("vin").orEmpty()
        val startDate = body.text("ownershipStartDate")
        when {
            !vinPattern.matches(vin) -> return@route Reply.error(400, "INVALID_VIN", "$vin is not a VIN")
            body.text("ownershipDocument").isNullOrBlank() -> return@route Reply.error(400, "DOCUMENT_REQUIRED", "ownershipDocument is required")
            startDate == null || runCatching { LocalDate.parse(startDate) }.isFailure ->
                return@route Reply.error(400, "INVALID_DATE", "ownershipStartDate is not a date: $startDate")
            garage.garages.values.any { lists -> lists.getValue("owned").any { it.text("vin") == vin } } ->
                return@route Reply.error(409, "VEHICLE_ALREADY_OWNED", "$vin is already in a garage")
        }
        val caseId = UUID.randomUUID().toString()
        garage.ownershipRequests += JsonObject(body + ("caseId" to JsonPrimitive(caseId)))
        garage.add(call.session!!.userId, "owned", buildJsonObject {
            put("id", UUID.randomUUID().toString())
            put("vin", vin)
            put("addVehicleCaseId", caseId)
        })
        Reply(201)
    }
    // A removal request: the owned car gets the case that takes it out of the garage.
    route("DELETE", "$my/vehicles/{vin}", protected = true) { call ->
        val owned = garage.garageOf(call.session!!.userId).getValue("owned")
        val vin = call.params.getValue("vin")
        val car = owned.firstOrNull { it.text("vin") == vin }
            ?: return@route Reply.error(404, "VEHICLE_NOT_FOUND", "$vin is not in the garage")
        val endDate = call.query["ownershipEndDate"]
        if (endDate == null || runCatching { LocalDate.parse(endDate) }.isFailure) {
            return@route Reply.error(400, "INVALID_DATE", "ownershipEndDate is not a date: $endDate")
        }
        val soldToDealer = call.query["soldToDealer"]
        if (soldToDealer != null && !dashboards.dealers.containsKey(soldToDealer)) {
            return@route Reply.error(404, "DEALER_NOT_FOUND", "No dealer $soldToDealer")
        }
        val caseId = UUID.randomUUID().toString()
        garage.removalRequests += buildJsonObject {
            put("vin", vin)
            put("ownershipEndDate", endDate)
            put("sellTo", call.query["sellTo"])
            put("soldToDealer", soldToDealer)
            put("caseId", caseId)
        }
        owned[owned.indexOf(car)] = JsonObject(car + mapOf("hasRemoveVehicleCase" to JsonPrimitive(true), "removeVehicleCaseId" to JsonPrimitive(caseId)))
        Reply(200)
    }
    route("DELETE", "$my/vehicles/virtual-cars/{configurationId}", protected = true) { call ->
        val removed = garage.garageOf(call.session!!.userId).getValue("saved").removeIf { it.text("id") == call.params["configurationId"] }
        if (removed) Reply(204) else Reply.error(404, "CONFIGURATION_NOT_FOUND", "No configuration ${call.params["configurationId"]}")
    }
    route("POST", "$my/virtual-car-configurations/{configurationId}/notify/{dealerId}", protected = true) { call ->
        val configurationId = call.params.getValue("configurationId")
        val dealerId = call.params.getValue("dealerId")
        when {
            garage.garageOf(call.session!!.userId).getValue("saved").none { it.text("id") == configurationId } ->
                return@route Reply.error(404, "CONFIGURATION_NOT_FOUND", "No configuration $configurationId")
            !dashboards.dealers.containsKey(dealerId) -> return@route Reply.error(404, "DEALER_NOT_FOUND", "No dealer $dealerId")
        }
        garage.dealerNotifications += JsonObject(call.json() + mapOf("configurationId" to JsonPrimitive(configurationId), "dealerId" to JsonPrimitive(dealerId)))
        Reply(200)
    }
    // The configurator saves the configuration of a code to the user's virtual garage.
    route("POST", "/rest/1/initiatesavetovirtualgarage") { call ->
        if (call.headers["authorization"]?.startsWith("Basic ") != true) return@route Reply.error(401, "UNAUTHORIZED", "Basic credentials required")
        val body = call.json()
        val userId = body.text("userId").orEmpty()
        val configuration = body.text("ccCode")?.let { garage.configurations[it] }
        if (userId.isBlank() || configuration == null) {
            return@route Reply.json(buildJsonObject { put("success", false) }, status = 404)
        }
        garage.add(userId, "saved", JsonObject(configuration + mapOf("id" to JsonPrimitive(UUID.randomUUID().toString()), "ccCode" to JsonPrimitive(body.text("ccCode")))))
        Reply.json(buildJsonObject {
            put("success", true)
            put("image", configuration["carImageUrl"] ?: JsonNull)
        })
    }

    // A valuation request for one of the user's cars, sent to a dealer.
    route("POST", "/api/unica/value-your-lambo/{vin}", protected = true) { call ->
        val userId = call.session!!.userId
        val vin = call.params.getValue("vin")
        val car = dashboards.carOf(userId, vin) ?: return@route Reply.error(404, "VEHICLE_NOT_FOUND", "$vin is not in the garage")
        val body = call.json()
        val dealer = body.text("dealer")?.let { dashboards.dealers[it] }
            ?: return@route Reply.error(404, "DEALER_NOT_FOUND", "No dealer ${body.text("dealer")}")
        val price = body.text("desiredPrice")?.toLongOrNull()
        if (price == null || price <= 0) return@route Reply.error(400, "INVALID_PRICE", "desiredPrice must be positive")
        garage.sellRequests.getOrPut(userId) { CopyOnWriteArrayList() } += buildJsonObject {
            put("status", "New")
            put("vin", vin)
            put("createdDate", sessions.now().let { java.time.Instant.ofEpochMilli(it).toString() })
            put("modelTypeName", car["modelTypeName"] ?: JsonNull)
            put("colorHex", car["colorHex"] ?: JsonNull)
            put("desiredPrice", price)
            put("desiredPriceCurrency", body.text("desiredPriceCurrency"))
            put("odometer", body.text("mileage")?.toIntOrNull())
            put("odometerUnit", body.text("mileageUnit"))
            put("dealer", buildJsonObject {
                put("id", dealer.getValue("id"))
                put("name", dealer["companyName"] ?: JsonNull)
                put("dealerCode", dealer["dealerCode"] ?: JsonNull)
            })
        }
        Reply(201)
    }
    route("GET", "$my/value-your-lambo-requests", protected = true) { call ->
        Reply.json(buildJsonObject { put("items", JsonArray(garage.sellRequests[call.session!!.userId].orEmpty())) })
    }

    route("GET", "/api/unica/my/demo-vehicles", protected = true) {
        Reply.json(buildJsonObject {
            put("items", JsonArray(garage.demoVehicles.map { details -> JsonObject(details.filterKeys { it in demoVehicleSummary }) }))
        })
    }
    route("GET", "/api/unica/my/demo-vehicles/{id}", protected = true) { call ->
        garage.demoVehicles.firstOrNull { it["id"]?.jsonPrimitive?.contentOrNull == call.params["id"] }
            ?.let { Reply.json(it) }
            ?: Reply.error(404, "DEMO_VEHICLE_NOT_FOUND", "No demo vehicle ${call.params["id"]}")
    }

    route("POST", "/api/unica/auth/qr/device-verification", protected = true) { call ->
        val code = call.query["code"].orEmpty()
        val vin = garage.pairingCodes.remove(code) ?: return@route Reply.error(400, "qr_code_not_valid", "Unknown or used pairing code")
        garage.pairedTo[vin] = call.session!!.userId
        garage.paired(vin, code)
        Reply(200)
    }

    route("POST", "/api/unica/my/vehicles/{identifier}/dealer-pairing-requests", protected = true) { call ->
        val body = call.json()
        val dealerCode = body["dealerCode"]?.jsonPrimitive?.contentOrNull.orEmpty()
        if (dealerOf(dealerCode) == null) return@route Reply.error(404, "DEALER_NOT_FOUND", "No dealer $dealerCode")
        val request = DealerPairingRequest(
            taskId = UUID.randomUUID().toString(),
            userId = call.session!!.userId,
            vin = call.params.getValue("identifier"),
            dealerCode = dealerCode,
            message = body["message"]?.jsonPrimitive?.contentOrNull,
        )
        garage.dealerPairingRequests[request.taskId] = request
        Reply(201)
    }
    route("GET", "/api/unica/my/dealer-pairing-requests/{taskId}", protected = true) { call ->
        val request = garage.dealerPairingRequests[call.params["taskId"]]?.takeIf { it.userId == call.session!!.userId }
            ?: return@route Reply.error(404, "NOT_FOUND", "No request ${call.params["taskId"]}")
        Reply.json(buildJsonObject {
            put("taskId", request.taskId)
            put("status", request.status)
            put("dealerName", dealerOf(request.dealerCode)?.get("name") ?: JsonNull)
            put("message", request.message)
        })
    }
    route("DELETE", "/api/unica/my/dealer-pairing-requests/{taskId}", protected = true) { call ->
        val removed = garage.dealerPairingRequests[call.params["taskId"]]?.takeIf { it.userId == call.session!!.userId }
            ?.let { garage.dealerPairingRequests.remove(it.taskId) }
        if (removed == null) Reply.error(404, "NOT_FOUND", "No request ${call.params["taskId"]}") else Reply(204)
    }
}
