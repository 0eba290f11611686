/*
 * Stand-in for the gateway's profile routes that the app's profile part calls
 * (profile/data/remote/UserRemoteDataSourceImpl.kt): the signed-in user's profile
 * (/unica/my/profile, /userinfo, /about, /picture), preferences (/unica/my/preferences/units,
 * /privacy, /communications), clubs (/unica/my/clubs, /unica/clubs/{club_id}/benefits), the
 * notifications (/unica/my/notifications/all), the devices
 * registered for push (/unica/my/devices), app updates (/unica/changelogs) and the versions the app
 * must have (/unica/versions). Not the real service: the state is per account of AuthRoutes.kt,
 * answers have the shapes of the app's DTOs, each computed from the stored state.
 */
package backend.standin

import java.time.Instant
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * What the gateway keeps of a user beside the account: personal data (UserDTO's names), the
 * "about you" answers and the three groups of preferences, each a JSON object as the app sends it.
 */
class Profile {
    val fields = ConcurrentHashMap<String, JsonElement>()
    var about: JsonObject = JsonObject(emptyMap())
    var units: JsonObject = buildJsonObject {
        put("lengthSystemOfMeasurement", "Metric System")
        put("temperatureSystemOfMeasurement", "C")
    }
    var privacy: JsonObject = JsonObject(emptyMap())
    var communications: JsonObject = JsonObject(emptyMap())
    var emailVerified = true
    var phoneVerified = true

    /** NotificationDTO of each message sent to the user, oldest first. */
    val notifications: MutableList<JsonObject> = CopyOnWriteArrayList()
}

/** A club: its card (ClubDTO) for its members and its benefits page (ClubBenefitsDTO). */
class Club(val card: JsonObject, val benefits: JsonObject, val members: MutableSet<String> = ConcurrentHashMap.newKeySet())

class Profiles {
    /** By the account's id (the session's user id). */
    val byUser = ConcurrentHashMap<String, Profile>()

    /** Each renamed account's current username, by its id; its former name keeps naming it. */
    val usernames = ConcurrentHashMap<String, String>()

    /** By club id. */
    val clubs = ConcurrentHashMap<String, Club>()

    /** Devices registered for push, by account id, then device id: RegisterDeviceForNotificationsRequestDTO. */
    val devices = ConcurrentHashMap<String, MutableMap<String, JsonObject>>()

    /** App update notes (ChangelogDTO) by language code. */
    val changelogs = ConcurrentHashMap<String, MutableList<JsonObject>>()

    /** What /unica/versions answers (ForceUpdateInfoDTO). */
    var versions: JsonObject = buildJsonObject { put("forceUpdateAndroid", false) }

    fun of(userId: String): Profile = byUser.getOrPut(userId.lowercase()) { Profile() }

    fun addClub(card: JsonObject, benefits: JsonObject, vararg members: String): Club =
        Club(card, benefits).also { club ->
            members.forEach { club.members += it.lowercase() }
            clubs[card.text("id")!!] = club
        }

    companion object {
        const val DEFAULT_PAGE_SIZE = 10
        val LENGTH_SYSTEMS = setOf("Metric System", "Imperial System")
        val TEMPERATURE_SYSTEMS = setOf("C", "F")
    }
}

private fun JsonObject.text(name: String): String? = (this[name] as? JsonPrimitive)?.contentOrNull

/** [this] with the non-null fields of [changes] written over it. */
private fun JsonObject.merged(changes: JsonObject) = JsonObject(this + changes.filterValues { it !is JsonNull })

/** Share of the personal data and "about you" answers given, in percent. */
private fun Profile.completion(user: User): Double {
    val address = fields["address"] as? JsonObject
    val given = listOf(
        fields["title"], fields["firstName"], fields["lastName"], fields["birthDate"], fields["country"],
        fields["language"], address?.get("street"), JsonPrimitive(user.email ?: ""), JsonPrimitive(user.phone),
        about["hobbies"], about["sports"], about["industry"], about["occupation"],
    ).count { value ->
        when (value) {
            null, JsonNull -> false
            is JsonArray -> value.isNotEmpty()
            is JsonPrimitive -> !value.contentOrNull.isNullOrBlank()
            else -> true
        }
    }
    return given * 100.0 / 13
}

/** The dialling code that the account's phone begins with ("+39") for a profile's prefix, kept with or without its "+" ("39", as the app sends it). */
private fun diallingCode(prefix: String) = if (prefix.isEmpty()) "" else "+${prefix.removePrefix("+")}"

/** UserDTO of [user]: the account's contacts, the stored profile and what is derived from them. */
private fun Profiles.userDto(id: String, user: User): JsonObject {
    val profile = of(id)
    val prefix = profile.fields["phonePrefix"]?.jsonPrimitive?.contentOrNull.orEmpty()
    return buildJsonObject {
        profile.fields.forEach { (name, value) -> put(name, value) }
        put("contactId", id)
        put("username", usernames[id.lowercase()] ?: user.username)
        put("email", user.email)
        put("phonePrefix", prefix)
        put("phone", user.phone.removePrefix(diallingCode(prefix)))
        put("emailVerified", profile.emailVerified)
        put("phoneVerified", profile.phoneVerified)
        put("about", profile.about)
        put("preferences", buildJsonObject {
            put("units", profile.units)
            put("privacy", profile.privacy)
            put("communications", profile.communications)
        })
        put("profileCompletion", profile.completion(user))
    }
}

internal fun BackendStandIn.profileRoutes() {
    /** The account of the caller's session, or the answer refusing the call. */
    fun account(call: Call): Pair<User?, Reply?> {
        val user = accounts.users[call.session!!.userId.lowercase()]
        return user to if (user == null) Reply.error(404, "USERS_002", "No account for this session") else null
    }

    route("GET", "/api/unica/my/profile", protected = true) { call ->
        val (user, refusal) = account(call)
        refusal ?: Reply.json(profiles.userDto(call.session!!.userId, user!!))
    }

    route("PUT", "/api/unica/my/profile/userinfo", protected = true) { call ->
        val (user, refusal) = account(call)
        if (user == null) return@route refusal!!
        val id = call.session!!.userId.lowercase()
        val profile = profiles.of(id)
        val body = call.json()
        val current = profiles.usernames[id] ?: user.username
        val username = body.text("username")
        if (username != null && !username.equals(current, ignoreCase = true)) {
            if (accounts.users.containsKey(username.lowercase())) return@route Reply.error(409, "USERS_001", "Username already taken")
            if (username.length < 4 || ' ' in username) return@route Reply.error(400, "USERS_003", "Username not valid")
            accounts.users[username.lowercase()] = user
            profiles.usernames[id] = username
        }
        val verified = accounts.verified["user:${call.session.userId}"].orEmpty()
        body.text("email")?.takeIf { it != user.email }?.let { email ->
            user.email = email
            profile.emailVerified = email in verified
        }
        body.text("phone")?.takeIf { it != user.phone }?.let { phone ->
            // The app sends prefix and number in one; the stored prefix stays while the number starts with it.
            val prefix = body.text("phonePrefix") ?: profile.fields["phonePrefix"]?.jsonPrimitive?.contentOrNull.orEmpty()
            if (!phone.startsWith(diallingCode(prefix))) profile.fields["phonePrefix"] = JsonPrimitive("")
            else body.text("phonePrefix")?.let { profile.fields["phonePrefix"] = JsonPrimitive(it) }
            user.phone = phone
            profile.phoneVerified = phone in verified
        }
        listOf("title", "firstName", "lastName", "birthDate", "country", "language", "address", "pushNotificationsEnabledOnDeviceOS")
            .forEach { name -> body[name]?.takeIf { it !is JsonNull }?.let { profile.fields[name] = it } }
        Reply(200)
    }

    route("PUT", "/api/unica/my/profile/about", protected = true) { call ->
        account(call).second?.let { return@route it }
        val profile = profiles.of(call.session!!.userId)
        // The app sends every answer, an empty one as null: the body replaces what was stored.
        profile.about = call.json()
        Reply(200)
    }

    route("POST", "/api/unica/my/profile/picture", protected = true) { call ->
        account(call).second?.let { return@route it }
        val profile = profiles.of(call.session!!.userId)
        val picture = call.json().text("base64Data").orEmpty()
        when {
            // An empty picture removes the stored one.
            picture.isEmpty() -> profile.fields.remove("profilePictureUrl")
            profile.privacy["pictureConsent"]?.jsonPrimitive?.contentOrNull != "true" ->
                return@route Reply.error(403, "PICTURE_001", "No consent to upload pictures")
            else -> profile.fields["profilePictureUrl"] = JsonPrimitive("data:image/jpeg;base64,$picture")
        }
        Reply(200)
    }

    route("GET", "/api/unica/my/notifications/all", protected = true) { call ->
        account(call).second?.let { return@route it }
        val notifications = profiles.of(call.session!!.userId).notifications.reversed()
        val size = call.query["pageSize"]?.toInt() ?: Profiles.DEFAULT_PAGE_SIZE
        val page = call.query["page"]?.toInt() ?: 1
        Reply.json(buildJsonObject {
            put("total", notifications.size)
            put("totalUnreadNotifications", notifications.count { it["isRead"]?.jsonPrimitive?.contentOrNull != "true" })
            put("items", JsonArray(notifications.drop((page - 1) * size).take(size)))
        })
    }

    route("PUT", "/api/unica/my/preferences/units", protected = true) { call ->
        account(call).second?.let { return@route it }
        val body = call.json()
        val length = body.text("lengthSystemOfMeasurement")
        val temperature = body.text("temperatureSystemOfMeasurement")
        if (length !in Profiles.LENGTH_SYSTEMS || temperature !in Profiles.TEMPERATURE_SYSTEMS) {
            return@route Reply.error(400, "PREFERENCES_001", "Unknown system of measurement $length, $temperature")
        }
        profiles.of(call.session!!.userId).units = body
        Reply(200)
    }

    route("PUT", "/api/unica/my/preferences/privacy", protected = true) { call ->
        account(call).second?.let { return@route it }
        val profile = profiles.of(call.session!!.userId)
        profile.privacy = profile.privacy.merged(call.json())
        Reply(200)
    }

    route("PUT", "/api/unica/my/preferences/communications", protected = true) { call ->
        account(call).second?.let { return@route it }
        val profile = profiles.of(call.session!!.userId)
        profile.communications = profile.communications.merged(call.json())
        Reply(200)
    }

    route("GET", "/api/unica/my/clubs", protected = true) { call ->
        account(call).second?.let { return@route it }
        val id = call.session!!.userId.lowercase()
        Reply.json(buildJsonObject {
            put("items", JsonArray(profiles.clubs.values.filter { id in it.members }.map { it.card }))
        })
    }

    route("GET", "/api/unica/clubs/{clubId}/benefits", protected = true) { call ->
        val club = profiles.clubs[call.params.getValue("clubId")]
            ?: return@route Reply.error(404, "CLUBS_001", "No club ${call.params["clubId"]}")
        if (call.session!!.userId.lowercase() !in club.members) return@route Reply.error(403, "CLUBS_002", "Not a member of this club")
        Reply.json(club.benefits)
    }

    route("POST", "/api/unica/my/devices", protected = true) { call ->
        account(call).second?.let { return@route it }
        val body = call.json()
        val deviceId = body.text("deviceId") ?: return@route Reply.error(400, "DEVICES_001", "Device id missing")
        if (body.text("platform") !in setOf("android", "ios")) return@route Reply.error(400, "DEVICES_002", "Unknown platform")
        profiles.devices.getOrPut(call.session!!.userId.lowercase()) { ConcurrentHashMap() }[deviceId] = body
        Reply(200)
    }

    route("DELETE", "/api/unica/my/devices/{deviceId}", protected = true) { call ->
        val devices = profiles.devices[call.session!!.userId.lowercase()]
        if (devices?.remove(call.params.getValue("deviceId")) == null) {
            return@route Reply.error(404, "DEVICES_003", "No device ${call.params["deviceId"]}")
        }
        Reply(200)
    }

    route("GET", "/api/unica/changelogs", protected = true) { call ->
        // Newest first; the app's type keeps only notes with a version for it, skipUnpublished the published ones.
        val versionField = "${call.query["appType"] ?: "android"}Version"
        val since = call.query["lastModifiedDate"]?.toLong()
        val notes = (profiles.changelogs[call.query["lang"]] ?: profiles.changelogs["en"].orEmpty())
            .filter { it.text(versionField) != null }
            .filter { call.query["skipUnpublished"] != "true" || it.text("state") == "published" }
            .filter { note -> since == null || Instant.parse(note.text("lastModifiedDate")).toEpochMilli() >= since }
            .sortedByDescending { it.text("publishedDate") }
        val size = call.query["pageSize"]?.toInt() ?: Profiles.DEFAULT_PAGE_SIZE
        val page = call.query["pageNumber"]?.toInt() ?: 1
        Reply.json(buildJsonObject { put("items", JsonArray(notes.drop((page - 1) * size).take(size))) })
    }

    route("GET", "/api/unica/versions") { _ -> Reply.json(profiles.versions) }
}
