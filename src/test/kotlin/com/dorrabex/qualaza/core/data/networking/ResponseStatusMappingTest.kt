/*
 * Checks how the client's get helper turns HTTP answers into Result values, against a local server
 * with one route. That route replies with any status and one of three body kinds, both named in
 * the request path. Each test builds the path from a status and a body kind, so the single route
 * covers success decoding, the gateway's error bodies, statuses without a body, and a refused
 * connection.
 */
package com.dorrabex.qualaza.core.data.networking

import backend.standin.BackendStandIn
import backend.standin.Reply
import com.dorrabex.qualaza.core.data.di.httpModule
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.LOCAL_BACKEND_PROPERTY
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.KoinApplication
import org.koin.dsl.koinApplication
import org.robolectric.RobolectricTestRunner

/** How the request helpers turn the gateway's answers into results (safeCall's status rules). */
@RunWith(RobolectricTestRunner::class)
class ResponseStatusMappingTest {

    /**
     * Target type for the 2xx car JSON the route returns.
     */
    @Serializable
    data class Car(val vin: String)

    private val standIn = BackendStandIn().start()
    private lateinit var koinApp: KoinApplication
    private lateinit var client: HttpClient

    @Before
    fun setUp() {
        System.setProperty(LOCAL_BACKEND_PROPERTY, standIn.url)
        // Answers with the status asked for; "error" adds the gateway's error body, "bad" a body
        // that is not a car.
        standIn.route("GET", "/api/unica/status/{code}/{body}") { call ->
            val code = call.params.getValue("code").toInt()
            // Any other body kind gets the car JSON for a 2xx status and an empty body otherwise.
            when (call.params["body"]) {
                "error" -> Reply.error(code, "E$code", "status $code")
                "bad" -> Reply(code, "[1, 2]")
                else -> Reply(code, if (code in 200..299) """{"vin":"ZHWUT1ZF5PLA00001"}""" else "")
            }
        }
        koinApp = koinApplication { modules(httpModule) }
        client = koinApp.koin.get()
    }

    @After
    fun tearDown() {
        client.close()
        koinApp.close()
        standIn.close()
        System.clearProperty(LOCAL_BACKEND_PROPERTY)
    }

    private fun get(code: Int, body: String) = runBlocking {
        // The request path lacks the /api that the route registers, so SIMPLE_BASE_URL contributes
        // that prefix under the local address.
        client.get<Car>(BaseUrlVariants.SIMPLE_BASE_URL, "/unica/status/$code/$body")
    }

    @Test
    fun successBodiesAreDecodedAndBadOnesReportSerialization() {
        assertEquals(Result.Success(Car("ZHWUT1ZF5PLA00001")), get(200, "plain"))
        // A 200 whose body is an array instead of a car object gives Serialization rather than an
        // exception.
        assertEquals(Result.Error(DataError.Network.Serialization), get(200, "bad"))
    }

    @Test
    fun errorBodiesOfTheGatewayComeBackAsApiErrors() {
        listOf(400, 404, 409, 422, 503).forEach { code ->
            val error = (get(code, "error") as Result.Error).error as DataError.Network.ApiError
            assertEquals("E$code", error.errorResponse.errorCode)
            assertEquals(code, error.errorResponse.status)
        }
    }

    @Test
    fun statusesWithoutAnErrorBodyMapToTheirOwnErrors() {
        assertEquals(Result.Error(DataError.Network.Unauthorized), get(401, "none"))
        assertEquals(Result.Error(DataError.Network.Conflict), get(409, "none"))
        assertEquals(Result.Error(DataError.Network.PayloadTooLarge), get(413, "none"))
        assertEquals(Result.Error(DataError.Network.TooManyRequests), get(429, "none"))
        assertEquals(Result.Error(DataError.Network.ServerError), get(500, "none"))
        // 404 has no error of its own: without a body it falls to Unknown, while 401, 409, 413,
        // 429 and 500 each map to a named error.
        assertEquals(Result.Error(DataError.Network.Unknown), get(404, "none"))
        // 408 never reads a body, even the gateway's own.
        assertEquals(Result.Error(DataError.Network.RequestTimeout), get(408, "error"))
        // 418 with the gateway's body still gives Unknown, so the error body is read only for some
        // statuses, such as those in the test above.
        assertEquals(Result.Error(DataError.Network.Unknown), get(418, "error"))
    }

    @Test
    fun aRefusedConnectionComesBackAsAnError() {
        // Nothing listens at the gateway's address any more: the connection is refused.
        standIn.close()
        // The refused connection comes back as Unknown instead of an exception escaping get.
        assertEquals(Result.Error(DataError.Network.Unknown), get(200, "plain"))
    }
}
