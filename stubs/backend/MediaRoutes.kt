/*
 * Stand-in for the app's backend: the media routes of the gallery, the player and the video editor,
 * and the state behind them. Gateway: a car's Thron gallery pages (/unica/my/vehicles/{vin}/media-gallery),
 * its owner's own photos (/unica/my/vehicles/{vin}/user-pictures, /dataservice/car-photos/...), an
 * event's gallery (/unica/my/events/{id}/media-gallery), a Thron video's playback channels
 * (/contentservice/thron/videos/{id}/download) and the files those answers point at (/media/...).
 * SDP: the cars' driving-experience clips (/drivingExperiences/mediaGallery) and the overlay layouts
 * of their videos (/drivingExperiences/{serviceId}/defaultLayout|layout, /drivingExperiences/widgets),
 * authorised by an SDP token of the car (issued here with [MediaLibrary.sdpToken]).
 * Not the real service: request and answer shapes are those the app's media data sources read.
 */
package backend.standin

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** A photo or video of the content server (Thron) in a gallery [cluster]: a static one or an event's name. */
class ThronContent(
    val id: String,
    val cluster: String,
    val isVideo: Boolean,
    val created: Instant,
    val title: String,
    val metadata: Map<String, String> = emptyMap(),
)

/** A clip a car's driving-experience service recorded ("memories", "dashcam", "connected_telemetry_v2"). */
class DrivingClip(val id: String, val type: String, val recorded: Instant, val sessionId: Int? = null)

/** A photo the owner added: its file name and when it was uploaded. */
class OwnPhoto(val name: String, val uploadedAt: Long, val bytes: ByteArray)

/** A car of the gallery: whose it is, its ownership id, its model and what the gallery holds for it. */
class GalleryCar(val vin: String, val ownerId: String, val ownershipId: String, val modelType: String) {
    val thron: MutableList<ThronContent> = CopyOnWriteArrayList()
    val photos: MutableList<OwnPhoto> = CopyOnWriteArrayList()
    val clips: MutableList<DrivingClip> = CopyOnWriteArrayList()
}

class MediaLibrary {
    /** By VIN. */
    val cars = ConcurrentHashMap<String, GalleryCar>()

    /** Contents of each event's gallery, by event id. */
    val events = ConcurrentHashMap<String, MutableList<ThronContent>>()

    /** Playback files of each Thron video: channel type (e.g. "WEBHD") to file path under /media. */
    val videoChannels = ConcurrentHashMap<String, Map<String, String>>()

    /** Files served under /media, by path. */
    val files = ConcurrentHashMap<String, String>()

    /** SDP tokens and the VIN each one is for. */
    val sdpTokens = ConcurrentHashMap<String, String>()

    /** Overlay widgets each service offers for a model, by "service|modelType". */
    val widgets = ConcurrentHashMap<String, List<String>>()

    /** The layout each service starts from (a VideoEditorDTO without vin), by service. */
    val baseLayouts = ConcurrentHashMap<String, JsonObject>()

    /** Layouts saved by the owners: "vin|service" for the default, "vin|service|video" for one video. */
    val savedLayouts = ConcurrentHashMap<String, JsonObject>()

    fun addCar(vin: String, ownerId: String, ownershipId: String, modelType: String) =
        GalleryCar(vin, ownerId, ownershipId, modelType).also { cars[vin] = it }

    /** Adds a clip and the video file it plays. */
    fun addClip(vin: String, clip: DrivingClip, content: String) {
        cars.getValue(vin).clips += clip
        files["clips/${clip.id}.mp4"] = content
    }

    fun sdpToken(vin: String): String = "sdp-${UUID.randomUUID()}".also { sdpTokens[it] = vin }

    companion object {
        val STATIC_CLUSTERS = setOf("la-prima", "ad-personam", "polo-storico-restauri")
        val POSITIONS = setOf("top", "middle", "bottom")
        val CAMERAS = setOf("cabin", "pilot", "street")
        val CAMERA_WIDGETS = CAMERAS.map { "${it}View" }.toSet()
        val WIDGET_SLOTS = listOf(
            "topLeft", "topRight", "middleLeft", "middleRight", "middleCentre",
            "bottomLeft", "bottomRight", "bottomCentre", "bottomSideLeft", "bottomSideRight",
        )
    }
}

private fun Call.origin() = "http://${headers["host"]}"

private fun JsonObject.text(name: String): String? = (this[name] as? JsonPrimitive)?.contentOrNull

/** One page of [contents] as the gallery routes answer it (ThronResponseDTO): items grouped by cluster. */
private fun Call.thronPage(contents: List<ThronContent>): Reply {
    val size = query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
    val from = query["pageToken"]?.toIntOrNull() ?: 0
    val page = contents.sortedByDescending { it.created }.drop(from).take(size)
    val origin = origin()
    return Reply.json(buildJsonObject {
        putJsonArray("items") {
            page.groupBy { it.cluster }.forEach { (cluster, items) ->
                add(buildJsonObject {
                    put("name", cluster)
                    putJsonArray("images") {
                        items.forEach { content ->
                            add(buildJsonObject {
                                put("id", content.id)
                                put("contentType", if (content.isVideo) "VIDEO" else "IMAGE")
                                put("creationDate", content.created.toString())
                                putJsonObject("details") {
                                    putJsonArray("imetadata") {
                                        content.metadata.forEach { (key, value) ->
                                            add(buildJsonObject { put("key", key); put("value", value) })
                                        }
                                    }
                                    putJsonArray("locales") { add(buildJsonObject { put("locale", "IT"); put("name", content.title) }) }
                                }
                                putJsonArray("thumbs") { add(buildJsonObject { put("url", "$origin/media/thron/${content.id}.jpg?divArea=0x0") }) }
                            })
                        }
                    }
                })
            }
        }
        put("pageCount", (contents.size + size - 1) / size)
        putJsonArray("nextPageTokens") { if (from + size < contents.size) add(JsonPrimitive((from + size).toString())) }
    })
}

/** The car of the path if the session's user owns it, or the answer refusing it. */
private fun MediaLibrary.ownedCar(call: Call, vin: String): Pair<GalleryCar?, Reply?> {
    val car = cars[vin] ?: return null to Reply.error(404, "NOT_FOUND", "No vehicle $vin")
    return if (car.ownerId != call.session!!.userId) null to Reply.error(403, "FORBIDDEN", "$vin is not a vehicle of this user")
    else car to null
}

/** The car whose ownership is named in the path, if the session's user holds it. */
private fun MediaLibrary.ownership(call: Call): Pair<GalleryCar?, Reply?> {
    val id = call.params.getValue("ownershipId")
    val car = cars.values.firstOrNull { it.ownershipId == id } ?: return null to Reply.error(404, "NOT_FOUND", "No ownership $id")
    return ownedCar(call, car.vin)
}

/** The VIN the call's SDP token is for, or the 401 answer. */
private fun MediaLibrary.sdpVin(call: Call): Pair<String?, Reply?> {
    val vin = sdpTokens[call.headers["authorization"]?.removePrefix("Bearer ")?.trim().orEmpty()]
    return vin to if (vin == null) Reply.error(401, "UNAUTHORIZED", "SDP token missing or unknown") else null
}

/** What is wrong with a layout (VideoEditorDTO) saved for [car] and [service], or null when it holds. */
private fun MediaLibrary.layoutProblem(layout: JsonObject, car: GalleryCar, service: String): String? {
    val orientation = layout.text("orientation")
    val body = layout["layout"] as? JsonObject
    val videos = (body?.get("video") as? JsonArray)?.map { it.jsonObject }.orEmpty()
    val widgetsOf = body?.get("widgets") as? JsonObject ?: JsonObject(emptyMap())
    val allowed = widgets["$service|${car.modelType}"].orEmpty().toSet() + MediaLibrary.CAMERA_WIDGETS
    val placed = MediaLibrary.WIDGET_SLOTS.mapNotNull { widgetsOf.text(it) }
    return when {
        orientation != "portrait" && orientation != "landscape" -> "orientation $orientation"
        videos.size !in (if (orientation == "portrait") 2..3 else 1..3) -> "${videos.size} videos for $orientation"
        videos.any { it.text("position") !in MediaLibrary.POSITIONS || it.text("camera") !in MediaLibrary.CAMERAS } -> "unknown position or camera"
        videos.map { it.text("camera") }.toSet().size != videos.size -> "a camera placed twice"
        placed.any { it !in allowed } -> "widget not available: ${placed.first { it !in allowed }}"
        placed.toSet().size != placed.size -> "a widget placed twice"
        else -> null
    }
}

internal fun BackendStandIn.mediaRoutes() {
    route("GET", "/api/unica/my/vehicles/{vin}/media-gallery", protected = true) { call ->
        val (car, refusal) = media.ownedCar(call, call.params.getValue("vin"))
        val category = call.query["category"].orEmpty()
        car?.let {
            call.thronPage(it.thron.filter { content ->
                if (category == "all-events") content.cluster !in MediaLibrary.STATIC_CLUSTERS else content.cluster == category
            })
        } ?: refusal!!
    }
    route("GET", "/api/unica/my/vehicles/{vin}/user-pictures", protected = true) { call ->
        val (car, refusal) = media.ownedCar(call, call.params.getValue("vin"))
        car?.let {
            val origin = call.origin()
            Reply.json(JsonArray(it.photos.sortedByDescending { photo -> photo.uploadedAt }
                .map { photo -> JsonPrimitive("$origin/media/car-photos/${it.ownershipId}/${photo.name}?t=${photo.uploadedAt}&s=1") }))
        } ?: refusal!!
    }
    route("POST", "/api/dataservice/car-photos/{ownershipId}", protected = true) { call ->
        val (car, refusal) = media.ownership(call)
        if (car == null) return@route refusal!!
        val bytes = runCatching { Base64.getDecoder().decode(call.json().text("base64Data").orEmpty()) }.getOrNull()
        if (bytes == null || bytes.isEmpty()) return@route Reply.error(400, "INVALID_PHOTO", "base64Data is not a picture")
        car.photos += OwnPhoto("photo-${UUID.randomUUID()}.jpg", sessions.now(), bytes)
        Reply(200)
    }
    route("DELETE", "/api/dataservice/car-photos/{ownershipId}/{photoName}", protected = true) { call ->
        val (car, refusal) = media.ownership(call)
        when {
            car == null -> refusal!!
            car.photos.removeIf { it.name == call.params.getValue("photoName") } -> Reply(200)
            else -> Reply.error(404, "NOT_FOUND", "No photo ${call.params["photoName"]}")
        }
    }
    route("GET", "/api/unica/my/events/{eventId}/media-gallery", protected = true) { call ->
        media.events[call.params.getValue("eventId")]?.let { call.thronPage(it) }
            ?: Reply.error(404, "NOT_FOUND", "No event ${call.params["eventId"]}")
    }
    route("GET", "/api/contentservice/thron/videos/{videoId}/download", protected = true) { call ->
        val channels = media.videoChannels[call.params.getValue("videoId")]
            ?: return@route Reply.error(404, "NOT_FOUND", "No video ${call.params["videoId"]}")
        Reply.json(buildJsonArray {
            channels.forEach { (channel, path) -> add(buildJsonObject { put("contentUrl", "${call.origin()}/media/$path"); put("channelType", channel) }) }
        })
    }
    route("GET", "/media/{folder}/{file}") { call ->
        media.files["${call.params["folder"]}/${call.params["file"]}"]?.let { Reply(200, it) }
            ?: Reply.error(404, "NOT_FOUND", "No file ${call.path}")
    }
    route("GET", "/drivingExperiences/mediaGallery") { call ->
        val (vin, refusal) = media.sdpVin(call)
        if (vin == null) return@route refusal!!
        if (call.query["vin"] != vin) return@route Reply.error(403, "FORBIDDEN", "The SDP token is for another vehicle")
        val from = call.query["startDate"]?.let(LocalDate::parse)
        val to = call.query["endDate"]?.let(LocalDate::parse)
        val size = call.query["pageSize"]?.toIntOrNull()?.takeIf { it > 0 } ?: 20
        val page = call.query["pageIndex"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val origin = call.origin()
        val clips = media.cars[vin]?.clips.orEmpty()
            .filter { clip ->
                val day = clip.recorded.atZone(ZoneOffset.UTC).toLocalDate()
                (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to))
            }
            .sortedByDescending { it.recorded }
            .drop((page - 1) * size).take(size)
        Reply.json(buildJsonArray {
            clips.forEach { clip ->
                add(buildJsonObject {
                    put("id", clip.id)
                    put("imageURL", "$origin/media/clips/${clip.id}.jpg")
                    put("videoURL", "$origin/media/clips/${clip.id}.mp4")
                    put("videoSize", media.files["clips/${clip.id}.mp4"]?.length ?: 0)
                    put("timestamp", clip.recorded.toString())
                    put("type", clip.type)
                    put("tlmSessionID", clip.sessionId)
                })
            }
        })
    }
    route("GET", "/drivingExperiences/widgets") { call ->
        val (vin, refusal) = media.sdpVin(call)
        val car = vin?.let { media.cars[it] } ?: return@route refusal ?: Reply.error(404, "NOT_FOUND", "No vehicle $vin")
        val service = call.query["serviceId"].orEmpty()
        Reply.json(buildJsonArray {
            media.widgets["$service|${car.modelType}"]?.let { offered ->
                add(buildJsonObject {
                    put("serviceId", service)
                    putJsonObject("widgetsByModel") {
                        put("modelType", car.modelType)
                        putJsonArray("widgets") { offered.forEach { add(JsonPrimitive(it)) } }
                    }
                })
            }
        })
    }
    route("GET", "/drivingExperiences/{serviceId}/defaultLayout") { call ->
        val (vin, refusal) = media.sdpVin(call)
        if (vin == null) return@route refusal!!
        val service = call.params.getValue("serviceId")
        val layout = media.savedLayouts["$vin|$service"]
            ?: media.baseLayouts[service]?.let { JsonObject(it + ("vin" to JsonPrimitive(vin)) + ("isDefault" to JsonPrimitive(true))) }
        layout?.let { Reply.json(it) } ?: Reply.error(404, "NOT_FOUND", "No layout for $service")
    }
    route("POST", "/drivingExperiences/{serviceId}/layout") { call ->
        val (vin, refusal) = media.sdpVin(call)
        if (vin == null) return@route refusal!!
        val service = call.params.getValue("serviceId")
        val layout = Json.parseToJsonElement(call.body).jsonObject
        val car = media.cars[vin] ?: return@route Reply.error(404, "NOT_FOUND", "No vehicle $vin")
        if (layout.text("vin") != vin) return@route Reply.error(403, "FORBIDDEN", "The SDP token is for another vehicle")
        media.layoutProblem(layout, car, service)?.let { return@route Reply.error(400, "INVALID_LAYOUT", it) }
        val video = layout.text("sessionId") ?: layout.text("TLMVideoID")
        when {
            layout.text("isDefault") == "true" -> media.savedLayouts["$vin|$service"] = layout
            video != null -> media.savedLayouts["$vin|$service|$video"] = layout
            else -> return@route Reply.error(400, "INVALID_LAYOUT", "A video layout names no session or video")
        }
        Reply(200)
    }
}
