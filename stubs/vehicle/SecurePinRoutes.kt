/*
 * Stand-in for the vehicle connect server's S-PIN routes of a user (roles & rights, secure PIN
 * version 2), which the program calls to set, change, check and restore the car security PIN
 * (pin_manager through ConnectedVehicle and MBBConnector). Not the real service: the S-PIN is
 * kept per user in [VehicleUser.securePin]; a check or change proves the current S-PIN with a hash
 * of it and a challenge the stand-in handed out before, and wrong proofs count towards the lock.
 */
package vehicle.standin

import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import vehicle.standin.VehicleBackendStandIn.Reply

/** The challenge each user was last handed for proving the S-PIN, by user id; used once. */
class PinTransmissions {
    val challenges = ConcurrentHashMap<String, String>()
}

internal fun VehicleBackendStandIn.securePinRoutes() {
    val user = "rolesrights/securitypin/v2/users/{userId}"
    route("PUT", "$user/spin/challenged") { call ->
        val owner = pinUser(call) ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
        val challenge = randomHex(32).also { pinTransmissions.challenges[owner.userId] = it }
        json(JSONObject().put("securityPinTransmission", JSONObject().put("challenge", challenge)))
    }
    route("POST", "$user/validated") { call ->
        val owner = pinUser(call) ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
        val proof = call.json().getJSONObject("securityPinValidationViaMal")
        checkPin(owner, proof.getString("challenge"), proof.getString("securityPinHash")) ?: Reply(204)
    }
    route("PUT", "$user/spin") { call ->
        val owner = pinUser(call) ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
        val update = call.json().getJSONObject("securityPinUpdate")
        val current = update.optJSONObject("currentSecurityPin")
        when {
            current != null -> checkPin(owner, current.getString("challenge"), current.getString("securityPinHash"))
            // Setting a first S-PIN needs no proof; replacing one does.
            owner.securePin != null -> mbbError(400, "mbbc.rolesandrights.securityPinMissing")
            else -> null
        } ?: Reply(204).also { owner.securePin = update.getString("newSecurityPin") }
    }
    route("POST", "$user/spin/restored") { call ->
        val owner = pinUser(call) ?: return@route mbbError(403, "mbbc.rolesandrights.unauthorized")
        owner.securePin = call.json().getString("securityPin")
        owner.failedPinTries = 0
        Reply(204)
    }
}

/** The user of the path, when the bearer token is that user's. */
private fun VehicleBackendStandIn.pinUser(call: VehicleBackendStandIn.Call) =
    call.params["userId"]?.let { users[it] }?.takeIf { it.userId == call.userId }

/** Null when [hash] proves the user's S-PIN with the challenge handed out; else the error reply. */
private fun VehicleBackendStandIn.checkPin(owner: VehicleUser, challenge: String, hash: String): Reply? {
    if (owner.failedPinTries >= VehicleBackendStandIn.PIN_TRIES) return mbbError(403, "mbbc.rolesandrights.securityPinLocked", "delay" to "3600")
    val handedOut = pinTransmissions.challenges.remove(owner.userId)
    val expected = owner.securePin?.takeIf { handedOut.equals(challenge, ignoreCase = true) }
        ?.let { sha512Hex(hexBytes(it) + hexBytes(challenge)) }
    if (expected != null && expected.equals(hash, ignoreCase = true)) {
        owner.failedPinTries = 0
        return null
    }
    owner.failedPinTries++
    return if (owner.failedPinTries >= VehicleBackendStandIn.PIN_TRIES) mbbError(403, "mbbc.rolesandrights.securityPinLocked", "delay" to "3600")
    else mbbError(403, "mbbc.rolesandrights.invalidSecurityPin", "delay" to "${owner.failedPinTries * 5}")
}
