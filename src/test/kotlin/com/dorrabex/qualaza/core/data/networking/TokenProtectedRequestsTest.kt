package com.dorrabex.qualaza.core.data.networking

import backend.standin.BackendStandIn
import backend.standin.Reply
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.core.navigation.SessionExpiredBus
import io.ktor.client.HttpClient
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/** The app's HTTP client (httpModule) and request helpers against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class TokenProtectedRequestsTest {

    /**
     * The type the garage reply is decoded into; its two fields match the two keys the route
     * handler puts in its JSON.
     */
    @Serializable
    data class Garage(val owner: String, val cars: Int)

    private val standIn = BackendStandIn().start()
    private lateinit var koinApp: KoinApplication
    private lateinit var client: HttpClient
    /**
     * Car counts the handler answers with, keyed by user id; getValue throws for any id not
     * listed, so sessions are issued only for these two names.
     */
    private val garages = mapOf("anna" to 2, "marco" to 5)

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        standIn.route("GET", "/contentservice/garage", protected = true) { call ->
            val owner = call.session!!.userId
            Reply.json(buildJsonObject { put("owner", owner); put("cars", garages.getValue(owner)) })
        }
        koinApp = koinApplication { modules(httpModule) }
        client = koinApp.koin.get()
    }

    @After
    fun tearDown() {
        client.close()
        // Drops the client from httpModule's single, so the next test gets a new one.
        koinApp.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    /**
     * A null token is interpolated as the text "Bearer null", one of the header forms the
     * missing-token test expects to be refused.
     */
    private fun bearer(token: String?) = mapOf("Authorization" to "Bearer $token")

    @Test
    fun eachSessionReadsItsOwnData() = runBlocking {
        val anna = standIn.sessions.issue("anna")
        val marco = standIn.sessions.issue("marco")

        assertEquals(Result.Success(Garage("anna", 2)), client.get<Garage>(BaseUrlVariants.SDP_BASE_URL, "/contentservice/garage", headers = bearer(anna.token)))
        assertEquals(Result.Success(Garage("marco", 5)), client.get<Garage>(BaseUrlVariants.SDP_BASE_URL, "/contentservice/garage", headers = bearer(marco.token)))
    }

    @Test
    fun aMissingTokenStopsTheRequestBeforeItIsSent() = runBlocking {
        // Four header maps must each give TokenNotAvailable: no header, "Bearer null", a blank
        // token, and a lowercase "authorization" key that the helper does not accept.
        listOf(emptyMap(), bearer(null), bearer("  "), mapOf("authorization" to "Bearer abc")).forEach { headers ->
            assertEquals(
                Result.Error(DataError.Network.TokenNotAvailable),
                client.get<Garage>(BaseUrlVariants.SDP_BASE_URL, "/contentservice/garage", headers = headers),
            )
        }
        assertTrue(standIn.received.isEmpty())
    }

    @Test
    fun anExpiredSessionGivesTheServerErrorAndSignalsSessionExpiry() = runBlocking {
        val session = standIn.sessions.issue("anna", ttlMillis = 1_000)
        standIn.sessions.now = { System.currentTimeMillis() + 5_000 }
        // Started undispatched so the collector is subscribed to the bus before the request runs;
        // withTimeout fails the test if no event comes within five seconds.
        val expirySignal = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(5_000) { SessionExpiredBus.events.first() } }

        val result = client.get<Garage>(BaseUrlVariants.SDP_BASE_URL, "/contentservice/garage", headers = bearer(session.token))

        // The casts fail the test unless the result is an ApiError carrying the server's error
        // body.
        val error = (result as Result.Error).error as DataError.Network.ApiError
        assertEquals("UNAUTHORIZED", error.errorResponse.errorCode)
        assertEquals(401, error.errorResponse.status)
        expirySignal.await()
    }
}
