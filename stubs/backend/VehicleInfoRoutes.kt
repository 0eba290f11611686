/*
 * Stand-in for the gateway routes of the vehicle information and manuals parts
 * (the ApiRoutes files of vehicle_information/data/utils and manuals/data/utils): the car
 * catalogue, a vehicle's configuration, its documents archive, its virtual manual and smart guides.
 * Not the real service. State: catalogue entries by model type and year, each vehicle's options,
 * the stored documents (content, owner, whom they are shared with), dealer names, and each
 * vehicle's manual and guides. Answers are built from that state and the request: the catalogue
 * without a year gives the newest year, the families are the catalogue's car lines, options are
 * grouped by category and group, a user sees and changes only the documents of their own archive.
 * The files the configurations link to are served under /media/.
 */
package backend.standin

import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject

/** One option of a vehicle's configuration; [category] is "exteriors", "interiors" or "others". */
data class VehicleOption(
    val category: String,
    val groupLabel: String,
    val id: String,
    val label: String,
    val description: String? = null,
    val imageUrl: String? = null,
    val folderId: String = groupLabel.lowercase(),
)

/** A document of the archive of [userId]'s [vehicle]; [ownerType] "user" or the dealer label. */
class StoredDocument(
    val id: String,
    val userId: String,
    val vehicle: String,
    var name: String,
    val base64: String,
    val ownerId: String,
    val ownerName: String?,
    val ownerType: String,
    var shareWith: List<String>,
)

class VehicleInfo {
    /** Catalogue entries (the ModelTypeAndYearCarCatalogueDto shape) by model type, then year. */
    val catalogue = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()
    val vehicles = ConcurrentHashMap<String, VehicleDetails>()
    /** The stored documents by id, in the order they were added. */
    val documents: MutableMap<String, StoredDocument> = java.util.Collections.synchronizedMap(LinkedHashMap())
    val dealerNames = ConcurrentHashMap<String, String>()

    /** The virtual manual (VirtualManualsDTO shape) of each vehicle. */
    val manuals = ConcurrentHashMap<String, JsonObject>()

    /** Files the configurations link to (catalogues, brochures), by name, served under /media/. */
    val files = ConcurrentHashMap<String, String>()

    /** Each vehicle's smart guides (SmartGuideDTO shape) in the order added, by section. */
    val smartGuides = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    class VehicleDetails(val vin: String, val orderNumber: String?, val media: Map<String, String>) {
        val options = CopyOnWriteArrayList<VehicleOption>()
    }

    fun addCatalogue(modelType: String, year: String, entry: JsonObject) {
        catalogue.getOrPut(modelType) { ConcurrentHashMap() }[year] = entry
    }

    /** A vehicle with its media links (carImageUrl, brochureUrl, videoUrl, accessoriesCatalogueLink...). */
    fun addVehicle(vin: String, orderNumber: String? = null, media: Map<String, String> = emptyMap()) =
        VehicleDetails(vin, orderNumber, media).also { vehicles[vin] = it }

    fun addDocument(
        userId: String,
        vehicle: String,
        name: String,
        content: ByteArray,
        dealerId: String? = null,
        shareWith: List<String> = emptyList(),
    ): StoredDocument {
        val owner = dealerId?.let { it to dealerNames[it] } ?: (userId to null)
        return StoredDocument(
            UUID.randomUUID().toString(), userId, vehicle, name, Base64.getEncoder().encodeToString(content),
            owner.first, owner.second, if (dealerId == null) USER_OWNER else DEALER_OWNER, shareWith,
        ).also { documents[it.id] = it }
    }

    fun addSmartGuide(vehicle: String, section: String, guide: JsonObject) {
        smartGuides.getOrPut(vehicle) { java.util.Collections.synchronizedMap(LinkedHashMap()) }[section] = guide
    }

    internal fun vehicle(identifier: String) =
        vehicles[identifier] ?: vehicles.values.firstOrNull { it.orderNumber == identifier }

    companion object {
        const val USER_OWNER = "user"
        const val DEALER_OWNER = "carplay_vehicle_info_dealer_label"

        /** The largest document the archive takes, as the app's file picker limits it (5 MB). */
        const val MAX_DOCUMENT_BYTES = 5 * 1024 * 1024
    }
}

private fun VehicleInfo.documentJson(document: StoredDocument) = buildJsonObject {
    put("id", document.id)
    put("name", document.name)
    put("format", document.name.substringAfterLast('.', "unknown").lowercase())
    put("thumbnail", "")
    putJsonObject("owner") {
        put("id", document.ownerId)
        put("name", document.ownerName)
        put("type", document.ownerType)
    }
    putJsonArray("sharedWith") {
        document.shareWith.forEach { id -> add(buildJsonObject { put("id", id); put("name", dealerNames[id] ?: "") }) }
    }
}

private fun VehicleInfo.configurationJson(vehicle: VehicleInfo.VehicleDetails) = buildJsonObject {
    put("vin", vehicle.vin)
    put("orderNumber", vehicle.orderNumber)
    vehicle.media.forEach { (key, value) -> put(key, value) }
    putJsonObject("optionals") {
        listOf("interiors", "exteriors", "others").forEach { category ->
            val groups = vehicle.options.filter { it.category == category }.groupBy { it.groupLabel }
            if (groups.isNotEmpty()) putJsonObject(category) {
                putJsonArray("items") {
                    groups.forEach { (group, options) ->
                        add(buildJsonObject {
                            put("groupLabel", group)
                            put("folderId", options.first().folderId)
                            putJsonArray("items") {
                                options.forEach { option ->
                                    add(buildJsonObject {
                                        put("id", option.id)
                                        put("legacyoptioncode", option.id)
                                        put("label", option.label)
                                        put("description", option.description)
                                        put("imageUrl", option.imageUrl)
                                    })
                                }
                            }
                        })
                    }
                }
            }
        }
    }
}

/** The document [call] names, if it is in the caller's archive. */
private fun VehicleInfo.ownDocument(call: Call): Pair<StoredDocument?, Reply?> {
    val document = documents[call.params.getValue("id")]
        ?: return null to Reply.error(404, "DOCUMENT_NOT_FOUND", "No document ${call.params["id"]}")
    if (document.userId != call.session!!.userId) return null to Reply.error(403, "FORBIDDEN", "Not in your archive")
    return document to null
}

private fun JsonObject.shareWith(): List<String> =
    (this["shareWith"] as? JsonArray)?.map { it.jsonPrimitive.content }.orEmpty()

internal fun BackendStandIn.vehicleInfoRoutes() {
    val my = "/api/unica/my"
    route("GET", "/media/{file}") { call ->
        vehicleInfo.files[call.params.getValue("file")]?.let { Reply(200, it) }
            ?: Reply.error(404, "NOT_FOUND", "No file ${call.params["file"]}")
    }
    route("GET", "$my/car-catalogue/car-families") {
        val families = vehicleInfo.catalogue.values.flatMap { it.values }
            .mapNotNull { it["carLine"]?.jsonPrimitive?.contentOrNull }.distinct().sorted()
        Reply.json(buildJsonObject { putJsonArray("items") { families.forEach { add(buildJsonObject { put("carFamily", it) }) } } })
    }
    route("GET", "$my/car-catalogue/{modelType}") { call ->
        val years = vehicleInfo.catalogue[call.params.getValue("modelType")]
        years?.maxByOrNull { it.key }?.let { Reply.json(it.value) }
            ?: Reply.error(404, "CATALOGUE_NOT_FOUND", "No catalogue for ${call.params["modelType"]}")
    }
    route("GET", "$my/car-catalogue/{modelType}/{modelYear}") { call ->
        vehicleInfo.catalogue[call.params.getValue("modelType")]?.get(call.params.getValue("modelYear"))
            ?.let { Reply.json(it) }
            ?: Reply.error(404, "CATALOGUE_NOT_FOUND", "No catalogue for ${call.params["modelType"]} ${call.params["modelYear"]}")
    }
    route("GET", "$my/vehicles/{identifier}/configuration", protected = true) { call ->
        vehicleInfo.vehicle(call.params.getValue("identifier"))?.let { Reply.json(vehicleInfo.configurationJson(it)) }
            ?: Reply.error(404, "VEHICLE_NOT_FOUND", "No vehicle ${call.params["identifier"]}")
    }
    route("GET", "$my/vehicles/{identifier}/documents", protected = true) { call ->
        val vehicle = call.params.getValue("identifier")
        val own = synchronized(vehicleInfo.documents) { vehicleInfo.documents.values.filter { it.vehicle == vehicle && it.userId == call.session!!.userId } }
        Reply.json(buildJsonObject { putJsonArray("items") { own.forEach { add(vehicleInfo.documentJson(it)) } } })
    }
    route("POST", "$my/vehicles/{identifier}/documents", protected = true) { call ->
        val body = call.json()
        val name = body["name"]?.jsonPrimitive?.contentOrNull.orEmpty()
        val content = runCatching { Base64.getDecoder().decode(body["base64"]?.jsonPrimitive?.content) }.getOrNull()
        when {
            name.isBlank() -> Reply.error(400, "INVALID_NAME", "A document needs a name")
            content == null -> Reply.error(400, "INVALID_CONTENT", "The content is not base64")
            content.size > VehicleInfo.MAX_DOCUMENT_BYTES -> Reply.error(413, "DOCUMENT_TOO_LARGE", "Over ${VehicleInfo.MAX_DOCUMENT_BYTES} bytes")
            else -> {
                vehicleInfo.addDocument(call.session!!.userId, call.params.getValue("identifier"), name, content, shareWith = body.shareWith())
                Reply(201)
            }
        }
    }
    route("GET", "$my/documents/{id}", protected = true) { call ->
        val (document, refusal) = vehicleInfo.ownDocument(call)
        refusal ?: Reply.json(buildJsonObject { put("base64", document!!.base64) })
    }
    route("PUT", "$my/documents/{id}", protected = true) { call ->
        val (document, refusal) = vehicleInfo.ownDocument(call)
        val body = call.json()
        val name = body["name"]?.jsonPrimitive?.contentOrNull.orEmpty()
        when {
            refusal != null -> refusal
            name.isBlank() -> Reply.error(400, "INVALID_NAME", "A document needs a name")
            else -> {
                document!!.name = name
                document.shareWith = body.shareWith()
                Reply(200)
            }
        }
    }
    route("DELETE", "$my/documents/{id}", protected = true) { call ->
        val (document, refusal) = vehicleInfo.ownDocument(call)
        refusal ?: run {
            vehicleInfo.documents.remove(document!!.id)
            Reply(200)
        }
    }
    route("GET", "$my/vehicles/{identifier}/virtual-manual", protected = true) { call ->
        vehicleInfo.manuals[call.params.getValue("identifier")]?.let { Reply.json(it) }
            ?: Reply.error(404, "MANUAL_NOT_FOUND", "No manual for ${call.params["identifier"]}")
    }
    route("GET", "$my/vehicles/{identifier}/smart-guides", protected = true) { call ->
        val sections = vehicleInfo.smartGuides[call.params.getValue("identifier")]?.keys?.toList().orEmpty()
        Reply.json(buildJsonArray { sections.forEach { add(JsonPrimitive(it)) } })
    }
    route("GET", "$my/vehicles/{identifier}/smart-guides/{section}", protected = true) { call ->
        vehicleInfo.smartGuides[call.params.getValue("identifier")]?.get(call.params.getValue("section"))
            ?.let { Reply.json(it) }
            ?: Reply.error(404, "GUIDE_NOT_FOUND", "No guide ${call.params["section"]}")
    }
}
