/*
 * Stand-in for the app's backends (its gateway under /unica/..., the SDP services, the Phrase label
 * download), for tests and the start command on this machine. It is not the real service: a small
 * HTTP server on 127.0.0.1 (the JDK's com.sun.net.httpserver) that keeps its state in memory and
 * computes each answer from the request and that state.
 *
 * Core brings the session store (bearer tokens that expire; a protected route answers 401 with the
 * gateway's error body when the token is missing, unknown or expired) and the Phrase label route;
 * each feature part adds the routes its jobs call with [BackendStandIn.route] (auth: AuthRoutes.kt,
 * connectivity: ConnectivityRoutes.kt).
 * The setting keeps each base URL's path, so gateway routes arrive under /api (e.g. /api/unica/login)
 * and SDP routes at the root (e.g. /contentservice/...).
 * Tokens have the shape of the gateway's JWTs (header.payload.signature, unsigned), since the app
 * reads their claims (core/data/utils/TokenDecoder.kt).
 *
 * It is compiled with the tests (stubs/backend, added by build-helper-maven-plugin); a test starts
 * it with BackendStandIn().start(). The app reaches it through one setting:
 * -Dqualaza.backend.url=http://127.0.0.1:<port> (see core/data/networking/utils/UrlUtils.kt).
 * Run alone: main(port) prints the URL and serves until stopped.
 */
package backend.standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * One issued session: the bearer token, whose it is, until when (epoch millis) it holds and the
 * authorities it grants (FORGOTTEN_PASSWORD_USER: the token only allows setting a new password).
 */
data class Session(val token: String, val userId: String, val expiresAt: Long, val authorities: List<String> = emptyList())

/** Bearer tokens the stand-in has issued; [now] is the stand-in's clock, settable by tests. */
class Sessions(var now: () -> Long = System::currentTimeMillis) {
    private val byToken = ConcurrentHashMap<String, Session>()

    fun issue(userId: String, ttlMillis: Long = DEFAULT_TTL_MILLIS, authorities: List<String> = emptyList()): Session {
        val issuedAt = now()
        val expiresAt = issuedAt + ttlMillis
        return Session(jwt(userId, issuedAt, expiresAt, authorities), userId, expiresAt, authorities)
            .also { byToken[it.token] = it }
    }

    /** The live session of [token]; an expired one is dropped and gives null. */
    fun find(token: String?): Session? {
        val session = token?.let { byToken[it] } ?: return null
        if (session.expiresAt <= now()) {
            byToken.remove(session.token)
            return null
        }
        return session
    }

    fun revoke(token: String): Boolean = byToken.remove(token) != null

    fun revokeAllOf(userId: String) = byToken.values.removeIf { it.userId == userId }

    /** header.payload.signature, base64url; the payload holds every claim of the app's TokenPayload. */
    private fun jwt(userId: String, issuedAt: Long, expiresAt: Long, authorities: List<String>): String {
        val payload = buildJsonObject {
            putJsonArray("aud") { add(JsonPrimitive("unica")) }
            put("contactId", userId)
            put("accountId", userId)
            putJsonArray("Authorities") { authorities.forEach { add(JsonPrimitive(it)) } }
            put("amr", "pwd")
            put("type", "access")
            put("ver", "1")
            put("locale", JsonNull)
            put("cor", JsonNull)
            put("exp", expiresAt / 1000)
            put("sub", userId)
            put("iss", "backend-stand-in")
            put("iat", issuedAt / 1000)
        }
        return listOf(JWT_HEADER, payload.toString(), UUID.randomUUID().toString())
            .joinToString(".") { base64Url.encodeToString(it.toByteArray()) }
    }

    companion object {
        const val DEFAULT_TTL_MILLIS = 60 * 60 * 1000L
        private const val JWT_HEADER = "{\"alg\":\"none\",\"typ\":\"JWT\"}"
        private val base64Url = Base64.getUrlEncoder().withoutPadding()
    }
}

/** A request as a route sees it: path parameters, query, headers (lower-case names), body. */
class Call(
    val method: String,
    val path: String,
    val params: Map<String, String>,
    val query: Map<String, String>,
    val headers: Map<String, String>,
    val body: String,
    val session: Session?,
    /** Every value of each query parameter, for parameters the app repeats (e.g. tags=a&tags=b). */
    val queryValues: Map<String, List<String>> = emptyMap(),
) {
    fun json(): JsonObject = if (body.isBlank()) JsonObject(emptyMap()) else Json.parseToJsonElement(body).jsonObject
}

/** An answer: status code and JSON body ("" for none). */
data class Reply(val status: Int, val body: String = "") {
    companion object {
        fun json(element: JsonElement, status: Int = 200) = Reply(status, element.toString())

        /** The gateway's error body, the shape of ApiErrorResponseDto. */
        fun error(status: Int, errorCode: String, message: String) = Reply(
            status,
            buildJsonObject {
                put("errorCode", errorCode)
                put("message", message)
                put("status", status)
                put("timestamp", System.currentTimeMillis())
            }.toString(),
        )
    }
}

class BackendStandIn(private val port: Int = 0) : AutoCloseable {

    private class Route(
        val method: String,
        val pattern: List<String>,
        val protected: Boolean,
        val handler: (Call) -> Reply,
    )

    val sessions = Sessions()

    /** Users, invitations, issued codes and the messages sent to them (AuthRoutes.kt). */
    val accounts = Accounts(sessions)

    /** Primary users of the vehicles (ConnectivityRoutes.kt). */
    val vehicles = Vehicles()

    /** Profiles, preferences, clubs, push devices, app update notes (ProfileRoutes.kt). */
    val profiles = Profiles()
    /** Catalogue, configurations, documents, manuals and guides (VehicleInfoRoutes.kt). */
    val vehicleInfo = VehicleInfo()
    /** News and events pages, agendas, event passes, car and accessories catalogues (BeyondRoutes.kt). */
    val content = Content()
    /** Dealers' pre-owned cars (PreOwnedRoutes.kt). */
    val preOwned = PreOwnedStock()

    /** Cars' galleries, events' galleries, driving clips and video layouts (MediaRoutes.kt). */
    val media = MediaLibrary()

    /** Support cases, opportunities, aftersales services, marketplace products and purchases (ContactRoutes.kt). */
    val contact = ContactDesk()
    /** Demo vehicles, dealers, pairing codes and requests of the garage part (GarageRoutes.kt). */
    val garage = Garage()
    /** Cars, dashboards, dealers and "last open" records of the home part (HomeRoutes.kt). */
    val dashboards = Dashboards()
    /** Each car's saved and shared routes (CarFinderRoutes.kt). */
    val navigation = CarNavigation()
    /** Cars' logged trips and board diaries, track sessions and drivers, dashcam clips (MemoriesRoutes.kt). */
    val drivingLogs = DrivingLogs()

    /** Cars' after-sales timelines (CarHistoryRoutes.kt). */
    val carHistories = CarHistories()

    /** Tracks, circuit contents, drivers and track reservations (GetOnTrackRoutes.kt). */
    val trackDays = TrackDays()

    /** Cars' vehicle tracking configurations (VtsRoutes.kt). */
    val vtsConfigurations = VtsConfigurations()

    /** Phrase labels per locale code, as the label download serves them. */
    val labels = ConcurrentHashMap<String, Map<String, String>>()

    /** Requests received, "METHOD /path", in order: tests read what the app sent. */
    val received: MutableList<String> = CopyOnWriteArrayList()

    /**
     * Offered the requests no route here matches, when set; true when it answered. The app points
     * every server it calls at the one setting, the vehicle connectors too (the start hands those
     * to the vehicle stand-in).
     */
    var unrouted: ((HttpExchange) -> Boolean)? = null

    private val routes = CopyOnWriteArrayList<Route>()
    private var server: HttpServer? = null

    init {
        route("GET", "/v2/projects/{project}/locales/{locale}/download") { call ->
            val localeLabels = labels[call.params.getValue("locale")]
                ?: return@route Reply.error(404, "NOT_FOUND", "No labels for locale ${call.params["locale"]}")
            Reply.json(buildJsonObject { localeLabels.forEach { (key, text) -> put(key, text) } })
        }
        authRoutes()
        connectivityRoutes()
        homeRoutes()
        profileRoutes()
        notificationRoutes()
        vehicleInfoRoutes()
        beyondRoutes()
        preOwnedRoutes()
        mediaRoutes()
        contactRoutes()
        carHistoryRoutes()
        garageRoutes()
        carFinderRoutes()
        memoriesRoutes()
        getOnTrackRoutes()
        vtsRoutes()
    }

    /**
     * Adds a route. [pattern] segments in braces are path parameters, e.g. "/api/unica/users/{id}".
     * With [protected], the call needs "Authorization: Bearer <token>" of a live session.
     */
    fun route(method: String, pattern: String, protected: Boolean = false, handler: (Call) -> Reply) {
        routes += Route(method.uppercase(), segments(pattern), protected, handler)
    }

    val url: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "not started" }.address.port}"

    fun start(): BackendStandIn {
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

    private fun answer(exchange: HttpExchange) {
        val method = exchange.requestMethod.uppercase()
        val path = exchange.requestURI.rawPath
        val handOn = unrouted
        if (handOn != null && routes.none { match(it.pattern, segments(path)) != null } && handOn(exchange)) return
        received += "$method $path"
        val reply = try {
            dispatch(exchange, method, path)
        } catch (e: Exception) {
            Reply.error(400, "BAD_REQUEST", e.message ?: e.toString())
        }
        val bytes = reply.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(reply.status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    private fun dispatch(exchange: HttpExchange, method: String, path: String): Reply {
        val segments = segments(path)
        // A literal segment is more specific than a placeholder: "car-catalogue/car-lines" before "car-catalogue/{modelType}".
        val matches = routes.mapNotNull { route -> match(route.pattern, segments)?.let { route to it } }
            .sortedBy { (route, _) -> route.pattern.count { it.startsWith("{") } }
        val (route, params) = matches.firstOrNull { it.first.method == method }
            ?: return if (matches.isEmpty()) Reply.error(404, "NOT_FOUND", "No route $path")
            else Reply.error(405, "METHOD_NOT_ALLOWED", "$method not allowed on $path")
        val headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() }
        val session = sessions.find(headers["authorization"]?.removePrefix("Bearer ")?.trim())
        if (route.protected && session == null) {
            return Reply.error(401, "UNAUTHORIZED", "Session missing or expired")
        }
        val body = exchange.requestBody.use { it.readBytes().decodeToString() }
        val rawQuery = exchange.requestURI.rawQuery
        return route.handler(Call(method, path, params, query(rawQuery), headers, body, session, queryValues(rawQuery)))
    }

    private fun segments(path: String) = path.split('/').filter { it.isNotEmpty() }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        pattern.zip(segments).forEach { (expected, actual) ->
            when {
                expected.startsWith("{") && expected.endsWith("}") ->
                    params[expected.substring(1, expected.length - 1)] = URLDecoder.decode(actual, "UTF-8")
                expected != actual -> return null
            }
        }
        return params
    }

    private fun queryValues(raw: String?): Map<String, List<String>> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .groupBy({ URLDecoder.decode(it.substringBefore('='), "UTF-8") }, { URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") })

    private fun query(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { pair ->
            val name = pair.substringBefore('=')
            URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
        }
}

/** Serves on the port given (default 8080) until the process is stopped. */
fun main(args: Array<String>) {
    val standIn = BackendStandIn(args.firstOrNull()?.toInt() ?: 8080).start()
    println("backend stand-in at ${standIn.url}")
    Thread.currentThread().join()
}
