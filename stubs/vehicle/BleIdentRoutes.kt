/*
 * Stand-in for the BLE identification service (cs/bleident/v1) that the SDK's BLEIdent connector
 * (technology.cariad.cat.bleident) talks to under the connectors' MAL base URL: a phone uploads
 * its public key, gives its agreement, then reads the digital key data (DDA) of its user's cars,
 * with which park assist finds and talks to the car over Bluetooth. Not the real service: the
 * state is each client device's user, key and agreement, and per car its beacon ids, public key
 * and transceiver secret (random, made when first asked for). The caller is the user of the bearer
 * token the connect server's OAuth issued.
 */
package vehicle.standin

import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONArray
import org.json.JSONObject
import vehicle.standin.VehicleBackendStandIn.Reply

/** A phone registered with the service: its user, uploaded public key (base64) and agreement. */
class BleDevice(val userId: String) {
    var mobilePublicKey: String? = null
    var agreement = false
}

/** What a car's Bluetooth module is known by: beacon major/minor, Ed25519 public key, transceiver secret. */
class CarBleData(val major: Int, val minor: Int, val publicKey: ByteArray, val transceiverSecret: ByteArray) {
    var revision = 1
}

class BleIdents {
    private val random = SecureRandom()

    /** Devices by client id. */
    val devices = ConcurrentHashMap<String, BleDevice>()
    val cars = ConcurrentHashMap<String, CarBleData>()

    fun of(vin: String): CarBleData = cars.getOrPut(vin) {
        CarBleData(random.nextInt(0xFFFF), random.nextInt(0xFFFF), ByteArray(32).also(random::nextBytes), ByteArray(32).also(random::nextBytes))
    }
}

internal fun VehicleBackendStandIn.bleIdentRoutes() {
    val base = "cs/bleident/v1/devices/{clientId}"
    val encoder = Base64.getEncoder()

    /** The device of the path, registered to the caller on first use; null when another user's. */
    fun device(call: VehicleBackendStandIn.Call): BleDevice? =
        bleIdents.devices.getOrPut(call.params.getValue("clientId")) { BleDevice(call.userId!!) }.takeIf { it.userId == call.userId }

    /** The device when it may read key data: its key uploaded and its agreement given. */
    fun agreedDevice(call: VehicleBackendStandIn.Call) = device(call)?.takeIf { it.agreement && it.mobilePublicKey != null }

    route("PUT", "$base/devicedata") { call ->
        val device = device(call) ?: return@route forbidden("bleident")
        val key = call.json().optJSONObject("deviceData")?.optString("mobilePublicKey").orEmpty()
        if (key.isEmpty()) return@route mbbError(400, "bleident.bs.invalidRequest")
        device.mobilePublicKey = key
        Reply(204)
    }
    route("GET", "$base/agreement") { call ->
        Reply(if (device(call)?.agreement == true) 204 else 404)
    }
    route("PUT", "$base/agreement") { call ->
        val device = device(call) ?: return@route forbidden("bleident")
        device.agreement = true
        Reply(204)
    }
    route("GET", "$base/ddadata") { call ->
        agreedDevice(call) ?: return@route Reply(404)
        val infos = JSONArray()
        cars.values.filter { it.ownerId == call.userId }.forEach { car ->
            infos.put(JSONObject().put("vin", car.vin).put("existsAgreement", true).put("ddaDataRevisionNr", bleIdents.of(car.vin).revision))
        }
        json(JSONObject().put("swapableDDAInfoList", JSONObject().put("swapableDDAInfo", infos)))
    }
    route("GET", "$base/vehicles/{vin}/ddadata") { call ->
        agreedDevice(call) ?: return@route Reply(404)
        val car = cars[call.params["vin"]]?.takeIf { it.ownerId == call.userId } ?: return@route forbidden("bleident")
        val data = bleIdents.of(car.vin)
        json(JSONObject().put("ddaData", JSONObject()
            .put("bleUuid", JSONObject().put("major", data.major).put("minor", data.minor))
            .put("ddaPublicKey", encoder.encodeToString(data.publicKey))
            .put("symmetricTransceiverSecret", encoder.encodeToString(data.transceiverSecret))))
    }
}
