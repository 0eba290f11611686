/*
 * Stand-in for the gateway's car history routes that the app's VSR part calls
 * (vsr/car_history/data/remote/CarHistoryRemoteDataSourceImpl.kt): a car's after-sales timeline,
 * reading a recall campaign alert, postponing a reminder and recording a service done. Not the real
 * service: the state is each car's timeline items, in the shape the app reads
 * (CarHistoryNodeItemDTO), and the user each car belongs to; every answer is computed from them.
 */
package backend.standin

import java.time.LocalDate
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Timeline items of each car by VIN, and the user each car belongs to. */
class CarHistories {
    /** The stand-in's calendar; tests may move it. */
    @Volatile var today: () -> LocalDate = { LocalDate.now() }

    val owners = ConcurrentHashMap<String, String>()
    val items = ConcurrentHashMap<String, MutableList<JsonObject>>()

    fun addCar(vin: String, owner: String) {
        owners[vin] = owner
        items.getOrPut(vin) { CopyOnWriteArrayList() }
    }

    /** Adds a timeline item ([type] as the gateway names it, dates as yyyy-MM-dd). */
    fun add(vin: String, id: String, type: String, date: LocalDate? = null, nextDate: LocalDate? = null,
            campaignName: String? = null, mileage: Int? = null) {
        items.getValue(vin) += buildJsonObject {
            put("id", id)
            put("type", type)
            put("date", date?.toString())
            put("nextDate", nextDate?.toString())
            put("campaignName", campaignName)
            put("mileage", mileage)
            put("lastModifiedDate", today().toString())
        }
    }

    fun item(vin: String, id: String) = items[vin]?.firstOrNull { (it["id"] as JsonPrimitive).content == id }

    /** Replaces item [id] of any car with [change] applied to it; false when there is none. */
    fun change(id: String, change: (JsonObject) -> JsonObject): Boolean {
        val list = items.values.firstOrNull { list -> list.any { (it["id"] as JsonPrimitive).content == id } } ?: return false
        val index = list.indexOfFirst { (it["id"] as JsonPrimitive).content == id }
        list[index] = change(list[index])
        return true
    }
}

internal fun BackendStandIn.carHistoryRoutes() {
    val my = "/api/unica/my"
    route("GET", "$my/vehicles/{vin}/car-history-timeline", protected = true) { call ->
        val vin = call.params.getValue("vin")
        if (carHistories.owners[vin] != call.user) return@route Reply.error(404, "NOT_FOUND", "No vehicle $vin")
        Reply.json(buildJsonObject { put("nodes", buildJsonObject { put("items", JsonArray(carHistories.items.getValue(vin))) }) })
    }
    // A service done: the maintenance to do becomes a maintenance done on the date and mileage given.
    route("POST", "$my/vehicles/{vin}/car-history-timeline", protected = true) { call ->
        val vin = call.params.getValue("vin")
        if (carHistories.owners[vin] != call.user) return@route Reply.error(404, "NOT_FOUND", "No vehicle $vin")
        val done = call.json()
        val nodeId = (done["id"] as JsonPrimitive).content
        val node = carHistories.item(vin, nodeId) ?: return@route Reply.error(404, "NOT_FOUND", "No node $nodeId")
        if ((node["type"] as JsonPrimitive).content != "PeriodicalMaintenanceToDo")
            return@route Reply.error(409, "NOT_TO_DO", "Node $nodeId is no maintenance to do")
        val atDealer = (done["performedAtLamborghiniDealer"] as JsonPrimitive).content.toBoolean()
        carHistories.change(nodeId) {
            JsonObject(it + mapOf(
                "type" to JsonPrimitive("PeriodicalMaintenance"),
                "date" to done.getValue("date"),
                "nextDate" to JsonNull,
                "mileage" to done.getValue("mileage"),
                "mileageUnit" to done.getValue("mileageUnit"),
                "dealer" to if (atDealer) buildJsonObject { put("name", done["dealerId"] ?: JsonNull) } else JsonNull,
                "lastModifiedDate" to JsonPrimitive(carHistories.today().toString()),
            ))
        }
        Reply(204)
    }
    // A recall alert read becomes a recall to do.
    route("PUT", "$my/car-history-timeline/{id}", protected = true) { call ->
        val id = call.params.getValue("id")
        val changed = carHistories.change(id) {
            if ((it["type"] as JsonPrimitive).content == "CampaignRecallAlert") JsonObject(it + ("type" to JsonPrimitive("CampaignRecallTodo"))) else it
        }
        if (changed) Reply(204) else Reply.error(404, "NOT_FOUND", "No node $id")
    }
    // Remind me later: the node's next notification moves a week on.
    route("PUT", "/api/carservice/timeline/notifications/nodes/{id}", protected = true) { call ->
        val id = call.params.getValue("id")
        val later = JsonPrimitive(carHistories.today().plusWeeks(1).toString())
        if (carHistories.change(id) { JsonObject(it + ("nextNotificationDate" to later)) }) Reply(204)
        else Reply.error(404, "NOT_FOUND", "No node $id")
    }
}

private val Call.user: String get() = session!!.userId
