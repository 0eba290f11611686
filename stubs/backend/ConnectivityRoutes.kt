/*
 * Stand-in for the vehicle connect server's roles-and-rights routes that the app's connectivity
 * part calls when a vehicle is disconnected (connectivity/domain/DisconnectDataSourceImpl.kt):
 * revoking and assigning a vehicle's primary user, under the SDP connector's FAL base
 * (/unicav2/). The state is the primary user of each vehicle. Not the real service: the caller must
 * hold a live session of the user named in the path; error bodies are the gateway's shape.
 */
package backend.standin

import java.util.concurrent.ConcurrentHashMap

/** Primary user id of each vehicle, by VIN; a vehicle without one is free to be assigned. */
class Vehicles {
    val primaryUsers = ConcurrentHashMap<String, String>()
}

internal fun BackendStandIn.connectivityRoutes() {
    val base = "/unicav2/rolesrights/primaryuser"
    route("DELETE", "$base/v1/Lamborghini/{country}/vehicles/{vin}/users/{userId}/revoked", protected = true) { call ->
        val (vin, userId) = call.params.getValue("vin") to call.params.getValue("userId")
        when {
            call.session!!.userId != userId -> Reply.error(403, "FORBIDDEN", "Session of another user")
            !vehicles.primaryUsers.remove(vin, userId) -> Reply.error(403, "NOT_PRIMARY_USER", "$userId is not the primary user of $vin")
            else -> Reply(200)
        }
    }
    route("POST", "$base/v2/Lamborghini/{country}/vehicles/{vin}/users/{userId}/assigned", protected = true) { call ->
        val (vin, userId) = call.params.getValue("vin") to call.params.getValue("userId")
        when {
            call.session!!.userId != userId -> Reply.error(403, "FORBIDDEN", "Session of another user")
            vehicles.primaryUsers.putIfAbsent(vin, userId) != null -> Reply.error(409, "PRIMARY_USER_ASSIGNED", "$vin already has a primary user")
            else -> Reply(200)
        }
    }
}
