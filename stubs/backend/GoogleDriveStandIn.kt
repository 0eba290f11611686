/*
 * Stand-in for Google's sign-in and Drive (a sign-in service and its storage, not rebuilt here):
 * the GoogleDriveInitializer the memories and board-diary Drive data sources use. Signed out until
 * a test calls [GoogleDriveStandIn.signIn], or, given a consent screen, until the person accepts it
 * (its result names the account: AccountManager.KEY_ACCOUNT_NAME); signed in, it hands out a real Drive client of the
 * served google-api-services-drive library whose HTTP transport answers in-process from files kept
 * in memory (the files routes the app calls: resumable create and update, list with a q filter,
 * media download, delete). Not the real service: the q filter understands the clauses the app
 * writes (name =, name contains, mimeType =, trashed =) joined by "and".
 */
package backend.standin

import android.accounts.AccountManager
import android.content.Intent
import android.content.IntentSender
import com.dorrabex.qualaza.core.domain.google_drive.GoogleDriveInitializer
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.memories.data.utils.DriveAuthResult
import com.google.api.client.http.HttpTransport
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.http.LowLevelHttpResponse
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.URI
import java.net.URLDecoder
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPInputStream
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** A file of the signed-in account's Drive. */
class DriveFile(val id: String, var name: String, var mimeType: String, val space: String, var content: ByteArray, val created: Instant, var modified: Instant)

class GoogleDriveStandIn(
    private val consent: (() -> IntentSender)? = null,
    /** The files of the account's Drive, by id (Google keeps them across the app's installs). */
    val files: ConcurrentHashMap<String, DriveFile> = ConcurrentHashMap(),
) : GoogleDriveInitializer {
    /** The account signed in, or null. */
    var account: String? = null
        private set

    /** Resumable uploads started: upload id to (file id to update or null, metadata). */
    private val uploads = ConcurrentHashMap<String, Pair<String?, String>>()

    private val drive: Drive by lazy {
        Drive.Builder(DriveTransport(), GsonFactory.getDefaultInstance(), null).setApplicationName("drive-stand-in").build()
    }

    fun signIn(account: String) {
        this.account = account
    }

    override suspend fun initializeAuth(): Result<Boolean, DataError.Network> = Result.Success(account != null)

    override suspend fun requestAuthorization(): DriveAuthResult =
        account?.let { DriveAuthResult.Granted("drive-token-$it") } ?: consent?.let { DriveAuthResult.RequiresUserConsent(it()) } ?: DriveAuthResult.Failed

    override suspend fun completeAuthorizationFromActivityResult(data: Intent): Boolean {
        data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)?.let { signIn(it) }
        return account != null
    }

    override fun getDriveService(): Drive? = if (account != null) drive else null

    override suspend fun <T> withFreshToken(block: suspend () -> T): T = block()

    override suspend fun signOut(): Result<Unit, DataError.Network> {
        account = null
        return Result.Success(Unit)
    }

    private class Answer(val status: Int, val body: String = "", val headers: List<Pair<String, String>> = emptyList())

    private fun DriveFile.json() = buildJsonObject {
        put("kind", "drive#file")
        put("id", id)
        put("name", name)
        put("mimeType", mimeType)
        put("createdTime", created.toString())
        put("modifiedTime", modified.toString())
        put("parents", buildJsonArray { add(JsonPrimitive(space)) })
    }

    /** Whether [file] meets every clause of a Drive q filter. */
    private fun matches(file: DriveFile, q: String?): Boolean = q.isNullOrBlank() || q.split(" and ").all { clause ->
        val c = clause.trim()
        val quoted = Regex("'(.*)'").find(c)?.groupValues?.get(1)
        // A clause of any other form makes the file fail to match, whereas Drive rejects a query
        // it cannot parse with an error.
        when {
            // No file is ever trashed here, so "trashed = false" matches every file and "trashed =
            // true" matches none; Drive keeps trashed files and matches them by that flag.
            c.startsWith("trashed") -> c.substringAfter("=").trim() == "false"
            c.startsWith("mimeType") -> file.mimeType == quoted
            c.startsWith("name contains") -> quoted != null && file.name.contains(quoted)
            c.startsWith("name") -> file.name == quoted
            else -> false
        }
    }

    private fun answer(method: String, url: String, body: ByteArray): Answer {
        if (account == null) return Answer(401, """{"error":{"code":401,"message":"Not signed in"}}""")
        val uri = URI(url)
        val query = uri.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }
            .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8") }
        val path = uri.path.removePrefix("/")
        val id = path.substringAfter("files/", "").takeIf { it.isNotEmpty() }
        return when {
            query["uploadType"] == "resumable" && (method == "POST" || method == "PATCH") -> {
                if (id != null && !files.containsKey(id)) return Answer(404, """{"error":{"code":404,"message":"File not found: $id"}}""")
                val upload = UUID.randomUUID().toString()
                uploads[upload] = id to body.decodeToString()
                Answer(200, headers = listOf("Location" to "https://www.googleapis.com/upload/drive/v3/files?uploadType=resumable&upload_id=$upload"))
            }
            query["upload_id"] != null && method == "PUT" -> {
                val (fileId, metadataText) = uploads.remove(query.getValue("upload_id"))
                    ?: return Answer(404, """{"error":{"code":404,"message":"No upload"}}""")
                val metadata = if (metadataText.isBlank()) null else Json.parseToJsonElement(metadataText).jsonObject
                val name = metadata?.get("name")?.jsonPrimitive?.contentOrNull
                val mimeType = metadata?.get("mimeType")?.jsonPrimitive?.contentOrNull
                val now = Instant.now()
                val file = if (fileId == null) {
                    val space = metadata?.get("parents")?.jsonArray?.firstOrNull()?.jsonPrimitive?.content ?: "drive"
                    DriveFile(UUID.randomUUID().toString(), name ?: "Untitled", mimeType ?: "application/octet-stream", space, body, now, now)
                        .also { files[it.id] = it }
                } else files.getValue(fileId).also { file ->
                    name?.let { file.name = it }
                    mimeType?.let { file.mimeType = it }
                    file.content = body
                    file.modified = now
                }
                Answer(200, file.json().toString())
            }
            method == "GET" && id == null -> {
                // spaces is compared as one whole value, so a comma-separated list such as
                // "drive,appDataFolder", which Drive accepts, lists no file here.
                val space = query["spaces"] ?: "drive"
                val listed = files.values.filter { it.space == space && matches(it, query["q"]) }
                    .let { found -> if (query["orderBy"]?.startsWith("modifiedTime desc") == true) found.sortedByDescending { it.modified } else found.sortedBy { it.created } }
                val size = query["pageSize"]?.toIntOrNull() ?: 100
                // The page token is a plain offset into the sorted list: pageSize 100 with token
                // "100" gives the 101st to 200th files, whereas Drive's page tokens are opaque.
                val from = query["pageToken"]?.toIntOrNull() ?: 0
                val page = listed.drop(from).take(size)
                Answer(200, buildJsonObject {
                    put("kind", "drive#fileList")
                    if (from + size < listed.size) put("nextPageToken", (from + size).toString())
                    put("files", buildJsonArray { page.forEach { add(it.json()) } })
                }.toString())
            }
            // A media download answers the stored bytes decoded as UTF-8 text and labelled
            // application/json, where Drive serves the file's own bytes and content type.
            method == "GET" -> files[id]?.let { file ->
                if (query["alt"] == "media") Answer(200, file.content.decodeToString()) else Answer(200, file.json().toString())
            } ?: Answer(404, """{"error":{"code":404,"message":"File not found: $id"}}""")
            method == "DELETE" -> if (files.remove(id) != null) Answer(204)
            else Answer(404, """{"error":{"code":404,"message":"File not found: $id"}}""")
            else -> Answer(400, """{"error":{"code":400,"message":"Unsupported $method $path"}}""")
        }
    }

    /** The Drive client's HTTP, answered in-process by [answer]. */
    private inner class DriveTransport : HttpTransport() {
        override fun buildRequest(method: String, url: String): LowLevelHttpRequest = object : LowLevelHttpRequest() {
            // Headers the Drive client adds are dropped, so its bearer token is never checked.
            // Drive authorises each request by that token, but here access depends only on whether
            // an account is signed in.
            override fun addHeader(name: String, value: String) = Unit

            override fun execute(): LowLevelHttpResponse {
                val sent = ByteArrayOutputStream().also { out -> streamingContent?.writeTo(out) }.toByteArray()
                val body = if (contentEncoding == "gzip") GZIPInputStream(ByteArrayInputStream(sent)).readBytes() else sent
                val answer = answer(method, url, body)
                val bytes = answer.body.toByteArray()
                val headers = answer.headers + ("Content-Type" to "application/json")
                return object : LowLevelHttpResponse() {
                    override fun getContent(): InputStream = ByteArrayInputStream(bytes)
                    override fun getContentEncoding(): String? = null
                    override fun getContentLength(): Long = bytes.size.toLong()
                    override fun getContentType(): String = "application/json"
                    override fun getStatusLine(): String = "HTTP/1.1 ${answer.status}"
                    override fun getStatusCode(): Int = answer.status
                    override fun getReasonPhrase(): String = if (answer.status < 300) "OK" else "Error"
                    override fun getHeaderCount(): Int = headers.size
                    override fun getHeaderName(index: Int): String = headers[index].first
                    override fun getHeaderValue(index: Int): String = headers[index].second
                }
            }
        }
    }
}
