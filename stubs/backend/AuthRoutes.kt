/*
 * Stand-in for the app's backend: the gateway's auth routes (/unica/login, /unica/logout,
 * /unica/invitation, /unica/users, /unica/suggestions/username, /unica/verifications/code[/verify],
 * /unica/recover-username, /unica/reset-password, /unica/change-password) and the state behind
 * them: users and passwords, invitations, one-time codes with their expiry, and the e-mails and
 * text messages the gateway would send (kept in [Accounts.outbox]). Not the real service: request
 * and answer shapes and error codes are those the app's auth and logout data sources and view
 * models read.
 */
package backend.standin

import java.net.URLDecoder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** An account. [phone] is prefix and number in one, as the app sends it for verification ("+39333..."). */
class User(val username: String, var password: String, var email: String?, var phone: String)

/** An invitation to join sent to [email]; [info] is what /unica/invitation answers (UserBasicInfoDto). */
class Invitation(val email: String, val code: String, val expiresAt: Long, val info: JsonObject) {
    /** The username of the account created with it; a used invitation is no longer valid. */
    var usedBy: String? = null
}

/** A one-time code sent to [contact] over [channel] ("email" or "sms"). */
class IssuedCode(val code: String, val channel: String, val contact: String, val expiresAt: Long) {
    var failures = 0
}

/** An e-mail or text message the gateway would send: the code or the username, to [contact]. */
data class Message(val channel: String, val contact: String, val text: String)

class Accounts(internal val sessions: Sessions) {
    /** By lower-case username. */
    val users = ConcurrentHashMap<String, User>()

    /** By lower-case e-mail. */
    val invitations = ConcurrentHashMap<String, Invitation>()

    /** Codes of /unica/verifications/code, by requester ("invitation:<email>" or "user:<id>"). */
    val codes = ConcurrentHashMap<String, IssuedCode>()

    /** Contacts verified with a code, by requester. */
    val verified = ConcurrentHashMap<String, MutableList<String>>()

    /** Codes of /unica/reset-password, by lower-case username: the code logs in once as a reset session. */
    val resetCodes = ConcurrentHashMap<String, IssuedCode>()

    /** Wrong passwords in a row, by lower-case username. */
    val failedLogins = ConcurrentHashMap<String, Int>()

    val outbox: MutableList<Message> = CopyOnWriteArrayList()

    var codeTtlMillis = 10 * 60 * 1000L

    fun addUser(username: String, password: String, email: String?, phone: String): User =
        User(username, password, email, phone.normalizedPhone()).also { users[username.lowercase()] = it }

    fun invite(
        email: String,
        code: String,
        firstName: String,
        lastName: String,
        phonePrefix: String,
        phone: String,
        birthDate: String? = null,
        ttlMillis: Long = 7 * 24 * 60 * 60 * 1000L,
    ): Invitation {
        val info = buildJsonObject {
            put("firstName", firstName)
            put("lastName", lastName)
            put("birthDate", birthDate)
            put("address", JsonNull)
            put("phonePrefix", phonePrefix)
            put("phone", phone)
            put("email", email)
        }
        return Invitation(email, code, sessions.now() + ttlMillis, info).also { invitations[email.lowercase()] = it }
    }

    /** The text of the last message sent to [contact] (a code or a username). */
    fun lastSentTo(contact: String): String? = outbox.lastOrNull { it.contact == contact }?.text

    /** A user by username, e-mail or phone (prefix and number), as login and recovery name them. */
    fun find(identifier: String): User? = users[identifier.lowercase()]
        ?: users.values.firstOrNull { it.email.equals(identifier, ignoreCase = true) || it.phone == identifier.normalizedPhone() }

    fun send(channel: String, contact: String): IssuedCode {
        val code = Random.nextInt(1_000_000).toString().padStart(6, '0')
        outbox += Message(channel, contact, code)
        return IssuedCode(code, channel, contact, sessions.now() + codeTtlMillis)
    }

    companion object {
        const val MAX_LOGIN_FAILURES = 5
        const val MAX_CODE_FAILURES = 5
        const val RESET_SESSION_TTL_MILLIS = 15 * 60 * 1000L
        const val FORGOTTEN_PASSWORD_USER = "FORGOTTEN_PASSWORD_USER"
    }
}

private fun String.normalizedPhone() = filterNot { it.isWhitespace() }

private fun JsonObject.text(name: String): String? = this[name]?.jsonPrimitive?.contentOrNull

private fun accessToken(session: Session) = Reply.json(buildJsonObject { put("accessToken", session.token) })

/** The user an e-mail or a prefix and phone name (the recovery bodies), or the error answer. */
private fun Accounts.recipient(body: JsonObject): Pair<User, Message>? {
    val email = body.text("email")
    val user = if (email != null) find(email) else find(body.text("prefix").orEmpty() + body.text("phone").orEmpty())
    return user?.let { it to Message(if (email != null) "email" else "sms", if (email != null) it.email!! else it.phone, "") }
}

/** The invitation named by the X-Auth-Invitation header ("email:code"), or the answer refusing it. */
private fun Accounts.invitation(call: Call): Pair<Invitation?, Reply?> {
    val header = call.headers["x-auth-invitation"] ?: return null to Reply.error(401, "UNAUTHORIZED", "Invitation missing")
    val rawEmail = header.substringBeforeLast(':')
    // The app percent-encodes the e-mail's non-ASCII characters for /unica/invitation only.
    val email = if ('%' in rawEmail) URLDecoder.decode(rawEmail.replace("+", "%2B"), "UTF-8") else rawEmail
    val invitation = invitations[email.lowercase()]
    return when {
        invitation == null -> null to Reply.error(404, "INV_003", "No invitation for $email")
        invitation.code != header.substringAfterLast(':') || invitation.usedBy != null ->
            null to Reply.error(400, "INV_001", "Invitation code not valid")
        invitation.expiresAt <= sessions.now() -> null to Reply.error(400, "INV_002", "Invitation code expired")
        else -> invitation to null
    }
}

/** Who asks for a code: an invited person (invitation header) or a signed-in user (bearer token). */
private fun Accounts.requester(call: Call): Pair<String?, Reply?> {
    if ("x-auth-invitation" in call.headers) {
        val (invitation, refusal) = invitation(call)
        return invitation?.let { "invitation:${it.email.lowercase()}" } to refusal
    }
    return call.session?.let { "user:${it.userId}" } to
        if (call.session == null) Reply.error(401, "UNAUTHORIZED", "Session missing or expired") else null
}

internal fun BackendStandIn.authRoutes() {
    route("POST", "/api/unica/login") { call ->
        val body = call.json()
        val identifier = body.text("username").orEmpty()
        val password = body.text("password").orEmpty()
        val user = accounts.find(identifier) ?: return@route Reply.error(401, "LOGIN_001", "Wrong username or password")
        val key = user.username.lowercase()
        val resetCode = accounts.resetCodes[key]
        if (resetCode != null && resetCode.code == password) {
            accounts.resetCodes.remove(key)
            if (resetCode.expiresAt <= sessions.now()) return@route Reply.error(401, "VERIFICATIONS_004", "Code expired")
            return@route accessToken(
                sessions.issue(user.username, Accounts.RESET_SESSION_TTL_MILLIS, listOf(Accounts.FORGOTTEN_PASSWORD_USER)),
            )
        }
        val failures = accounts.failedLogins[key] ?: 0
        when {
            failures >= Accounts.MAX_LOGIN_FAILURES -> Reply.error(403, "LOGIN_002", "Too many attempts")
            user.password == password -> {
                accounts.failedLogins.remove(key)
                accessToken(sessions.issue(user.username))
            }
            else -> {
                accounts.failedLogins[key] = failures + 1
                if (failures + 1 >= Accounts.MAX_LOGIN_FAILURES) Reply.error(403, "LOGIN_002", "Too many attempts")
                else Reply.error(401, "LOGIN_001", "Wrong username or password")
            }
        }
    }

    route("POST", "/api/unica/logout", protected = true) { call ->
        sessions.revoke(call.session!!.token)
        Reply(200)
    }

    route("GET", "/api/unica/invitation") { call ->
        val (invitation, refusal) = accounts.invitation(call)
        refusal ?: Reply.json(invitation!!.info)
    }

    route("GET", "/api/unica/suggestions/username") { call ->
        accounts.invitation(call).second?.let { return@route it }
        val wanted = call.query["username"].orEmpty()
        val taken = { name: String -> accounts.users.containsKey(name.lowercase()) }
        val suggestion = generateSequence(1) { it + 1 }.map { "$wanted$it" }.first { !taken(it) }
        Reply.json(
            buildJsonObject {
                put("available", !taken(wanted))
                put("suggestion", if (taken(wanted)) suggestion else wanted)
            },
        )
    }

    route("POST", "/api/unica/users") { call ->
        val (invitation, refusal) = accounts.invitation(call)
        if (invitation == null) return@route refusal!!
        val body = call.json()
        val username = body.text("username")!!
        if (accounts.users.containsKey(username.lowercase())) return@route Reply.error(409, "USERS_001", "Username already taken")
        val phone = body.text("phone")!!.normalizedPhone()
        // The app sends the number without its prefix; the verified number (prefix and number) completes it.
        val fullPhone = accounts.verified["invitation:${invitation.email.lowercase()}"].orEmpty().lastOrNull { it.endsWith(phone) }
            ?: (invitation.info.text("phonePrefix").orEmpty() + phone)
        accounts.addUser(username, body.text("password")!!, body.text("email") ?: invitation.email, fullPhone)
        // The profile keeps the personal data and the consents given (the privacy preferences).
        val profile = profiles.of(username)
        listOf("firstName", "lastName", "birthDate", "country", "language", "address")
            .forEach { name -> body[name]?.takeIf { it !is JsonNull }?.let { profile.fields[name] = it } }
        profile.privacy = JsonObject(body.filterKeys { it in listOf("marketingConsent", "profilingConsent", "surveyConsent", "eventInvitationConsent") })
        invitation.usedBy = username
        accessToken(sessions.issue(username))
    }

    route("POST", "/api/unica/verifications/code") { call ->
        val (requester, refusal) = accounts.requester(call)
        if (requester == null) return@route refusal!!
        val body = call.json()
        val channel = body.text("channel")
        val contact = body.text("contact")!!
        when {
            channel == "email" && accounts.users.values.any { it.email.equals(contact, ignoreCase = true) } ->
                Reply.error(409, "VERIFICATIONS_001", "E-mail already registered")
            channel == "sms" && accounts.users.values.any { it.phone == contact.normalizedPhone() } ->
                Reply.error(409, "VERIFICATIONS_002", "Phone number already registered")
            channel != "email" && channel != "sms" -> Reply.error(400, "BAD_REQUEST", "Unknown channel $channel")
            else -> {
                accounts.codes[requester] = accounts.send(channel, contact)
                Reply(200)
            }
        }
    }

    route("POST", "/api/unica/verifications/code/verify") { call ->
        val (requester, refusal) = accounts.requester(call)
        if (requester == null) return@route refusal!!
        val entered = call.json().text("verificationCode")
        val issued = accounts.codes[requester] ?: return@route Reply.error(400, "VERIFICATIONS_003", "No code was sent")
        when {
            issued.failures >= Accounts.MAX_CODE_FAILURES -> Reply.error(429, "VERIFICATIONS_006", "Too many attempts")
            issued.expiresAt <= sessions.now() -> {
                accounts.codes.remove(requester)
                Reply.error(400, "VERIFICATIONS_004", "Code expired")
            }
            issued.code != entered -> {
                issued.failures++
                if (issued.failures >= Accounts.MAX_CODE_FAILURES) Reply.error(429, "VERIFICATIONS_006", "Too many attempts")
                else Reply.error(400, "VERIFICATIONS_003", "Wrong code")
            }
            else -> {
                accounts.codes.remove(requester)
                accounts.verified.getOrPut(requester) { CopyOnWriteArrayList() } += issued.contact
                // A signed-in user's verified contact becomes the account's.
                call.session?.takeIf { requester.startsWith("user:") }?.let { accounts.users[it.userId.lowercase()] }?.let { user ->
                    if (issued.channel == "email") user.email = issued.contact else user.phone = issued.contact.normalizedPhone()
                }
                Reply(200)
            }
        }
    }

    route("POST", "/api/unica/recover-username") { call ->
        val (user, message) = accounts.recipient(call.json())
            ?: return@route Reply.error(404, "USERS_002", "No account with these contacts")
        accounts.outbox += message.copy(text = user.username)
        Reply(200)
    }

    route("POST", "/api/unica/reset-password") { call ->
        val (user, message) = accounts.recipient(call.json())
            ?: return@route Reply.error(404, "USERS_002", "No account with these contacts")
        accounts.resetCodes[user.username.lowercase()] = accounts.send(message.channel, message.contact)
        Reply(200)
    }

    route("POST", "/api/unica/change-password", protected = true) { call ->
        val session = call.session!!
        val user = accounts.users[session.userId.lowercase()]
            ?: return@route Reply.error(404, "USERS_002", "No account for this session")
        val body = call.json()
        val oldPassword = body.text("oldPassword")
        when {
            // Without the old password only a reset session (login with a reset code) may set one.
            oldPassword == null && Accounts.FORGOTTEN_PASSWORD_USER !in session.authorities ->
                Reply.error(403, "CHANGE_PASSWORD_002", "Old password missing")
            oldPassword != null && oldPassword != user.password ->
                Reply.error(400, "CHANGE_PASSWORD_001", "Old password wrong")
            else -> {
                user.password = body.text("newPassword")!!
                accounts.failedLogins.remove(user.username.lowercase())
                if (oldPassword != null) {
                    Reply(200)
                } else {
                    sessions.revoke(session.token)
                    accessToken(sessions.issue(user.username))
                }
            }
        }
    }
}
