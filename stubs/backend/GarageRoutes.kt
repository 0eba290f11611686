/*
 * Stand-in for the gateway routes of the garage part (garage, pairing, value your lambo, demo
 * experience), under /api/unica/... Not the real service: the state is what tests put in it (demo
 * vehicles, dealers, the codes cars show for pairing) and what the calls change (dealer pairing
 * requests, paired vehicles); answers are computed from it and the request. Error bodies are the
 * gateway's shape.
 */
package backend.standin

import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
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

    /** Dealers by dealer code: their name. */
    val dealers = ConcurrentHashMap<String, String>()

    /** The code each car shows for pairing, by code: the VIN of that car. */
    val pairingCodes = ConcurrentHashMap<String, String>()

    /** Users each paired vehicle is paired to, by VIN. */
    val pairedTo = ConcurrentHashMap<String, String>()

    val dealerPairingRequests = ConcurrentHashMap<String, DealerPairingRequest>()
}

/** The fields of a demo vehicle that the list shows (DemoVehicleDto). */
private val demoVehicleSummary = listOf("id", "carLine", "modelType", "modelYear", "carFamilyImageUrl", "carImageUrl", "images", "colorHex")

internal fun BackendStandIn.garageRoutes() {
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
        val vin = call.query["code"]?.let { garage.pairingCodes.remove(it) }
            ?: return@route Reply.error(400, "qr_code_not_valid", "Unknown or used pairing code")
        garage.pairedTo[vin] = call.session!!.userId
        Reply(200)
    }

    route("POST", "/api/unica/my/vehicles/{identifier}/dealer-pairing-requests", protected = true) { call ->
        val body = call.json()
        val dealerCode = body["dealerCode"]?.jsonPrimitive?.contentOrNull.orEmpty()
        if (!garage.dealers.containsKey(dealerCode)) return@route Reply.error(404, "DEALER_NOT_FOUND", "No dealer $dealerCode")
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
            put("dealerName", garage.dealers[request.dealerCode])
            put("message", request.message)
        })
    }
    route("DELETE", "/api/unica/my/dealer-pairing-requests/{taskId}", protected = true) { call ->
        val removed = garage.dealerPairingRequests[call.params["taskId"]]?.takeIf { it.userId == call.session!!.userId }
            ?.let { garage.dealerPairingRequests.remove(it.taskId) }
        if (removed == null) Reply.error(404, "NOT_FOUND", "No request ${call.params["taskId"]}") else Reply(204)
    }
}
