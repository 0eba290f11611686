/*
 * Stand-in for the vehicle connect servers that the SDK's mbb services talk to (its OAuth server,
 * roles & rights, and the FAL services that command cars), for tests on this machine. It is not
 * the real service and commands no car: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) that keeps its cars, users and requests in memory and computes each
 * answer from the request and that state.
 *
 * What it keeps: users (id token, user id, secure PIN with its failed tries), registered clients
 * and issued tokens, and per car its owner, lock state, mileage, fuel and charge, heating and
 * climatisation, charging, parked position, tracking special modes, departure timers, and the
 * pending requests. A command (lock, honk, heating, clima, charging, special mode, departure
 * timers) answers 202 with a request id; its status reads "in progress" until polled
 * [Car.pollsUntilDone] times, then the command takes effect on the car and reads as done, so a
 * later status read shows what it did.
 *
 * Routes match the tail of the path, so any base path works: the SDK's base URLs are settings of
 * its own (MBBConnector(falBaseURL, malBaseURL), AuthenticationManager(oAuthURL)); point them at
 * [url], e.g. "$url/fs-car/", "$url/api/" and "$url/mbbcoauth". Run alone: main(port).
 */
package vehicle.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ThreadLocalRandom
import kotlin.math.cos
import kotlin.math.sqrt
import org.json.JSONArray
import org.json.JSONObject

/** A user of the connect servers; [securePin] is the S-PIN as the SDK sends it (hex digits). */
class VehicleUser(val idToken: String, val userId: String, var securePin: String?) {
    var failedPinTries = 0
}

/** A request the car is still working on; [effect] is what it does to the car once done. */
class PendingRequest(val id: String, val service: String, val vin: String, val effect: (Car) -> String?) {
    var polls = 0
    /** Null while in progress; then "done" or "failed". */
    var outcome: String? = null
}

class Car(val vin: String, val ownerId: String, val brand: String = "Lamborghini", val country: String = "DE") {
    var locked = true
    /** The primary user's role in the operation list; anything but ENABLED leaves the car unpaired. */
    var roleStatus = "ENABLED"
    /** What the pairing status read answers ("PAIRINGCOMPLETE", "UNPAIRED", "INPROCESS", ...), with the code the owner pairs with. */
    var pairingStatus = "PAIRINGCOMPLETE"
    var pairingCode = ThreadLocalRandom.current().nextInt(100_000, 1_000_000).toString()
    /** The owner pairs the car with the code it shows: its own code completes the pairing. */
    fun pair(code: String) { if (code == pairingCode) pairingStatus = "PAIRINGCOMPLETE" }
    var mileageKm = 1200
    var fuelPercent = 64
    var stateOfChargePercent = 80
    /** Heater state ("off", "heating") and until when it runs. */
    var heating = "off"
    var heatingUntil: Instant? = null
    var heatingMinutes = 0
    /** Climatisation state ("off", "heating", "cooling"), target in tenths of kelvin. */
    var climatisation = "off"
    var targetTemperatureDeciKelvin = 2955
    var heaterSource = "electric"
    var charging = "off"
    var plugConnected = true
    var maxChargeCurrent = 16
    /** While it charges, the minutes until the battery is full: each percent to go takes as long. */
    val remainingChargingMinutes get() = (100 - stateOfChargePercent) * VehicleBackendStandIn.MINUTES_PER_PERCENT
    /** Where the car is parked, micro degrees; null while it drives. */
    var latitude: Int? = 45_650_000
    var longitude: Int? = 11_100_000
    var parkedAt: Instant = Instant.now().truncatedTo(ChronoUnit.SECONDS)
    var trackingState = "attendance"
    /** Special modes running: mode -> until. */
    val specialModes = ConcurrentHashMap<String, Instant>()
    var pollsUntilDone = 2
    val honks = CopyOnWriteArrayList<String>()
    /** Departure timers, their profiles and basic settings (DepartureTimerRoutes.kt). */
    val departureTimers = DepartureTimers()
    /** The services of the car's operation list and their operations; "!" marks an operation that needs the S-PIN. */
    var services: Map<String, List<String>> = VehicleBackendStandIn.SERVICES
}

class VehicleBackendStandIn(private val port: Int = 0) : AutoCloseable {

    private class Route(val method: String, val pattern: List<String>, val handler: (Call) -> Reply)

    /** A request as a route sees it; [userId]/[tokenVin] come from the bearer token. */
    class Call(
        val params: Map<String, String>,
        val form: Map<String, String>,
        val headers: Map<String, String>,
        val body: String,
        val userId: String?,
        val tokenVin: String?,
    ) {
        fun json(): JSONObject = if (body.isBlank()) JSONObject() else JSONObject(body)
    }

    class Reply(val status: Int, val body: String = "", val headers: Map<String, String> = emptyMap())

    val users = ConcurrentHashMap<String, VehicleUser>()
    val cars = ConcurrentHashMap<String, Car>()
    val requests = ConcurrentHashMap<String, PendingRequest>()

    /** The places each user keeps in the HERE location store (HereRoutes.kt). */
    val hereLocations = HereLocations()
    /** The drives each car reported to its trip statistics (TripStatisticsRoutes.kt). */
    val tripStatistics = TripStatistics()
    val pinTransmissions = PinTransmissions()
    /** Phones' keys and agreements and cars' Bluetooth key data (BleIdentRoutes.kt). */
    val bleIdents = BleIdents()

    /** Requests received and the status answered, "METHOD /path -> status", in order. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    /**
     * The user id whose id token [token] is, for id tokens of another issuer: the app signs in to
     * the connectors with its backend session token (the start resolves it with the backend stand-in).
     */
    var idTokenUser: (token: String) -> String? = { null }

    /** Told of each vehicle token issued (a token for one VIN): the start hands them to the backend's SDP routes. */
    var vehicleTokenIssued: (token: String, vin: String) -> Unit = { _, _ -> }

    private val clients = ConcurrentHashMap<String, String>()
    private val refreshTokens = ConcurrentHashMap<String, String>()
    /** access token -> user id and vin (null for a user token). */
    private val accessTokens = ConcurrentHashMap<String, Pair<String, String?>>()
    /** The security token of an S-PIN authorization in progress -> (user id, challenge); [pinTokens] are the tokens it completed with, one command each. */
    private val pinChallenges = ConcurrentHashMap<String, Pair<String, String>>()
    private val pinTokens = ConcurrentHashMap.newKeySet<String>()
    private val routes = CopyOnWriteArrayList<Route>()
    private var server: HttpServer? = null

    fun addUser(idToken: String, userId: String, securePin: String?) =
        VehicleUser(idToken, userId, securePin).also { users[userId] = it }

    fun addCar(vin: String, ownerId: String) = Car(vin, ownerId).also { cars[vin] = it }

    init {
        authRoutes()
        rolesAndRightsRoutes()
        carRoutes()
        hereRoutes()
        securePinRoutes()
        departureTimerRoutes()
        bleIdentRoutes()
        tripStatisticsRoutes()
    }

    val url: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}"

    fun start(): VehicleBackendStandIn {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        http.createContext("/") { exchange -> exchange.use { answer(it) } }
        http.start()
        server = http
        return this
    }

    override fun close() {
        server?.stop(0)
        server = null
    }

    internal fun route(method: String, pattern: String, handler: (Call) -> Reply) {
        routes += Route(method, segments(pattern), handler)
    }

    // region OAuth

    private fun authRoutes() {
        route("POST", "mobile/register/v1") { call ->
            val clientId = UUID.randomUUID().toString()
            clients[clientId] = call.json().optString("client_name")
            json(JSONObject().put("client_id", clientId))
        }
        route("POST", "mobile/oauth2/v1/token") { call ->
            if (call.headers["x-client-id"]?.let { clients.containsKey(it) } != true) return@route oauthError("invalid_client")
            val token = call.form["token"].orEmpty()
            val userId = when (call.form["grant_type"]) {
                "id_token" -> users.values.firstOrNull { it.idToken == token }?.userId ?: idTokenUser(token)?.takeIf { users.containsKey(it) }
                "refresh_token" -> refreshTokens[token]
                else -> null
            } ?: return@route oauthError("invalid_grant")
            val vin = call.form["vin"]
            if (vin != null && cars[vin]?.ownerId != userId) return@route oauthError("invalid_grant")
            // The SDK reads the user id from the refresh token's sub claim.
            val refresh = if (call.form["grant_type"] == "id_token") jwt(JSONObject().put("sub", userId)).also { refreshTokens[it] = userId } else null
            json(JSONObject().put("access_token", accessToken(userId, vin)).put("expires_in", 3600).putOpt("refresh_token", refresh))
        }
    }

    private fun oauthError(error: String) = Reply(400, JSONObject().put("error", error).toString())

    /** A JWT (unsigned) with the claims the SDK fills its paths from: vctr, vbnd, sub, vin. */
    private fun accessToken(userId: String, vin: String?): String {
        val car = vin?.let { cars.getValue(it) }
        val payload = JSONObject().put("sub", userId).putOpt("vin", vin)
            .putOpt("vctr", car?.country).putOpt("vbnd", car?.brand)
        val token = jwt(payload)
        accessTokens[token] = userId to vin
        if (vin != null) vehicleTokenIssued(token, vin)
        return token
    }

    /** An unsigned JWT with [payload] as its claims. */
    private fun jwt(payload: JSONObject): String {
        val encoder = Base64.getEncoder()
        return listOf("{\"alg\":\"none\"}", payload.toString(), UUID.randomUUID().toString())
            .joinToString(".") { encoder.encodeToString(it.toByteArray()) }
    }

    // endregion

    // region Roles and rights: operation list, secure PIN

    private fun rolesAndRightsRoutes() {
        route("GET", "rolesrights/operationlist/v3/vehicles/{vin}") { call ->
            val car = ownCar(call) ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
            val list = operationList(car)
            val eTag = "\"" + sha512Hex(list.toString()).take(16) + "\""
            if (call.headers["if-none-match"] == eTag) Reply(304, headers = mapOf("ETag" to eTag))
            else Reply(200, JSONObject().put("operationList", list).toString(), mapOf("ETag" to eTag))
        }
        route("GET", "rolesrights/securitypin/v2/users/{userId}/check-if-defined") { call ->
            val user = call.params["userId"]?.let { users[it] }?.takeIf { it.userId == call.userId }
                ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
            val defined = JSONObject().put("defined", user.securePin != null)
            if (user.securePin != null) defined.put("version", "2")
            json(JSONObject().put("securityPinDefined", defined))
        }
        route("GET", "rolesrights/authorization/v2/vehicles/{vin}/services/{service}/operations/{operation}/security-pin-auth-requested") { call ->
            val user = call.userId?.let { users[it] } ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
            ownCar(call) ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
            val challenge = randomHex(32)
            val securityToken = UUID.randomUUID().toString()
            pinChallenges[securityToken] = user.userId to challenge
            json(JSONObject().put("securityPinAuthInfo", JSONObject()
                .put("securityToken", securityToken)
                .put("remainingTries", PIN_TRIES - user.failedPinTries)
                .put("securityPinTransmission", JSONObject().put("challenge", challenge))))
        }
        route("POST", "rolesrights/authorization/v2/security-pin-auth-completed") { call ->
            val auth = call.json().getJSONObject("securityPinAuthentication")
            val (userId, challenge) = pinChallenges.remove(auth.getString("securityToken"))
                ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
            val user = users.getValue(userId)
            if (user.failedPinTries >= PIN_TRIES) return@route mbbError(403, "mbbc.rolesandrights.securityPinLocked", "delay" to "3600")
            val expected = user.securePin?.let { sha512Hex(hexBytes(it) + hexBytes(challenge)) }
            if (expected == null || !expected.equals(auth.getJSONObject("securityPin").getString("securityPinHash"), ignoreCase = true)) {
                user.failedPinTries++
                return@route if (user.failedPinTries >= PIN_TRIES) mbbError(403, "mbbc.rolesandrights.securityPinLocked", "delay" to "3600")
                else mbbError(403, "mbbc.rolesandrights.invalidSecurityPin", "delay" to "${user.failedPinTries * 5}")
            }
            user.failedPinTries = 0
            val token = UUID.randomUUID().toString().also { pinTokens += it }
            json(JSONObject().put("securityToken", token))
        }
        route("GET", "usermanagement/users/v1/vehicles/{vin}/pairing") { call ->
            val car = ownCar(call) ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
            json(JSONObject().put("pairingInfo", JSONObject().put("pairingCode", car.pairingCode).put("pairingStatus", car.pairingStatus)))
        }
    }

    private fun operationList(car: Car): JSONObject {
        val services = JSONArray()
        car.services.forEach { (serviceId, operations) ->
            val ops = JSONArray()
            operations.forEach { op ->
                val id = op.removeSuffix("!")
                ops.put(JSONObject().put("id", id).put("version", "1.0").put("permission", "granted")
                    .put("requiredUserRole", "PRIMARY_USER").put("requiredSecurityLevel", "HG_2b")
                    .apply { if (op.endsWith("!")) put("extAuth", "SPIN") })
            }
            services.put(JSONObject().put("serviceId", serviceId)
                .put("serviceStatus", JSONObject().put("status", "Enabled"))
                .put("licenseRequired", false).put("rolesAndRightsRequired", true).put("operation", ops))
        }
        return JSONObject().put("vin", car.vin).put("userId", car.ownerId).put("role", "PRIMARY_USER")
            .put("status", car.roleStatus).put("securityLevel", "HG_2b").put("serviceInfo", services)
    }

    // endregion

    // region The car's services

    private fun carRoutes() {
        val car = "{brand}/{country}/vehicles/{vin}"
        // Vehicle status report: the stored report is computed from the car.
        route("GET", "bs/vsr/v1/$car/status") { call ->
            val c = ownCar(call) ?: return@route forbidden("VSR")
            json(JSONObject().put("StoredVehicleDataResponse", JSONObject().put("vin", c.vin).put("vehicleData", JSONObject().put("data", statusData(c)))))
        }
        route("POST", "bs/vsr/v1/$car/requests") { call ->
            val c = ownCar(call) ?: return@route forbidden("VSR")
            val request = command(c, "vsr") { null }
            accepted(JSONObject().put("CurrentVehicleDataResponse", JSONObject().put("requestId", request.id).put("vin", c.vin)))
        }
        route("GET", "bs/vsr/v1/$car/requests/{id}/jobstatus") { call ->
            val request = poll(call, "vsr") ?: return@route mbbError(404, "VSR.business.1004")
            json(JSONObject().put("requestStatusResponse", JSONObject().put("status", rluStatus(request))))
        }
        // Remote lock and unlock, with the S-PIN token in X-SecurityToken.
        listOf("lock" to true, "unlock" to false).forEach { (action, lock) ->
            route("POST", "bs/rlu/v1/$car/$action") { call ->
                val c = ownCar(call) ?: return@route forbidden("RLU")
                if (call.headers["x-securitytoken"]?.let { pinTokens.remove(it) } != true) return@route forbidden("RLU")
                if (busy(c, "rlu")) return@route mbbError(429, "RLU.business.1003")
                val request = command(c, "rlu") { it.locked = lock; null }
                accepted(JSONObject().put("rluActionResponse", JSONObject().put("requestId", request.id)))
            }
        }
        route("GET", "bs/rlu/v1/$car/requests/{id}/status") { call ->
            val request = poll(call, "rlu") ?: return@route mbbError(404, "RLU.business.1004")
            json(JSONObject().put("requestStatusResponse", JSONObject().put("status", rluStatus(request))))
        }
        // Honk and flash: only near the car.
        route("POST", "bs/rhf/v1/$car/honkAndFlash") { call ->
            val c = ownCar(call) ?: return@route forbidden("RHF")
            val body = call.json().getJSONObject("honkAndFlashRequest")
            val user = body.getJSONObject("userPosition")
            val lat = c.latitude ?: return@route mbbError(400, "honkandflash.bs.nopositionavailable")
            if (distanceMeters(lat, c.longitude!!, user.getInt("latitude"), user.getInt("longitude")) > HONK_RANGE_METERS) {
                return@route mbbError(400, "honkandflash.bs.outofrange")
            }
            val operation = body.getString("serviceOperationCode")
            val request = command(c, "rhf") { it.honks += operation; null }
            accepted(JSONObject().put("honkAndFlashRequest", honkJson(request, operation)))
        }
        route("GET", "bs/rhf/v1/$car/honkAndFlash/{id}/status") { call ->
            val request = poll(call, "rhf") ?: return@route mbbError(404, "honkandflash.bs.notfound")
            json(JSONObject().put("status", JSONObject().put("statusCode",
                when (request.outcome) { null -> "REQUEST_IN_PROGRESS"; "done" -> "REQUEST_SUCCESSFUL"; else -> "REQUEST_FAIL" })))
        }
        // Remote heating: quick start / stop for a number of minutes.
        route("POST", "bs/rs/v1/$car/action") { call ->
            val c = ownCar(call) ?: return@route forbidden("RS")
            if (call.headers["x-securitytoken"]?.let { pinTokens.remove(it) } != true) return@route forbidden("RS")
            val action = call.json().getJSONObject("performAction")
            val request = action.optJSONObject("quickstart")?.let { quick ->
                val minutes = quick.getInt("climatisationDuration")
                command(c, "rs") { car ->
                    car.heating = "heating"; car.heatingMinutes = minutes
                    car.heatingUntil = Instant.now().plusSeconds(minutes * 60L); null
                }
            } ?: command(c, "rs") { car -> car.heating = "off"; car.heatingUntil = null; null }
            accepted(JSONObject().put("performActionResponse", JSONObject().put("requestId", request.id)))
        }
        route("GET", "bs/rs/v1/$car/requests/{id}/status") { call ->
            val request = poll(call, "rs") ?: return@route mbbError(404, "RS.business.1004")
            json(JSONObject().put("requestStatusResponse", JSONObject().put("status", rluStatus(request))))
        }
        route("GET", "bs/rs/v1/$car/status") { call ->
            val c = ownCar(call) ?: return@route forbidden("RS")
            val state = JSONObject().put("climatisationState", c.heating)
            c.heatingUntil?.let { until ->
                state.put("remainingClimateTime", ChronoUnit.MINUTES.between(Instant.now(), until).toInt() + 1)
                    .put("climatisationDuration", c.heatingMinutes)
            }
            json(JSONObject().put("statusResponse", JSONObject().put("climatisationStateReport", state)))
        }
        // Pre-trip climatisation and battery charging: remote actions ("queued", then "succeeded").
        route("GET", "bs/climatisation/v1/$car/climater") { call ->
            val c = ownCar(call) ?: return@route forbidden("climatisation")
            json(JSONObject().put("climater", JSONObject()
                .put("settings", JSONObject().put("targetTemperature", content(c.targetTemperatureDeciKelvin))
                    .put("heaterSource", content(c.heaterSource)))
                .put("status", JSONObject().put("climatisationStatusData", JSONObject()
                    .put("climatisationState", content(c.climatisation))))))
        }
        route("POST", "bs/climatisation/v1/$car/climater/actions") { call ->
            val c = ownCar(call) ?: return@route forbidden("climatisation")
            if (busy(c, "rclima")) return@route mbbError(429, "climatisation.bs.concurrentjob")
            val action = call.json().getJSONObject("action")
            val settings = action.optJSONObject("settings")
            val request = command(c, "rclima") { car ->
                when (action.getString("type")) {
                    "startClimatisation" -> {
                        settings?.optInt("targetTemperature", 0)?.takeIf { it > 0 }?.let { car.targetTemperatureDeciKelvin = it }
                        settings?.optString("heaterSource")?.takeIf { it.isNotEmpty() }?.let { car.heaterSource = it }
                        car.climatisation = if (car.targetTemperatureDeciKelvin < OUTSIDE_DECI_KELVIN) "cooling" else "heating"
                    }
                    "stopClimatisation" -> car.climatisation = "off"
                    else -> return@command "failed"
                }
                null
            }
            accepted(remoteAction(request))
        }
        route("GET", "bs/climatisation/v1/$car/climater/actions/{id}") { call ->
            val request = poll(call, "rclima") ?: return@route Reply(404)
            json(remoteAction(request))
        }
        route("GET", "bs/batterycharge/v1/$car/charger") { call ->
            val c = ownCar(call) ?: return@route forbidden("batterycharge")
            json(JSONObject().put("charger", JSONObject()
                .put("settings", JSONObject().put("maxChargeCurrent", content(c.maxChargeCurrent)))
                .put("status", JSONObject()
                    .put("chargingStatusData", JSONObject().put("chargingState", content(c.charging)))
                    .put("plugStatusData", JSONObject().put("plugState", content(if (c.plugConnected) "connected" else "disconnected")))
                    .put("batteryStatusData", JSONObject().put("stateOfCharge", content(c.stateOfChargePercent))
                        .apply { if (c.charging == "charging") put("remainingChargingTime", content(c.remainingChargingMinutes)) }))))
        }
        route("POST", "bs/batterycharge/v1/$car/charger/actions") { call ->
            val c = ownCar(call) ?: return@route forbidden("batterycharge")
            if (busy(c, "rbc")) return@route mbbError(429, "batterycharge.bs.concurrentjob")
            val type = call.json().getJSONObject("action").getString("type")
            val request = command(c, "rbc") { car ->
                when {
                    type == "stop" -> car.charging = "off"
                    type != "start" || !car.plugConnected -> return@command "failed"
                    else -> car.charging = if (car.stateOfChargePercent >= 100) "completed" else "charging"
                }
                null
            }
            accepted(remoteAction(request))
        }
        route("GET", "bs/batterycharge/v1/$car/charger/actions/{id}") { call ->
            val request = poll(call, "rbc") ?: return@route Reply(404)
            json(remoteAction(request))
        }
        // Car finder: the stored parking position; 204 while the car drives.
        route("GET", "bs/cf/v1/$car/position") { call ->
            val c = ownCar(call) ?: return@route forbidden("CF")
            val lat = c.latitude ?: return@route Reply(204)
            json(JSONObject().put("storedPositionResponse", JSONObject()
                .put("parkingTimeUTC", c.parkedAt.toString())
                .put("position", JSONObject().put("carCoordinate", JSONObject().put("latitude", lat).put("longitude", c.longitude)))))
        }
        // Vehicle tracking: status and special modes.
        route("GET", "vts/fal/v1/$car") { call ->
            val c = ownCar(call) ?: return@route forbidden("OTV")
            json(JSONObject().put("vtsStatus", JSONObject().put("systemState", trackingState(c)).put("numberOfDriverCards", 2)))
        }
        route("GET", "vts/fal/v1/$car/specialModes") { call ->
            val c = ownCar(call) ?: return@route forbidden("OTV")
            val running = runningModes(c)
            val modes = JSONArray()
            SPECIAL_MODES.forEach { (mode, maxMinutes) ->
                modes.put(JSONObject().put("mode", mode).put("maxDuration", maxMinutes).putOpt("endTime", running[mode]?.toString()))
            }
            json(JSONObject().put("vtsSpecialModeList", JSONObject().put("SpecialMode", modes)))
        }
        route("PUT", "vts/fal/v1/$car/specialModes") { call ->
            val c = ownCar(call) ?: return@route forbidden("OTV")
            if (call.headers["x-securitytoken"]?.let { pinTokens.remove(it) } != true) return@route forbidden("OTV")
            val mode = call.json().getJSONObject("SpecialMode")
            val name = mode.getString("mode")
            val minutes = mode.getInt("duration")
            if (minutes > (SPECIAL_MODES[name] ?: 0)) return@route mbbError(400, "mbbb.vts.bs.unknownRestraint")
            if (minutes == 0 && !c.specialModes.containsKey(name)) return@route mbbError(400, "mbbb.vts.bs.unknownRestraint")
            val request = command(c, "vts") { car ->
                if (minutes == 0) car.specialModes.remove(name)
                else car.specialModes[name] = Instant.now().plusSeconds(minutes * 60L).truncatedTo(ChronoUnit.SECONDS)
                null
            }
            accepted(JSONObject().put("vtsCommand", JSONObject().put("id", request.id)))
        }
        route("GET", "vts/fal/v1/$car/commands/{id}") { call ->
            val request = poll(call, "vts") ?: return@route mbbError(404, "mbbb.vts.bs.unexpectedError")
            json(JSONObject().put("vtsCommand", JSONObject().put("id", request.id)
                .put("state", when (request.outcome) { null -> "processing"; "done" -> "executed"; else -> "denied" })))
        }
    }

    /** Special modes still running, expired ones dropped; while one runs, tracking is suspended. */
    private fun runningModes(car: Car): Map<String, Instant> {
        car.specialModes.entries.removeIf { it.value.isBefore(Instant.now()) }
        return car.specialModes
    }

    private fun trackingState(car: Car) = if (runningModes(car).isEmpty()) car.trackingState else "suspend"

    private fun statusData(car: Car): JSONArray {
        val lock = if (car.locked) 2 else 3
        val fields = JSONArray()
        fun field(id: String, value: Any) = fields.put(JSONObject().put("id", id).put("value", value.toString()))
        field("0x0101010002", car.mileageKm)
        field("0x030103000A", car.fuelPercent)
        field("0x0301030005", car.fuelPercent * FULL_TANK_RANGE_KM / 100)
        field("0x0301030002", car.stateOfChargePercent)
        listOf("0x0301040001", "0x0301040004", "0x0301040007", "0x030104000A", "0x030104000D").forEach { field(it, lock) }
        return JSONArray().put(JSONObject().put("id", "0x030104FFFF").put("field", fields))
    }

    private fun honkJson(request: PendingRequest, operation: String) = JSONObject()
        .put("id", request.id).put("serviceOperationCode", operation)
        .put("status", JSONObject().put("statusCode", "REQUEST_IN_PROGRESS"))
        .put("lastUpdated", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString())

    private fun content(value: Any) = JSONObject().put("content", value)

    internal fun remoteAction(request: PendingRequest) = JSONObject().put("action", JSONObject().put("actionId", request.id)
        .put("actionState", when (request.outcome) { null -> if (request.polls == 0) "queued" else "fetched"; "done" -> "succeeded"; else -> "failed" }))

    private fun rluStatus(request: PendingRequest) = when (request.outcome) {
        null -> "request_in_progress"
        "done" -> "request_successful"
        else -> "request_fail"
    }

    internal fun busy(car: Car, service: String) =
        requests.values.any { it.vin == car.vin && it.service == service && it.outcome == null }

    internal fun command(car: Car, service: String, effect: (Car) -> String?): PendingRequest =
        PendingRequest(UUID.randomUUID().toString(), service, car.vin, effect).also { requests[it.id] = it }

    /** Counts a status read of the request; once [Car.pollsUntilDone] is reached the command takes effect. */
    internal fun poll(call: Call, service: String): PendingRequest? {
        val car = ownCar(call) ?: return null
        val request = call.params["id"]?.let { requests[it] }?.takeIf { it.vin == car.vin && it.service == service } ?: return null
        synchronized(request) {
            request.polls++
            if (request.outcome == null && request.polls >= car.pollsUntilDone) {
                request.outcome = request.effect(car) ?: "done"
            }
        }
        return request
    }

    // endregion

    // region Plumbing

    /** The car of the path, when the bearer token is a vehicle token of its owner for it. */
    internal fun ownCar(call: Call): Car? {
        val vin = call.params["vin"] ?: return null
        return cars[vin]?.takeIf { it.ownerId == call.userId && call.tokenVin == vin }
    }

    internal fun forbidden(prefix: String) = mbbError(403, "$prefix.security.9007")

    internal fun accepted(body: JSONObject) = Reply(202, body.toString())

    internal fun json(body: JSONObject) = Reply(200, body.toString())

    internal fun mbbError(status: Int, code: String, vararg details: Pair<String, String>): Reply {
        val error = JSONObject().put("errorCode", code).put("description", code)
        if (details.isNotEmpty()) error.put("details", JSONObject(details.toMap()))
        return Reply(status, JSONObject().put("error", error).toString())
    }

    /** Answers [exchange] when a route here matches its path (the backend stand-in hands on those it has no route for). */
    internal fun answerIfRouted(exchange: HttpExchange): Boolean {
        val segments = segments(exchange.requestURI.rawPath)
        if (routes.none { match(it.pattern, segments) != null }) return false
        answer(exchange)
        return true
    }

    private fun answer(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath
        val reply = try {
            dispatch(exchange, method, segments(path))
        } catch (e: Exception) {
            mbbError(400, "standin.badRequest", "reason" to (e.message ?: e.toString()))
        }
        received += "$method $path -> ${reply.status}"
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        reply.headers.forEach { (name, value) -> exchange.responseHeaders.add(name, value) }
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(exchange: HttpExchange, method: String, segments: List<String>): Reply {
        val (route, params) = routes.firstNotNullOfOrNull { route ->
            match(route.pattern, segments)?.takeIf { route.method == method }?.let { route to it }
        } ?: return mbbError(404, "standin.noRoute")
        val headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() }
        val body = exchange.requestBody.use { it.readBytes().decodeToString() }
        val form = if (headers["content-type"]?.startsWith("application/x-www-form-urlencoded") == true) query(body) else emptyMap()
        val token = headers["authorization"]?.removePrefix("Bearer ")?.trim()?.let { accessTokens[it] }
        val needsToken = route.pattern.firstOrNull() != "mobile"
        if (needsToken && token == null) return Reply(401, JSONObject().put("error", JSONObject().put("errorCode", "unauthorized")).toString())
        return route.handler(Call(params, form, headers, body, token?.first, token?.second))
    }

    private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

    /** Matches [pattern] against the last segments of the path; braces are path parameters. */
    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (segments.size < pattern.size) return null
        val params = mutableMapOf<String, String>()
        pattern.zip(segments.takeLast(pattern.size)).forEach { (expected, actual) ->
            when {
                expected.startsWith("{") -> params[expected.trim('{', '}')] = URLDecoder.decode(actual, "UTF-8")
                expected != actual -> return null
            }
        }
        return params
    }

    private fun query(raw: String): Map<String, String> = raw.split('&').filter { it.isNotEmpty() }.associate { pair ->
        URLDecoder.decode(pair.substringBefore('='), "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
    }

    internal fun randomHex(bytes: Int) = UUID.randomUUID().toString().replace("-", "").repeat(2).take(bytes * 2).uppercase()

    internal fun hexBytes(hex: String) = ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

    private fun sha512Hex(text: String) = sha512Hex(text.toByteArray())

    internal fun sha512Hex(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-512").digest(bytes).joinToString("") { "%02X".format(it) }

    /** Rough ground distance between two points given in micro degrees. */
    private fun distanceMeters(lat1: Int, lon1: Int, lat2: Int, lon2: Int): Double {
        val metersPerMicroDegree = 0.111
        val dLat = (lat2 - lat1) * metersPerMicroDegree
        val dLon = (lon2 - lon1) * metersPerMicroDegree * cos(Math.toRadians(lat1 / 1e6))
        return sqrt(dLat * dLat + dLon * dLon)
    }

    // endregion

    companion object {
        const val PIN_TRIES = 3
        const val HONK_RANGE_METERS = 500.0
        /** How far every car drives on a full tank: the status report's total range follows the fuel level. */
        const val FULL_TANK_RANGE_KM = 600
        /** How long every car charges one percent of its battery, in minutes. */
        const val MINUTES_PER_PERCENT = 3
        /** The special modes a car offers and their longest duration in minutes. */
        val SPECIAL_MODES = mapOf("garage" to 1440, "transport" to 720, "forcedDisarm" to 60)

        /** The air outside every car, 20 °C: a lower target cools, a higher one heats. */
        const val OUTSIDE_DECI_KELVIN = 2932

        /** The services of a car's operation list unless a test gives it others; "!" marks an operation that needs the S-PIN. */
        val SERVICES = mapOf(
            "statusreport_v1" to listOf("G_SVDATA", "G_CVDATA", "G_RQSTAT"),
            "rlu_v1" to listOf("LOCK!", "UNLOCK!", "G_RQSTAT"),
            "rhonk_v1" to listOf("P_VREQ", "G_REQSTATUS"),
            "rheating_v1" to listOf("P_QSACT!", "P_QSTOPACT!", "G_STAT", "G_RQSTAT"),
            "carfinder_v1" to listOf("FIND_CAR", "G_RQSTAT"),
            "rclima_v1" to listOf("G_DATA", "P_START_CLIMA_EL", "P_START_CLIMA_AU!", "P_STOP", "G_JOBSTATUS"),
            "rbatterycharge_v1" to listOf("G_DATA", "P_START", "P_STOP", "G_JOBSTATUS"),
            "timerprogramming_v1" to listOf("G_SETTINGS", "P_SETTINGS_EL", "P_SETTINGS_AU", "G_JOBSTATUS"),
            "vts_v1" to listOf("G_VTSSTATUS", "G_VTSSPECIALMODES", "P_VTSSPECIALMODES!", "G_VTSCOMMAND"),
            "rolesrights_authorization_v2" to listOf("requestExtAuthV200", "completeExtAuthV200"),
            "usermanagement_users_v1" to listOf("getPairingStatus"),
        )
    }
}

/** Serves on the port given (default 8081) until the process is stopped. */
fun main(args: Array<String>) {
    val standIn = VehicleBackendStandIn(args.firstOrNull()?.toInt() ?: 8081).start()
    println("vehicle backend stand-in at ${standIn.url}")
    Thread.currentThread().join()
}
