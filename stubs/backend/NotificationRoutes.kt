/*
 * Stand-in for the gateway's notification hub routes that the profile's notification list calls
 * (profile/data/remote/UserRemoteDataSourceImpl.kt, UserAPIRoutes): the experiences and the vehicles
 * filters and the read marks (one message, a filter's, a vehicle's, all). Not the real service: the
 * messages are the user's Profile.notifications (ProfileRoutes.kt); one whose entityPayload names a
 * vin is its car's (vehicles and services), any other is an experience; answers are computed from them.
 */
package backend.standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray

/** The vin a message is about, from its entityPayload; null for an experience. */
private fun JsonObject.vin(): String? = (this["entityPayload"] as? JsonObject)?.get("vin")?.jsonPrimitive?.contentOrNull

private fun JsonObject.isUnread() = this["isRead"]?.jsonPrimitive?.contentOrNull != "true"

internal fun BackendStandIn.notificationRoutes() {
    val base = "/api/unica/my/notifications"

    /** The caller's messages, newest first. */
    fun messages(call: Call) = profiles.of(call.session!!.userId).notifications.reversed()

    /** Marks read the caller's messages that [which] picks. */
    fun read(call: Call, which: (JsonObject) -> Boolean): Reply {
        val list = profiles.of(call.session!!.userId).notifications
        list.forEachIndexed { index, message ->
            if (which(message)) list[index] = JsonObject(message + ("isRead" to JsonPrimitive(true)))
        }
        return Reply(200)
    }

    route("GET", "$base/experiences", protected = true) { call ->
        val experiences = messages(call).filter { it.vin() == null }
        val size = call.query["pageSize"]?.toInt() ?: Profiles.DEFAULT_PAGE_SIZE
        val page = call.query["page"]?.toInt() ?: 1
        Reply.json(buildJsonObject {
            put("total", experiences.size)
            put("totalUnreadNotifications", experiences.count { it.isUnread() })
            put("items", JsonArray(experiences.drop((page - 1) * size).take(size)))
        })
    }
    route("GET", "$base/vehicles", protected = true) { call ->
        // One entry a car, its messages newest first; the cars are paged as the messages are.
        val byVin = messages(call).filter { it.vin() != null }.groupBy { it.vin()!! }.entries
        val size = call.query["pageSize"]?.toInt() ?: Profiles.DEFAULT_PAGE_SIZE
        val page = call.query["page"]?.toInt() ?: 1
        Reply.json(buildJsonObject {
            putJsonArray("vehicles") {
                byVin.drop((page - 1) * size).take(size).forEach { (vin, list) ->
                    add(buildJsonObject {
                        put("vehicleIdentifier", vin)
                        put("totalUnreadNotifications", list.count { it.isUnread() })
                        put("notifications", JsonArray(list))
                    })
                }
            }
        })
    }
    route("PUT", "$base/all/read", protected = true) { call -> read(call) { true } }
    route("PUT", "$base/experiences/read", protected = true) { call -> read(call) { it.vin() == null } }
    route("PUT", "$base/vehicles/read", protected = true) { call -> read(call) { it.vin() != null } }
    route("PUT", "$base/vehicles/{vin}/read", protected = true) { call -> read(call) { it.vin() == call.params["vin"] } }
    route("PUT", "$base/{notificationId}/read", protected = true) { call ->
        val id = call.params.getValue("notificationId")
        if (profiles.of(call.session!!.userId).notifications.none { it["id"]?.jsonPrimitive?.contentOrNull == id }) {
            return@route Reply.error(404, "NOTIFICATIONS_001", "No notification $id")
        }
        read(call) { it["id"]?.jsonPrimitive?.contentOrNull == id }
    }
}
