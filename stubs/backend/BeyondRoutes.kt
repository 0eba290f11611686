/*
 * Stand-in for the gateway's content routes that the app's beyond part calls
 * (beyond/data/remote/BeyondDataSourceImp.kt, routes in BeyondApiRoutes.kt): the news and events
 * pages with their filters and paging, the pages proposed "for you", tags, a page's detail, bookmarks,
 * likes and read marks, saved content, event agendas and passes, the car catalogue and car lines,
 * accessories catalogues and opportunity requests. The state is the pages and what each user did
 * with them. Not the real service: answer shapes are the DTOs the data source decodes; every route
 * needs a live session, whose user the per-user answers are computed for.
 */
package backend.standin

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/**
 * One CMS page: a news article (type "news") or an event (type "events"). [date] orders and filters
 * the lists: the publication date of news, the start of events. [audience] holds the users it is
 * proposed to "for you"; [sections] are the page's CMS sections as the app decodes them.
 */
class Page(
    val type: String,
    val id: String,
    val title: String,
    val published: Instant,
    val subtitle: String? = null,
    val image: String = "",
    val tags: Map<String, String> = emptyMap(),
    val start: Instant? = null,
    val finish: Instant? = null,
    val city: String = "",
    val country: String = "",
    val isPublished: Boolean = true,
    val audience: Set<String> = emptySet(),
    val sections: JsonArray = JsonArray(emptyList()),
) {
    val date: Instant get() = if (type == "events") start ?: published else published
    val favouriteOf: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val likes = ConcurrentHashMap<String, Boolean>()
    val readAt = ConcurrentHashMap<String, Instant>()
}

/** An event pass of a user: the event it admits to and its holder's details. */
class Pass(val eventId: String, val firstName: String, val lastName: String, val qrCode: String, val companions: List<String> = emptyList())

class Content {
    val pages: MutableList<Page> = CopyOnWriteArrayList()

    /** Agenda activities by event id: name, start and end. */
    val agendas = ConcurrentHashMap<String, List<Triple<String, Instant, Instant>>>()

    /** Passes by user id. */
    val passes = ConcurrentHashMap<String, MutableList<Pass>>()

    /** Car catalogue items, as CarCatalogueItemDTO. */
    val catalogue: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** Accessories catalogues by "carLine/modelType/modelYear", as AccessoriesDTO. */
    val accessories = ConcurrentHashMap<String, JsonObject>()

    /** The model of each car known by VIN, "carLine/modelType/modelYear". */
    val modelOfVin = ConcurrentHashMap<String, String>()

    /** Opportunity requests received, with the user who sent them. */
    val opportunities: MutableList<Pair<String, JsonObject>> = CopyOnWriteArrayList()

    fun page(type: String, id: String) = pages.firstOrNull { it.type == type && it.id == id }
}

internal fun BackendStandIn.beyondRoutes() {
    val base = "/api/unica/my"
    // The app names events "event" when it sets a bookmark or a like and reads it in lists, "events" elsewhere.
    fun Call.page() = params["pageType"]?.let { type -> params["id"]?.let { content.page(if (type == "event") "events" else type, it) } }
    route("GET", "$base/content/for-you", protected = true) { call ->
        Reply.json(content.pages.filter { call.user in it.audience }.listAnswer(call, media))
    }
    route("GET", "$base/content/favorites", protected = true) { call ->
        Reply.json(buildJsonObject {
            putJsonArray("data") {
                content.pages.filter { call.user in it.favouriteOf }.forEach { page ->
                    add(buildJsonObject {
                        put("contentid", page.id)
                        put("type", if (page.type == "events") "event" else page.type)
                        put("title", page.title)
                        put("subtitle", page.subtitle)
                        put("image", page.image)
                        put("publishedDate", page.published.toString())
                    })
                }
            }
        })
    }
    for (type in listOf("news", "events")) {
        route("GET", "$base/content/$type", protected = true) { call ->
            Reply.json(content.pages.filter { it.type == type }.listAnswer(call, media))
        }
        route("GET", "$base/content/$type/for-you", protected = true) { call ->
            Reply.json(content.pages.filter { it.type == type && call.user in it.audience }.listAnswer(call, media))
        }
    }
    route("GET", "$base/content/{pageType}/tags", protected = true) { call ->
        Reply.json(tagsOf(content.pages.filter { it.type == call.params["pageType"] && it.isPublished }))
    }
    route("GET", "$base/content/{pageType}/tags/for-you", protected = true) { call ->
        Reply.json(tagsOf(content.pages.filter { it.type == call.params["pageType"] && call.user in it.audience }))
    }
    route("GET", "$base/content/{pageType}/{id}", protected = true) { call ->
        val page = call.page() ?: return@route call.notFound()
        Reply.json(page.detail(call.user, content, media))
    }
    route("PUT", "$base/content/{pageType}/{id}", protected = true) { call ->
        val page = call.page() ?: return@route call.notFound()
        val body = call.json()
        body["isFavourite"]?.jsonPrimitive?.booleanOrNull?.let { if (it) page.favouriteOf += call.user else page.favouriteOf -= call.user }
        body["like"]?.jsonPrimitive?.booleanOrNull?.let { page.likes[call.user] = it }
        Reply(200)
    }
    route("PUT", "$base/content/{pageType}/{id}/read", protected = true) { call ->
        val page = call.page() ?: return@route call.notFound()
        page.readAt.putIfAbsent(call.user, Instant.now())
        Reply(200)
    }
    route("GET", "$base/events/{eventId}/agenda", protected = true) { call ->
        val eventId = call.params.getValue("eventId")
        content.page("events", eventId) ?: return@route Reply.error(404, "NOT_FOUND", "No event $eventId")
        Reply.json(buildJsonArray {
            content.agendas[eventId].orEmpty().forEachIndexed { index, (name, start, end) ->
                add(buildJsonObject {
                    put("activityId", "$eventId-${index + 1}")
                    put("activityName", name)
                    put("activityStartTime", start.toString())
                    put("activityEndTime", end.toString())
                })
            }
        })
    }
    route("GET", "$base/event-passes", protected = true) { call ->
        Reply.json(buildJsonArray {
            content.passes[call.user].orEmpty().forEach { pass ->
                val event = content.page("events", pass.eventId)
                add(buildJsonObject {
                    put("eventId", pass.eventId)
                    put("eventName", event?.title)
                    put("eventImage", event?.image)
                    put("eventCity", event?.city)
                    put("eventCountry", event?.country)
                    put("showEventAgenda", content.agendas.containsKey(pass.eventId))
                    put("passDetail", pass.detail(pass.firstName, pass.lastName))
                    putJsonArray("companionPassDetails") {
                        pass.companions.forEach { add(pass.detail(it.substringBefore(' '), it.substringAfter(' ', ""))) }
                    }
                })
            }
        })
    }
    route("GET", "$base/car-catalogue", protected = true) { _ ->
        Reply.json(buildJsonObject { put("items", JsonArray(content.catalogue)) })
    }
    route("GET", "$base/car-catalogue/car-lines", protected = true) { _ ->
        // One card a car line, from the first catalogue item of that line.
        Reply.json(buildJsonObject {
            putJsonArray("items") {
                content.catalogue.groupBy { it.text("carLine") }.values.map { it.first() }.forEach { item ->
                    add(buildJsonObject {
                        put("carLine", item.text("carLine"))
                        put("image", item.text("image"))
                        put("title", item.text("carLineTitle"))
                        put("carFamilyImageUrl", item.text("carFamilyImageUrl"))
                    })
                }
            }
        })
    }
    route("GET", "$base/accessories-catalogue/{carLine}/{modelType}/{modelYear}", protected = true) { call ->
        val key = listOf("carLine", "modelType", "modelYear").joinToString("/") { call.params.getValue(it) }
        content.accessories[key]?.let { Reply.json(it) } ?: Reply.error(404, "NOT_FOUND", "No accessories for $key")
    }
    route("GET", "$base/accessories-catalogue/{identifier}", protected = true) { call ->
        val vin = call.params.getValue("identifier")
        content.modelOfVin[vin]?.let { content.accessories[it] }?.let { Reply.json(it) }
            ?: Reply.error(404, "NOT_FOUND", "No accessories for $vin")
    }
    route("POST", "$base/opportunities", protected = true) { call ->
        val opportunities = call.json()["opportunities"] as? JsonArray
        if (opportunities.isNullOrEmpty()) return@route Reply.error(400, "BAD_REQUEST", "No opportunities")
        opportunities.forEach { content.opportunities += call.user to (it as JsonObject) }
        Reply(201)
    }
}

private val Call.user: String get() = session!!.userId

private fun Call.notFound() = Reply.error(404, "NOT_FOUND", "No ${params["pageType"]} ${params["id"]}")

private fun JsonObject.text(name: String) = (this[name] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

private fun Pass.detail(firstName: String, lastName: String) = buildJsonObject {
    put("qrCode", qrCode)
    put("firstName", firstName)
    put("lastName", lastName)
    put("bookingEventId", eventId)
    put("companionNumber", companions.size)
}

private fun tagsOf(pages: List<Page>) = buildJsonObject {
    putJsonArray("tags") {
        pages.flatMap { it.tags.entries }.distinctBy { it.key }.forEach { (key, text) ->
            add(buildJsonObject { put("key", key); put("defaultText", text) })
        }
    }
}

/**
 * One page of a list, as BeyondModelDTO: published pages only when skipUnpublished is true, then the
 * date range (whole days, fromDate and toDate included), the search text (title or subtitle, any
 * case) and the tags (any of them); news newest first, events by start; pageNumber from 1.
 */
private fun List<Page>.listAnswer(call: Call, media: MediaLibrary): JsonObject {
    val from = call.query["fromDate"]?.let { LocalDate.parse(it) }
    val to = call.query["toDate"]?.let { LocalDate.parse(it) }
    val search = call.query["searchString"]?.takeIf { it.isNotBlank() }
    val tags = call.queryValues["tags"].orEmpty()
    val matching = filter { page ->
        val day = page.date.atZone(ZoneOffset.UTC).toLocalDate()
        (call.query["skipUnpublished"] != "true" || page.isPublished) &&
            (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to)) &&
            (search == null || listOfNotNull(page.title, page.subtitle).any { it.contains(search, ignoreCase = true) }) &&
            (tags.isEmpty() || page.tags.keys.any { it in tags })
    }.sortedWith(compareBy<Page> { if (it.type == "events") it.date.epochSecond else -it.date.epochSecond })
    val size = call.query["pageSize"]?.toInt() ?: 10
    val number = call.query["pageNumber"]?.toInt() ?: 1
    return buildJsonObject {
        put("pageNumber", number)
        put("pageSize", size)
        put("totalItems", matching.size)
        put("totalPages", maxOf(1, (matching.size + size - 1) / size))
        putJsonArray("items") { matching.drop((number - 1) * size).take(size).forEach { add(it.element(call.user, media)) } }
    }
}

private fun Page.element(user: String, media: MediaLibrary) = buildJsonObject {
    put("id", id)
    put("title", title)
    put("subtitle", subtitle)
    put("type", if (type == "events") "event" else type)
    put("image", image)
    put("publishedDate", published.toString())
    start?.let { put("startDate", it.toString()) }
    finish?.let { put("finishDate", it.toString()) }
    readAt[user]?.let { put("firstReadDate", it.toString()) }
    put("publicationStatus", if (isPublished) "PUBLISHED" else "DRAFT")
    put("isFavourite", user in favouriteOf)
    likes[user]?.let { put("isLiked", it) }
    put("tags", tagsArray())
    put("hasThronContent", hasGallery(media))
}

/** Whether the page is an event whose gallery holds photos or videos (MediaRoutes.kt). */
private fun Page.hasGallery(media: MediaLibrary) = type == "events" && media.events[id].orEmpty().isNotEmpty()

private fun Page.tagsArray(): JsonElement = buildJsonArray {
    tags.forEach { (key, text) -> add(buildJsonObject { put("key", key); put("defaultText", text) }) }
}

/** DynamicNewsDTO or DynamicEventDTO; an event shows the caller's pass, whether it has an agenda and a gallery. */
private fun Page.detail(user: String, content: Content, media: MediaLibrary) = buildJsonObject {
    put("id", id)
    put("title", title)
    put("image", image)
    put("publishedDate", published.toString())
    put("isFavourite", user in favouriteOf)
    likes[user]?.let { put("isLiked", it) }
    put("tags", tagsArray())
    put("sections", sections)
    if (type == "events") {
        put("city", city)
        put("country", country)
        start?.let { put("startDate", it.toString()) }
        finish?.let { put("finishDate", it.toString()) }
        val hasAgenda = content.agendas.containsKey(id)
        put("hasAgenda", hasAgenda)
        put("showUnicaAgenda", hasAgenda)
        put("hasThronContent", hasGallery(media))
        content.passes[user]?.firstOrNull { it.eventId == id }?.let { pass ->
            put("showUnicaPass", true)
            put("passDetail", pass.detail(pass.firstName, pass.lastName))
            putJsonArray("companionPassDetails") {
                pass.companions.forEach { add(pass.detail(it.substringBefore(' '), it.substringAfter(' ', ""))) }
            }
        }
    }
}
