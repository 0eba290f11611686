/*
 * The start's content of the seeded user's car and support (README, "Start the program"): what the
 * real backend would hold for them. The car's documents archive, its product information (the
 * dashboard's timeline) and its catalogue entry with the accessories of its car line, the user's
 * support cases and the profile fields a case is sent with, and the one label whose length the
 * archive's layout relies on. Part of the host (stubs/start), compiled with the tests; StandIns
 * seeds it.
 */
package start.host

import backend.standin.BackendStandIn
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.jsonPrimitive

/** Seeds the documents, product information, catalogue, accessories and cases of [user]'s car [vin]. */
internal fun BackendStandIn.seedCarContent(user: String, vin: String) {
    vehicleInfo.addDocument(user, vin, "Registration certificate.pdf", "%PDF-1.4 registration of $vin".toByteArray())
    vehicleInfo.addDocument(user, vin, "Insurance policy.pdf", "%PDF-1.4 insurance of $vin".toByteArray())
    // The archive's nav bar lays its "Edit" action out beside the title: a label key in its place takes the screen.
    labels["en"] = labels["en"].orEmpty() + ("vehicle_document_archive_edit" to "Edit")

    val car = dashboards.carOf(user, vin) ?: return
    dashboards.update(user, car, mapOf("idpTimeline" to buildJsonObject {
        putJsonArray("items") {
            add(timelineItem("idp-1", "Your order is confirmed", "The factory has scheduled your car."))
            add(timelineItem("idp-2", "Your car is in production", "Its body is in the paint shop."))
        }
    }))

    val modelType = car.getValue("modelType").jsonPrimitive.content
    val modelYear = car.getValue("modelYear").jsonPrimitive.content
    // The car's catalogue entry (the start's, else one of its own): its car line names the accessories.
    val entry = vehicleInfo.catalogue[modelType]?.get(modelYear) ?: buildJsonObject {
        put("id", "cat-$modelType-$modelYear")
        put("modelType", modelType)
        put("carLine", "grand-tourer")
        put("title", "Grand Tourer")
    }.also { vehicleInfo.addCatalogue(modelType, modelYear, it) }
    val line = "${entry.getValue("carLine").jsonPrimitive.content}/$modelType/$modelYear"
    content.accessories[line] = buildJsonObject {
        put("id", "acc-$modelType")
        put("title", "Exclusive accessories")
        put("subtitle", "Car cover, charging cable, luggage set")
        put("image", "")
        putJsonArray("sections") {
            add(buildJsonObject { put("type", "text"); put("id", 1); put("title", "Indoor car cover"); put("description", "Tailored to the car's lines.") })
        }
    }
    content.modelOfVin[vin] = line

    // A case carries the user's app id, language and country; customer care is open to her.
    mapOf("appUserId" to JsonPrimitive(user), "country" to JsonPrimitive("IT"), "language" to JsonPrimitive("en"), "availableAppCaring" to JsonPrimitive(true))
        .forEach { (field, value) -> profiles.of(user).fields.putIfAbsent(field, value) }
    contact.open(user, "Complaint", "The infotainment screen restarts while driving.", topic = "Warranty", vin = vin)
        .also { contact.accept(it) }
    contact.open(user, "Request/General Information", "When is the next service due?", topic = "Other", vin = vin)
        .also { contact.close(it, "The next service is due at 15,000 km.") }
}

private fun timelineItem(id: String, title: String, text: String): JsonObject = buildJsonObject {
    put("id", id)
    put("title", title)
    put("type", "standard")
    putJsonArray("sections") {
        add(buildJsonObject { put("type", "text"); put("id", 1); put("title", title); put("description", text) })
    }
}
