/*
 * Stand-in for the app's backend: the SDP driving-experience routes of board diaries, telemetries
 * and dashcam, and the state behind them. A car's logged trips and the board diaries made of them
 * (/drivingExperiences/boardDiaries[/{vin}/trips[/{id}]|/{vin}/diaries[/{id}]]), its track sessions,
 * their performances and drivers (/drivingExperiences/telemetry/..., /drivingExperiences/drivers)
 * and its dashcam clips (/drivingExperiences/dashcam), authorised by an SDP token of the car
 * (issued with [MediaLibrary.sdpToken], as the media routes read it); and on the gateway the
 * statistics of the users' recorded memories (/unica/memories[/{id}]).
 * Not the real service: request and answer shapes are those the app's data sources read; a diary's
 * figures are computed from its trips, a performance's from its sessions.
 */
package backend.standin

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** A trip the car logged: when, how far (km), its top speed (km/h) and the points it passed. */
class LoggedTrip(
    val id: String,
    val start: Instant,
    val end: Instant,
    val distanceKm: Double,
    val maxSpeed: Double,
    val points: List<Pair<Double, Double>>,
    val drivingMode: String = "STRADA",
)

/** A board diary: the trips it is made of, in the order given. */
class Diary(val id: String, var tripIds: List<String>, var memoriesIncluded: Boolean)

/** A dashcam clip: its id, when it was recorded and the size of its file (bytes). */
class DashcamClip(val id: Int, val recorded: Instant, val size: Long)

/** A track session: the track, who drove, when, each lap's time (ms), the speeds reached and its videos' lengths (s) by id. */
class TrackSession(
    val id: String,
    val track: String,
    var driver: String,
    val start: Instant,
    val lapTimes: List<Int>,
    val maxSpeed: Double,
    val avgSpeed: Double,
    val points: List<Pair<Double, Double>> = emptyList(),
    val videos: Map<String, Int> = emptyMap(),
)

/** What one car's driving-experience services hold. */
class LoggedCar(val vin: String, val modelType: String) {
    val trips: MutableList<LoggedTrip> = CopyOnWriteArrayList()
    val diaries: MutableList<Diary> = CopyOnWriteArrayList()
    val dashcam: MutableList<DashcamClip> = CopyOnWriteArrayList()
    val sessions: MutableList<TrackSession> = CopyOnWriteArrayList()
    val drivers: MutableList<String> = CopyOnWriteArrayList()
}

class DrivingLogs {
    /** By VIN. */
    val cars = ConcurrentHashMap<String, LoggedCar>()
    private val nextDriverId = AtomicInteger(1)
    val driverIds = ConcurrentHashMap<String, Int>()

    fun addCar(vin: String, modelType: String) = LoggedCar(vin, modelType).also { cars[vin] = it }

    fun driverId(vin: String, name: String) = driverIds.getOrPut("$vin|$name") { nextDriverId.getAndIncrement() }

    /** The statistics of the users' recorded memories (gateway /unica/memories): id to (user, statistics). */
    val memoryStatistics = ConcurrentHashMap<String, Pair<String, JsonObject>>()
}

private fun LoggedTrip.hours() = Duration.between(start, end).seconds / 3600.0

private fun LocalDate.contains(from: String?, to: String?): Boolean {
    val after = from?.takeIf { it.isNotBlank() }?.let { !isBefore(LocalDate.parse(it.take(10))) } ?: true
    val before = to?.takeIf { it.isNotBlank() }?.let { !isAfter(LocalDate.parse(it.take(10))) } ?: true
    return after && before
}

private fun Instant.day(): LocalDate = atZone(ZoneOffset.UTC).toLocalDate()

private fun <T> List<T>.page(call: Call): List<T> {
    val size = call.query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 35
    val index = call.query["pageIndex"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
    return drop((index - 1) * size).take(size)
}

private fun points(points: List<Pair<Double, Double>>) = buildJsonArray {
    points.forEach { (lat, lng) -> add(buildJsonArray { add(JsonPrimitive(lat)); add(JsonPrimitive(lng)) }) }
}

private fun LoggedTrip.summary() = buildJsonObject {
    put("id", id)
    put("startDate", start.toString())
    put("endDate", end.toString())
    put("duration", Duration.between(start, end).seconds.toDouble())
    put("distance", distanceKm)
    put("nMemories", 0)
}

private fun LoggedTrip.detail(vin: String) = buildJsonObject {
    put("vin", vin)
    put("id", id)
    put("startDate", start.toString())
    put("endDate", end.toString())
    put("duration", Duration.between(start, end).seconds.toDouble())
    put("distance", distanceKm)
    put("maxSpeed", maxSpeed)
    put("avgSpeed", if (hours() > 0) distanceKm / hours() else 0.0)
    put("drivingMode", drivingMode)
    put("datapoints", points(points))
    put("nMemories", 0)
}

/** A diary's figures, from its trips: first start, last end, summed time and distance, mean and top speed. */
private fun LoggedCar.diaryJson(diary: Diary, detailed: Boolean): JsonElement {
    val trips = diary.tripIds.mapNotNull { id -> this.trips.firstOrNull { it.id == id } }
    val distance = trips.sumOf { it.distanceKm }
    val hours = trips.sumOf { it.hours() }
    return buildJsonObject {
        put("id", diary.id)
        put("vin", vin)
        put("modelType", modelType)
        put("startDate", trips.minOfOrNull { it.start }?.toString())
        put("endDate", trips.maxOfOrNull { it.end }?.toString())
        put("duration", trips.sumOf { Duration.between(it.start, it.end).seconds }.toDouble())
        put("distance", distance)
        put("avgSpeed", if (hours > 0) distance / hours else 0.0)
        put("maxSpeed", trips.maxOfOrNull { it.maxSpeed } ?: 0.0)
        trips.firstOrNull()?.points?.firstOrNull()?.let { (lat, lng) ->
            put("firstDiaryLatitude", lat)
            put("firstDiaryLongitude", lng)
        }
        if (detailed) put("trips", JsonArray(trips.map { it.detail(vin) }))
    }
}

private fun TrackSession.summary(vin: String) = buildJsonObject {
    put("sessionId", id)
    put("trackName", track)
    put("TLMDriver", driver)
    put("TLMDate", start.day().toString())
    put("TLMStartingTime", start.toString())
    put("TLMbestLap", lapTimes.minOrNull())
    put("TLMtotalLaps", lapTimes.size)
    put("maxSpeed", maxSpeed)
    put("averageSpeed", avgSpeed)
}

/** The SDP token's car, or the answer refusing it: 401 without a known token, 403 for another car's VIN. */
private fun BackendStandIn.loggedCar(call: Call, vin: String?): Pair<LoggedCar?, Reply?> {
    val tokenVin = media.sdpTokens[call.headers["authorization"]?.removePrefix("Bearer ")?.trim().orEmpty()]
        ?: return null to Reply.error(401, "UNAUTHORIZED", "SDP token missing or unknown")
    if (vin != null && vin != tokenVin) return null to Reply.error(403, "FORBIDDEN", "The SDP token is for another vehicle")
    val car = drivingLogs.cars[tokenVin] ?: return null to Reply.error(404, "NOT_FOUND", "No vehicle $tokenVin")
    return car to null
}

private fun BackendStandIn.withCar(call: Call, vin: String?, answer: (LoggedCar) -> Reply): Reply {
    val (car, refusal) = loggedCar(call, vin)
    return car?.let(answer) ?: refusal!!
}

internal fun BackendStandIn.memoriesRoutes() {
    // A recorded memory's statistics, kept per user
    route("POST", "/api/unica/memories", protected = true) { call ->
        val body = call.json()
        val figures = listOf("averageSpeed", "maxSpeed", "duration", "distance", "altitude")
        val missing = figures.filter { body[it]?.jsonPrimitive?.contentOrNull?.toDoubleOrNull() == null }
        if (missing.isNotEmpty()) return@route Reply.error(400, "BAD_REQUEST", "Missing $missing")
        val id = UUID.randomUUID().toString()
        drivingLogs.memoryStatistics[id] = call.session!!.userId to body
        Reply.json(buildJsonObject { put("id", id) }, status = 201)
    }
    route("DELETE", "/api/unica/memories/{id}", protected = true) { call ->
        val id = call.params.getValue("id")
        val owner = drivingLogs.memoryStatistics[id]?.first
        when (owner) {
            null -> Reply.error(404, "NOT_FOUND", "No memory $id")
            call.session!!.userId -> { drivingLogs.memoryStatistics.remove(id); Reply(204) }
            else -> Reply.error(403, "FORBIDDEN", "Memory $id is another user's")
        }
    }

    // Board diaries
    route("GET", "/drivingExperiences/boardDiaries") { call ->
        withCar(call, call.query["vin"]) { car ->
            val diaries = car.diaries.filter { diary ->
                car.trips.firstOrNull { it.id == diary.tripIds.firstOrNull() }?.start?.day()
                    ?.contains(call.query["startDate"], call.query["endDate"]) ?: false
            }
            Reply.json(JsonArray(diaries.reversed().page(call).map { car.diaryJson(it, detailed = false) }))
        }
    }
    route("GET", "/drivingExperiences/boardDiaries/{vin}/trips") { call ->
        withCar(call, call.params["vin"]) { car ->
            val trips = car.trips.filter { it.start.day().contains(call.query["startDate"], call.query["endDate"]) }
                .sortedByDescending { it.start }.page(call)
            Reply.json(buildJsonObject { put("vin", car.vin); put("trips", JsonArray(trips.map { it.summary() })) })
        }
    }
    route("GET", "/drivingExperiences/boardDiaries/{vin}/trips/{id}") { call ->
        withCar(call, call.params["vin"]) { car ->
            car.trips.firstOrNull { it.id == call.params["id"] }?.let { Reply.json(it.detail(car.vin)) }
                ?: Reply.error(404, "NOT_FOUND", "No trip ${call.params["id"]}")
        }
    }
    route("POST", "/drivingExperiences/boardDiaries/{vin}/diaries") { call ->
        withCar(call, call.params["vin"]) { car ->
            val body = call.json()
            val tripIds = body["trips"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            val unknown = tripIds.filter { id -> car.trips.none { it.id == id } }
            when {
                tripIds.isEmpty() -> Reply.error(422, "NO_TRIPS", "A board diary needs at least one trip")
                unknown.isNotEmpty() -> Reply.error(404, "NOT_FOUND", "No trip ${unknown.first()}")
                else -> {
                    val memories = body["memoriesIncluded"]?.jsonPrimitive?.contentOrNull == "true"
                    val diary = Diary(UUID.randomUUID().toString(), tripIds, memories).also { car.diaries += it }
                    Reply.json(buildJsonObject { put("id", diary.id) }, status = 201)
                }
            }
        }
    }
    route("GET", "/drivingExperiences/boardDiaries/{vin}/diaries/{id}") { call ->
        withCar(call, call.params["vin"]) { car ->
            car.diaries.firstOrNull { it.id == call.params["id"] }
                ?.let { Reply.json(buildJsonArray { add(car.diaryJson(it, detailed = true)) }) }
                ?: Reply.error(404, "NOT_FOUND", "No board diary ${call.params["id"]}")
        }
    }
    route("PATCH", "/drivingExperiences/boardDiaries/{vin}/diaries/{id}") { call ->
        withCar(call, call.params["vin"]) { car ->
            val diary = car.diaries.firstOrNull { it.id == call.params["id"] }
                ?: return@withCar Reply.error(404, "NOT_FOUND", "No board diary ${call.params["id"]}")
            val body = call.json()
            val tripIds = body["trips"]?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
            if (tripIds.isEmpty() || tripIds.any { id -> car.trips.none { it.id == id } }) {
                return@withCar Reply.error(422, "INVALID_TRIPS", "A board diary needs trips of this vehicle")
            }
            diary.tripIds = tripIds
            diary.memoriesIncluded = body["memoriesIncluded"]?.jsonPrimitive?.contentOrNull == "true"
            Reply(200, diary.id)
        }
    }
    route("DELETE", "/drivingExperiences/boardDiaries/{vin}/diaries/{id}") { call ->
        withCar(call, call.params["vin"]) { car ->
            if (car.diaries.removeIf { it.id == call.params["id"] }) Reply(204)
            else Reply.error(404, "NOT_FOUND", "No board diary ${call.params["id"]}")
        }
    }

    // Telemetries: performances group the sessions by track, driver and day
    route("GET", "/drivingExperiences/telemetry/performances") { call ->
        withCar(call, call.query["vin"]) { car ->
            val performances = car.sessions
                .filter { it.start.day().contains(call.query["startDate"], call.query["endDate"]) }
                .filter { session -> call.query["trackName"]?.let { it == session.track } ?: true }
                .filter { session -> call.query["TLMDriver"]?.let { it == session.driver } ?: true }
                .groupBy { Triple(it.track, it.driver, it.start.day()) }
                .entries.sortedByDescending { it.key.third }
                .page(call)
            Reply.json(JsonArray(performances.map { (key, sessions) ->
                buildJsonObject {
                    put("trackName", key.first)
                    put("TLMDriver", key.second)
                    put("TLMDate", key.third.toString())
                    put("modelType", car.modelType)
                    put("vin", car.vin)
                    put("numberOfSessions", sessions.size)
                }
            }))
        }
    }
    route("GET", "/drivingExperiences/telemetry/performances/details") { call ->
        withCar(call, call.query["vin"]) { car ->
            val day = call.query["startDate"].orEmpty().take(10)
            val sessions = car.sessions.filter {
                it.track == call.query["trackName"] && it.driver == call.query["TLMDriver"] && it.start.day().toString() == day
            }.sortedBy { it.start }
            Reply.json(JsonArray(sessions.map { it.summary(car.vin) }))
        }
    }
    route("GET", "/drivingExperiences/telemetry/sessions/{vin}/{sessionId}") { call ->
        withCar(call, call.params["vin"]) { car ->
            val session = car.sessions.firstOrNull { it.id == call.params["sessionId"] }
                ?: return@withCar Reply.error(404, "NOT_FOUND", "No session ${call.params["sessionId"]}")
            Reply.json(buildJsonObject {
                put("sessionId", session.id)
                put("trackName", session.track)
                put("modelType", car.modelType)
                put("TLMDriver", session.driver)
                put("TLMDate", session.start.day().toString())
                put("TLMStartingTime", session.start.toString())
                put("bestLap", session.lapTimes.minOrNull())
                put("lapNumber", session.lapTimes.size)
                put("maxSpeed", session.maxSpeed)
                put("avgSpeed", session.avgSpeed)
                putJsonArray("TLMVideos") {
                    session.videos.forEach { (video, seconds) ->
                        add(buildJsonObject {
                            put("id", video)
                            put("TLMVideoURL", "http://${call.headers["host"]}/media/telemetry/$video.mp4")
                            put("TLMGIFURL", "http://${call.headers["host"]}/media/telemetry/$video.gif")
                            // The app reads a video's length in milliseconds.
                            put("TLMVideoDuration", seconds * 1000)
                        })
                    }
                }
                putJsonArray("trackDataPoints") {
                    session.points.forEach { (lat, lng) -> add(buildJsonObject { put("trackLatitude", lat); put("trackLongitude", lng) }) }
                }
            })
        }
    }
    route("PATCH", "/drivingExperiences/telemetry/sessions/{vin}/{sessionId}/drivers/{driver}") { call ->
        withCar(call, call.params["vin"]) { car ->
            val session = car.sessions.firstOrNull { it.id == call.params["sessionId"] }
                ?: return@withCar Reply.error(404, "NOT_FOUND", "No session ${call.params["sessionId"]}")
            val driver = call.params.getValue("driver")
            if (driver !in car.drivers) return@withCar Reply.error(404, "NOT_FOUND", "No driver $driver")
            session.driver = driver
            Reply(200)
        }
    }
    route("GET", "/drivingExperiences/drivers") { call ->
        withCar(call, call.query["vin"]) { car ->
            Reply.json(buildJsonObject {
                putJsonArray("drivers") {
                    car.drivers.forEach { name -> add(buildJsonObject { put("id", drivingLogs.driverId(car.vin, name)); put("name", name) }) }
                }
            })
        }
    }
    route("POST", "/drivingExperiences/drivers") { call ->
        withCar(call, call.query["vin"]) { car ->
            val body = call.json()
            val name = body["driverName"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
            when (body["action"]?.jsonPrimitive?.contentOrNull) {
                "add" -> when {
                    name.isEmpty() -> Reply.error(422, "INVALID_DRIVER", "A driver needs a name")
                    car.drivers.any { it.equals(name, true) } -> Reply.error(409, "DRIVER_EXISTS", "Driver $name exists")
                    else -> { car.drivers += name; Reply(200) }
                }
                "remove" -> if (car.drivers.removeIf { it.equals(name, true) }) Reply(200) else Reply.error(404, "NOT_FOUND", "No driver $name")
                else -> Reply.error(400, "BAD_REQUEST", "Unknown action")
            }
        }
    }

    // Dashcam
    route("GET", "/drivingExperiences/dashcam") { call ->
        withCar(call, call.query["vin"]) { car ->
            val origin = "http://${call.headers["host"]}"
            Reply.json(JsonArray(car.dashcam.filter { it.recorded.day().contains(call.query["startDate"], call.query["endDate"]) }
                .sortedByDescending { it.recorded }
                .map { clip ->
                    buildJsonObject {
                        put("id", clip.id)
                        put("imageURL", "$origin/media/dashcam/${clip.id}.jpg")
                        put("videoURL", "$origin/media/dashcam/${clip.id}.mp4")
                        put("videoSize", clip.size)
                        put("timestamp", clip.recorded.toString())
                    }
                }))
        }
    }
    route("DELETE", "/drivingExperiences/dashcam") { call ->
        withCar(call, call.query["vin"]) { car ->
            val ids = call.queryValues["ids"].orEmpty().mapNotNull { it.toIntOrNull() }
            if (ids.isEmpty() || ids.any { id -> car.dashcam.none { it.id == id } }) Reply.error(404, "NOT_FOUND", "No clip $ids")
            else { car.dashcam.removeIf { it.id in ids }; Reply(200) }
        }
    }
}
