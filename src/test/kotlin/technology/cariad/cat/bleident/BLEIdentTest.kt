/*
 * Tests BLEIdent's JSON parsing and persistence, then its Connector against a JDK HttpServer on a
 * free local port. Every request the server receives is logged in seen and answered from replies
 * by "METHOD path", or with a bodiless 404 when no entry matches. The connector works over an
 * AuthenticationManager preloaded with client credentials and an access token, so requests carry a
 * bearer token without a login, and over an in-memory Keychain whose items can be inspected. Each
 * test sets its replies, calls the connector, and then checks the results, the cached values and
 * the recorded requests.
 */
package technology.cariad.cat.bleident

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.time.Instant
import java.util.Base64
import javax.crypto.Cipher
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonElement
import org.json.JSONException
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.httpclient.oauth.AccessToken
import technology.cariad.cat.httpclient.okhttp.OkHttpRequestManager
import technology.cariad.cat.keychain.EncryptedContent
import technology.cariad.cat.keychain.KeyAccessibility
import technology.cariad.cat.keychain.Keychain
import technology.cariad.cat.mbbauth.AppInformation
import technology.cariad.cat.mbbauth.AuthenticationManager
import technology.cariad.cat.mbbauth.ClientCredentials
import technology.cariad.cat.observing.LoadableResult
import technology.cariad.cat.observing.suspendReload
import technology.cariad.cat.observing.value
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/** BLEIdent's JSON rules, and its connector against a vehicle backend on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class BLEIdentTest {

    /**
     * One received request. Header names are lower-cased, and only the first value of each header
     * is kept.
     */
    private class Seen(val method: String, val path: String, val headers: Map<String, String>, val body: String)

    /**
     * Appended on the server's thread under a lock on the list. Tests read it after their awaited
     * calls have returned.
     */
    private val seen = mutableListOf<Seen>()

    // "METHOD path" -> status and JSON body (null: no body).
    private val replies = mutableMapOf<String, Pair<Int, String?>>()

    /**
     * Port 0 asks for any free port, which base reads back from server.address.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val key = "${exchange.requestMethod} ${exchange.requestURI.path}"
            synchronized(seen) {
                seen += Seen(
                    exchange.requestMethod, exchange.requestURI.path,
                    exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() },
                    exchange.requestBody.readBytes().decodeToString()
                )
            }
            // A key with no entry gets 404 with no body. The tests below use this to mean no
            // agreement, or no DDA info at all.
            val (status, body) = replies[key] ?: (404 to null)
            if (body == null) {
                // A length of -1 tells HttpServer that the response has no body.
                exchange.sendResponseHeaders(status, -1)
            } else {
                exchange.responseHeaders.add("Content-Type", "application/json")
                // The content length is the string's char count. It matches the byte count only
                // because the bodies here are ASCII.
                exchange.sendResponseHeaders(status, body.length.toLong())
                exchange.responseBody.use { it.write(body.toByteArray()) }
            }
            exchange.close()
        }
        start()
    }

    private val base = "http://127.0.0.1:${server.address.port}"
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * One client serves both the authentication manager and the connector, and it is stopped in
     * tearDown.
     */
    private val httpClient = HttpClient(OkHttpRequestManager(context, userAgent = "sdk-test"))

    /** Keychain kept in memory (the Android keystore does not run under Robolectric). */
    private class MemoryKeychain : Keychain {
        // Public so that tests can check what was stored or deleted.
        val items = mutableMapOf<String, JsonElement>()
        // The accessibility argument is ignored: every level shares this one map.
        override fun contains(key: String, accessibility: KeyAccessibility): Result<Boolean, Keychain.Error> = Success(key in items)
        override fun <T> retrieve(key: String, accessibility: KeyAccessibility, instantiate: (JsonElement) -> T): Result<T?, Keychain.Error> =
            Success(items[key]?.let(instantiate))
        override fun <T> store(key: String, obj: T, accessibility: KeyAccessibility, toJson: (T) -> JsonElement): Keychain.Error? {
            items[key] = toJson(obj)
            return null
        }
        override fun remove(key: String, accessibility: KeyAccessibility): Result<Boolean, Keychain.Error> = Success(items.remove(key) != null)
        override fun <T> decrypt(encryptedContent: EncryptedContent<T>?): Result<T?, Keychain.Error> = TODO()
        override fun <T> encryptedContent(key: String, accessibility: KeyAccessibility, instantiate: (JsonElement) -> T) = TODO()
        override fun encryptionCipher(accessibility: KeyAccessibility): Result<Pair<Long, Cipher>, Keychain.Error> = TODO()
        override fun nuke() = TODO()
        override fun <T> storeWithMasterKeyAndCipher(
            key: String, obj: T, accessibility: KeyAccessibility, masterKeyId: Long, cipher: Cipher, toJson: (T) -> JsonElement
        ): Keychain.Error? = TODO()
    }

    private class TestKeyPair(override val privateKeyData: ByteArray, override val publicKeyData: ByteArray) : BLEIdent.KeyPair {
        /**
         * Keeps the key bytes as strings so that deserializeKeyPair can rebuild them. This
         * round-trips for the UTF-8 texts used here.
         */
        override fun serialize(): JSONObject = JSONObject().put("private", privateKeyData.decodeToString()).put("public", publicKeyData.decodeToString())
    }

    private val keyPairProvider = object : BLEIdent.KeyPairProvider {
        // Always the same pair, so the uploaded public key is known in advance: the Base64 of
        // "public-key".
        override suspend fun generateKeyPair(): Result<BLEIdent.KeyPair, SDKError> = Success(TestKeyPair("secret".toByteArray(), "public-key".toByteArray()))
        override fun deserializeKeyPair(jsonObject: JSONObject): BLEIdent.KeyPair =
            TestKeyPair(jsonObject.getString("private").toByteArray(), jsonObject.getString("public").toByteArray())
    }

    /**
     * Standard Base64 with padding, as the JSON fields in these tests carry it.
     */
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    /** Logged in as [userID] on client "client-1", with a valid access token for the default scope. */
    private fun loggedIn(manager: AuthenticationManager, userID: String) {
        // The second credential string's middle segment is the Base64 of {"sub": userID}. Calling
        // this again with another user switches the user, as the last test does.
        manager.cachedCredentials = ClientCredentials("client-1", "h.${b64("""{"sub":"$userID"}""")}.s")
        // Cached under "sc2:fal" and valid for an hour from now, so requests carry "Bearer
        // token-1".
        manager.cachedAccessTokens["sc2:fal"] = AccessToken("token-1", Instant.now().plusSeconds(3600))
    }

    /**
     * Has its own MemoryKeychain, separate from the connector's, so keychain.items holds only what
     * the connector stores.
     */
    private val authenticationManager = AuthenticationManager(
        context = context,
        httpClient = httpClient,
        appInformation = AppInformation(
            "Unica", "5.0.2", "app-id", AppInformation.Brand.LAMBORGHINI,
            AppInformation.AppPlatform.GOOGLE, AppInformation.PushPlatform.GOOGLE, "push-id"
        ),
        oAuthURL = Uri.parse(base),
        keychainTokenPrefix = "tokens",
        stageIdentifier = "test",
        keychain = MemoryKeychain(),
        expiredTokenHandler = null,
    ).also { loggedIn(it, "user-1") }

    private val keychain = MemoryKeychain()
    /**
     * The connector's keychain is the one whose items the last test inspects.
     */
    private val connector = BLEIdent.Connector(keychain, authenticationManager, Uri.parse(base), keyPairProvider, "bleident.key")

    @After
    fun tearDown() {
        // Stopped in reverse order of building: the manager that uses the HTTP client first, then
        // the client, then the server with no grace delay.
        authenticationManager.stop()
        httpClient.stop()
        server.stop(0)
    }

    /**
     * The DDA body for one vehicle. minor is fixed at 7, and both byte fields are Base64-encoded
     * in the JSON.
     */
    private fun ddaData(major: Int, key: String) =
        """{"ddaData": {"bleUuid": {"major": $major, "minor": 7}, "ddaPublicKey": "${b64(key)}",
           "symmetricTransceiverSecret": "${b64("sts")}"}}"""

    @Test
    fun parsesDdaAndBleInformationJson() {
        val info = DDA.Info(JSONObject("""{"vin": "V1", "existsAgreement": true, "ddaDataRevisionNr": 3}"""))
        // The JSON fields map to vin, existsAgreement and a revision of 3.
        assertEquals(DDA.Info("V1", true, 3), info)

        // Parsed from the inner ddaData object, not from the wrapper.
        val data = DDA.Data(JSONObject(ddaData(5, "pk")).getJSONObject("ddaData"))
        assertEquals(BeaconInformation(5, 7), data.beaconInformation)
        // Byte fields come back decoded from Base64.
        assertArrayEquals("pk".toByteArray(), data.publicKey)
        assertArrayEquals("sts".toByteArray(), data.symmetricTransceiverSecret)

        val stored = JSONObject("""{"vin": "V1", "publicKey": "${b64("pk")}", "symmetricTransceiverSecret": "${b64("old")}",
            "sharedTransceiverSecret": "${b64("new")}", "beaconInformation": {"major": 1, "minor": 2}, "revision": 4}""")
        val bleInformation = BLEInformation.instantiate(stored)
        // With both secret keys present, sharedTransceiverSecret is used: "new", not "old".
        assertArrayEquals("new".toByteArray(), bleInformation.symmetricTransceiverSecret)
        // serialize followed by instantiate yields an equal object.
        assertEquals(bleInformation, BLEInformation.instantiate(bleInformation.serialize()))
    }

    @Test
    fun malformedJsonIsRejected() {
        // minor is missing.
        assertThrows(JSONException::class.java) { BeaconInformation(JSONObject("""{"major": 1}""")) }
        // An unknown type tag throws rather than falling back to some state.
        assertThrows(JSONException::class.java) { BLEInformationState.instantiate(JSONObject("""{"type": "Gone"}""")) }
        // Neither secret key present: the symmetric transceiver secret is required.
        assertThrows(JSONException::class.java) {
            BLEInformation.instantiate(JSONObject("""{"vin": "V1", "publicKey": "${b64("pk")}", "beaconInformation": {"major": 1, "minor": 2}, "revision": 1}"""))
        }
    }

    @Test
    fun bleInformationWithoutPublicKeyRoundTrips() {
        val information = BLEInformation("V1", null, "sts".toByteArray(), null, null, null, null, BeaconInformation(1, 2), 3)
        // A null publicKey must survive the round trip, and going through toString also checks the
        // serialized text.
        assertEquals(information, BLEInformation.instantiate(JSONObject(information.serialize().toString())))
    }

    @Test
    fun persistableDataRoundTripsEachStateAndRejectsAnotherVersion() {
        val information = BLEInformation("V1", "pk".toByteArray(), "sts".toByteArray(), null, null, null, null, BeaconInformation(1, 2), 3)
        // A fixed instant, so that equality after the round trip does not depend on the current
        // time.
        val at = Instant.ofEpochMilli(1_700_000_000_000)
        val data = BLEIdent.PersistableData(
            agreement = LoadableResult(true, at),
            bleInformation = LoadableResult(
                mapOf(
                    "V1" to BLEInformationState.Available(information),
                    "V2" to BLEInformationState.NotAvailable,
                    "V3" to BLEInformationState.Outdated(information),
                ),
                at
            ),
        )
        val json = data.serialize()
        // All three state kinds come back equal.
        assertEquals(data, BLEIdent.PersistableData.instantiate(JSONObject(json.toString())))

        // Changing serializedVersion makes instantiate refuse the data.
        json.put("serializedVersion", 2)
        assertThrows(JSONException::class.java) { BLEIdent.PersistableData.instantiate(json) }
    }

    @Test
    fun agreementIsCheckedGivenAndRevoked() = runBlocking {
        val path = "/cs/bleident/v1/devices/client-1/agreement"
        // The agreement starts absent (404), and giving and revoking are both answered with 204.
        replies["GET $path"] = 404 to null
        replies["PUT $path"] = 204 to null
        replies["DELETE $path"] = 204 to null

        // Reloading turns the 404 into Success(false), not into an error.
        assertEquals(Success<Boolean, BLEIdent.Error>(false), connector.agreement.suspendReload())
        assertNull(connector.giveAgreement())
        // giveAgreement and revokeAgreement return null on success and set the cached agreement to
        // true and false in turn.
        assertEquals(true, connector.agreement.value)
        assertNull(connector.revokeAgreement())
        assertEquals(false, connector.agreement.value)

        // Header names in Seen are lower-case, so the lookups use lower-case names.
        val give = seen.first { it.method == "PUT" }
        // The token comes from the cached access token, and the app name and version come from
        // AppInformation.
        assertEquals("Bearer token-1", give.headers["authorization"])
        assertEquals("Unica", give.headers["x-app-name"])
        assertEquals("5.0.2", give.headers["x-app-version"])
    }

    @Test
    fun failedRequestsKeepTheCachedAgreement() = runBlocking {
        replies["PUT /cs/bleident/v1/devices/client-1/agreement"] = 500 to """{"error": "down"}"""
        replies["GET /cs/bleident/v1/devices/client-1/agreement"] = 200 to "{}"

        val error = connector.giveAgreement()
        // A 500 on give comes back as an Http error.
        assertTrue(error is BLEIdent.Error.Http)
        // The failed give leaves the cache at null, because nothing was loaded before.
        assertNull(connector.agreement.value)
        // Only 204 (agreement) and 404 (none) are answers; a 200 is an error too.
        assertTrue((connector.agreement.suspendReload() as Failure).error is BLEIdent.Error.Http)
    }

    @Test
    fun bleInformationLoadsEachVehicleAndFallsBackPerVehicle() = runBlocking {
        // The summary lists V2 before V1.
        replies["GET /cs/bleident/v1/devices/client-1/ddadata"] = 200 to
            """{"swapableDDAInfoList": {"swapableDDAInfo": [
                {"vin": "V2", "existsAgreement": true, "ddaDataRevisionNr": 2},
                {"vin": "V1", "existsAgreement": true, "ddaDataRevisionNr": 1}]}}"""
        replies["GET /cs/bleident/v1/devices/client-1/vehicles/V1/ddadata"] = 200 to ddaData(1, "pk1")
        replies["GET /cs/bleident/v1/devices/client-1/vehicles/V2/ddadata"] = 500 to "{}"

        val first = (connector.bleInformation.suspendReload() as Success).result
        // The keys come back as V1 then V2, the reverse of the summary's order.
        assertEquals(listOf("V1", "V2"), first.keys.toList())
        val available = first.getValue("V1") as BLEInformationState.Available
        assertEquals(1, available.bleInformation.revision)
        // The secret comes from the per-vehicle DDA body, which is "sts".
        assertArrayEquals("sts".toByteArray(), available.bleInformation.symmetricTransceiverSecret)
        // V2's 500 marks only V2 as NotAvailable. V1 still loads, and the reload as a whole
        // succeeds.
        assertEquals(BLEInformationState.NotAvailable, first["V2"])

        // A vehicle that loaded before and now fails keeps its last information, marked outdated.
        replies["GET /cs/bleident/v1/devices/client-1/vehicles/V1/ddadata"] = 503 to "{}"
        val second = (connector.bleInformation.suspendReload() as Success).result
        // Outdated wraps the same information as before, revision 1.
        assertEquals(BLEInformationState.Outdated(available.bleInformation), second["V1"])

        // No DDA info at all is an empty map, not an error.
        replies.remove("GET /cs/bleident/v1/devices/client-1/ddadata")
        assertEquals(emptyMap<String, BLEInformationState>(), (connector.bleInformation.suspendReload() as Success).result)
    }

    @Test
    fun beaconInformationIsPostedAndReadBack() = runBlocking {
        replies["POST /cs/bleident/v1/vehicles/V1/uuid"] = 200 to """{"bleidentUuid": {"major": 11, "minor": 12}}"""

        val result = connector.setBeaconInformation(vin = "V1", major = 3, minor = 4)

        // The reply's major and minor (11, 12) differ from the request's (3, 4), so the result
        // must come from the response.
        assertEquals(Success<BeaconInformation, BLEIdent.Error>(BeaconInformation(11, 12)), result)
        // seen.first() is the POST, since it is the first request of this test.
        val body = JSONObject(seen.first().body).getJSONObject("bleidentUuid")
        assertEquals(3, body.getInt("major"))
        assertEquals(4, body.getInt("minor"))
        // A successful set reloads the BLE information before it returns.
        assertEquals("/cs/bleident/v1/devices/client-1/ddadata", seen.last().path)
    }

    @Test
    fun keyPairIsStoredOnlyAfterUploadAndBelongsToOneUser() = runBlocking {
        val path = "/cs/bleident/v1/devices/client-1/devicedata"
        replies["PUT $path"] = 500 to "{}"
        // A failed upload returns its error and stores no pair.
        assertTrue(connector.generateAndUploadKey() is BLEIdent.Error.Http)
        assertNull(connector.getKeyPair())

        replies["PUT $path"] = 204 to null
        // null means the upload succeeded.
        assertNull(connector.generateAndUploadKey())
        // The upload sends the public key Base64-encoded under deviceData.mobilePublicKey.
        assertEquals(b64("public-key"), JSONObject(seen.last().body).getJSONObject("deviceData").getString("mobilePublicKey"))
        // The pair is readable only after the successful upload.
        assertArrayEquals("public-key".toByteArray(), connector.getKeyPair()?.publicKeyData)

        // Another user on this client: the stored pair is not theirs and is deleted.
        loggedIn(authenticationManager, "user-2")
        // Under user-2 the lookup returns null and deletes the stored item, leaving the keychain
        // empty.
        assertNull(connector.getKeyPair())
        assertTrue(keychain.items.isEmpty())
    }
}
