/*
 * Runs the HTTP client against a JDK HttpServer on a free loopback port, with one server per test
 * instance. The server answers each path from the replies table and stores what it received in
 * seen. Tests read seen after the call returns to check the method, query, headers and body that
 * were sent. Call is a configurable request whose result is the raw body text and whose error is
 * the body's code field, so each test varies only the endpoint, base URL, accepted statuses or
 * builder steps. Two tests use no server: one checks builder snapshots, the other the OkHttp host
 * name verifier with pinning configured.
 */
package technology.cariad.cat.httpclient

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import java.lang.reflect.Proxy
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.security.cert.CertificateFactory
import javax.net.ssl.SSLSession
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import technology.cariad.cat.httpclient.okhttp.OkHttpRequestManager
import technology.cariad.cat.httpclient.okhttp.OkHttpUtil
import technology.cariad.cat.httpclient.okhttp.SslCertificatePinningConfiguration
import technology.cariad.cat.httpclient.requestmanager.HashType
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success

/** The client's request building, response checks and error mapping against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner::class)
class HttpClientTest {

    /**
     * Holds either an HttpError from transport or response checks, or a code parsed from an error
     * body. Tests tell the two paths apart by which field is set.
     */
    class TestError(val httpError: HttpError? = null, val code: String? = null) : ConnectorError

    /** What the server saw of the last request. */
    private class Seen(val method: String, val query: String?, val headers: Map<String, String>, val body: String)

    /**
     * Written on the server's handler thread and read on the test thread, hence volatile.
     */
    @Volatile private var seen: Seen? = null

    // Path -> status, content type, body.
    private val replies = mapOf(
        "/echo" to Triple(200, "application/json; charset=utf-8", """{"ok":true}"""),
        "/missing" to Triple(404, "application/json", """{"code":"E404"}"""),
        "/text" to Triple(200, "text/plain", "hello"),
        "/created" to Triple(201, "application/json", """{"id":1}"""),
    )

    /**
     * Port 0 lets the system pick a free port, which Call reads from server.address. Backlog 0
     * uses the system default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        // The root context receives every path. Header names are lowercased and only the first
        // value is kept, so lookups such as "content-type" do not depend on how the server cases
        // names.
        createContext("/") { exchange ->
            seen = Seen(
                exchange.requestMethod,
                exchange.requestURI.rawQuery,
                exchange.requestHeaders.mapValues { it.value.first() }.mapKeys { it.key.lowercase() },
                exchange.requestBody.readBytes().decodeToString()
            )
            // A path missing from replies makes getValue throw inside the handler, so tests use
            // only the mapped paths.
            val (status, type, body) = replies.getValue(exchange.requestURI.path)
            val bytes = body.toByteArray()
            exchange.responseHeaders.add("Content-Type", type)
            // The exact length must be sent before the body is written; the body is written only
            // after it.
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            // Closing the response body ends the exchange.
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

    /**
     * The user agent given here is the one the first test expects in the user-agent header.
     */
    private val client = HttpClient(
        OkHttpRequestManager(ApplicationProvider.getApplicationContext(), userAgent = "sdk-test")
    )

    /**
     * JUnit builds a new instance for each test, so each test stops its own client and server. A
     * delay of 0 stops the server at once.
     */
    @After
    fun tearDown() {
        client.stop()
        server.stop(0)
    }

    /**
     * Open and inner, so that it reads this instance's server port and tests can subclass it as an
     * authorized request. Only 200 is accepted unless a test passes another set, and build is
     * applied to the builder before the request is built.
     */
    private open inner class Call(
        private val endpoint: String,
        private val baseUrl: String = "http://127.0.0.1:${server.address.port}",
        override val acceptedHttpStatus: Array<HttpStatus> = arrayOf(HttpStatus.OK),
        private val build: HttpRequest.Builder.() -> Unit = {},
    ) : Request<String, String, TestError> {
        override val uniqueRequestIdentifier = "test$endpoint"
        override val connectorErrorClass = TestError::class.java
        override fun request() = HttpRequest.Builder(Method.POST, Uri.parse(baseUrl), endpoint).apply(build).build()
        // The !! fails on a response without data. Every mapped path that is accepted returns a
        // body.
        override fun createResult(httpResponse: HttpResponse) = httpResponse.data!!.decodeToString()
        // Reads the "code" field of a JSON error body; for /missing this gives "E404".
        override fun createError(httpResponse: HttpResponse) =
            httpResponse.dataAsJsonObject().getValue("code").jsonPrimitive.content
        override fun connectorError(errorPayloadType: String) = TestError(code = errorPayloadType)
        override fun createConnectorError(httpError: HttpError) = TestError(httpError)
    }

    /**
     * Blocks the test thread on the suspending call and returns its result for success checks.
     */
    private fun perform(request: Request<String, String, TestError>): Result<String, TestError> =
        runBlocking { client.performRequest(request) }

    /**
     * The cast throws if the request succeeded, which fails the test.
     */
    private fun failureOf(request: Request<String, String, TestError>): TestError =
        (runBlocking { client.executeRequest(request) } as Failure).error

    @Test
    fun requestIsSentAsBuiltAndAnAcceptedResponseBecomesTheResult() {
        // A space in a parameter is expected as %20, not '+'. The JSON body is expected compactly,
        // with a JSON content type and charset; the client adds the Accept header itself.
        val result = perform(Call("/echo") {
            parameter("q", "a b")
            header(Header("X-Custom"), "1")
            body(JsonObject(mapOf("vin" to JsonPrimitive("V1"))))
        })

        assertEquals("""{"ok":true}""", (result as Success).result)
        val request = seen!!
        assertEquals("POST", request.method)
        assertEquals("q=a%20b", request.query)
        assertEquals("""{"vin":"V1"}""", request.body)
        assertEquals("application/json; charset=utf-8", request.headers["content-type"])
        assertEquals("application/json", request.headers["accept"])
        assertEquals("1", request.headers["x-custom"])
        assertEquals("sdk-test", request.headers["user-agent"])
    }

    @Test
    fun rejectedResponsesAndTransportFailuresBecomeConnectorErrors() {
        // An error status with a readable body uses the request's own error parsing.
        assertEquals("E404", failureOf(Call("/missing")).code)
        // A status outside acceptedHttpStatus is rejected even when it is a 2xx.
        assertTrue(failureOf(Call("/created")).httpError is HttpError.UnrecognizedResponse)
        // An empty acceptedHttpStatus accepts every status.
        assertEquals("""{"id":1}""", (perform(Call("/created", acceptedHttpStatus = emptyArray())) as Success).result)
        // A body whose content type the request does not accept is refused before the status check.
        assertTrue(failureOf(Call("/text")).httpError is HttpError.InvalidResponse)
        // Nothing listening.
        val closedPort = ServerSocket(0, 0, InetAddress.getByName("127.0.0.1")).use { it.localPort }
        // The port was bound and released at once, so the connection attempt fails as a network
        // error.
        assertTrue(failureOf(Call("/echo", baseUrl = "http://127.0.0.1:$closedPort")).httpError is HttpError.Network)
    }

    @Test
    fun authorizationIsAppliedOrItsErrorStopsTheRequest() {
        // The provider answers synchronously with a fixed result. requestWithAuthHeaders rebuilds
        // the plain request and adds the granted headers.
        class AuthorizedCall(val answer: AuthorizationProviderResult) : Call("/echo"), Authorized {
            override val authorizationProvider = object : AuthorizationProvider {
                override fun authorization(completion: (result: AuthorizationProviderResult) -> Unit) = completion(answer)
            }
            override fun requestWithAuthHeaders(headers: Map<Header, String>) =
                HttpRequest.Builder(request()).addHeaders(headers).build()
        }

        val granted = AuthorizedCall(
            AuthorizationProviderResult.Authorized(Authorization.Headers(mapOf(Header.AUTHORIZATION to "Bearer t")))
        )
        assertTrue(perform(granted) is Success)
        assertEquals("Bearer t", seen!!.headers["authorization"])

        // Cleared so that assertNull below shows no request reached the server when authorization
        // failed.
        seen = null
        val denied = AuthorizedCall(AuthorizationProviderResult.Error(object : SDKError {}))
        assertTrue(failureOf(denied).httpError is HttpError.Authorization)
        assertNull(seen)

        // A request that only knows the unauthorized form cannot take parameter authorization.
        val parameters = object : Call("/echo"), Authorized {
            override val authorizationProvider = object : AuthorizationProvider {
                override fun authorization(completion: (result: AuthorizationProviderResult) -> Unit) =
                    completion(AuthorizationProviderResult.Authorized(Authorization.Parameters(mapOf("k" to "v"))))
            }
        }
        assertTrue(failureOf(parameters).httpError is HttpError.UnexpectedAuthorization)
        assertNull(seen)
    }

    @Test
    fun aBuiltRequestKeepsItsHeadersAndParametersWhenItsBuilderGoesOn() {
        val builder = HttpRequest.Builder(Method.GET, Uri.parse("http://127.0.0.1"), "/echo")
            .header(Header("X-Custom"), "1")
            .parameter("q", "a")
        val built = builder.build()

        // Changing the builder after build must not reach the built request, so build has to take
        // copies of the headers and parameters.
        builder.addHeader(Header("X-Other"), "2").addParameter("r", "b")

        assertEquals(mapOf(Header("X-Custom") to "1"), built.headers)
        assertEquals(listOf(Parameter("q", "a")), built.parameters)
    }

    @Test
    fun hostNameValidationAcceptsAPinnedHostOnlyWithACertificateForIt() {
        // Both hosts are pinned; only the certificate's host name decides which one passes.
        val pins = listOf("api.example.com", "other.example.com").map {
            SslCertificatePinningConfiguration(it, "AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA=", HashType.SHA256)
        }
        val verifier = OkHttpUtil.createOkHttpClient(
            ApplicationProvider.getApplicationContext(), pinningConfigurations = pins, validateHostNames = true
        ).hostnameVerifier
        // A certificate issued for api.example.com only.
        val certificate = CertificateFactory.getInstance("X.509").generateCertificate(
            """
            -----BEGIN CERTIFICATE-----
            MIIBpzCCAU2gAwIBAgIUXZ41aKJzfK1CBbp2NnQhzqTSQDowCgYIKoZIzj0EAwIw
            GjEYMBYGA1UEAwwPYXBpLmV4YW1wbGUuY29tMCAXDTI2MTIxODE1MTQzMloYDzIx
            MjYxMTI0MTUxNDMyWjAaMRgwFgYDVQQDDA9hcGkuZXhhbXBsZS5jb20wWTATBgcq
            hkjOPQIBBggqhkjOPQMBBwNCAAS5nM77dD0IAqyZmJR7lARocVQtw3Vc8vt2ce/7
            INxNZdOYiFRgkyR/Wp5bQ02tXXXBybc2XQ1UAthKGjleVtQ9o28wbTAdBgNVHQ4E
            FgQUG36j2UfBNh46JboTvrwu1FYawxYwHwYDVR0jBBgwFoAUG36j2UfBNh46JboT
            vrwu1FYawxYwDwYDVR0TAQH/BAUwAwEB/zAaBgNVHREEEzARgg9hcGkuZXhhbXBs
            ZS5jb20wCgYIKoZIzj0EAwIDSAAwRQIhAK1XUEn7eLTReMOgvST1NKmIADCql+wu
            L9kY5RkuMgoxAiBVgf+8sxZMtQKpMIsiUbISlbHIPZizCGN9p2/K87efZw==
            -----END CERTIFICATE-----
            """.trimIndent().byteInputStream()
        )
        // Answers only getPeerCertificates and returns null for every other method, so this
        // session works only while the verifier asks for nothing else.
        val session = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SSLSession::class.java)) { _, method, _ ->
            if (method.name == "getPeerCertificates") arrayOf(certificate) else null
        } as SSLSession

        // The host the certificate names passes, and another pinned host with the same certificate
        // is refused.
        assertTrue(verifier.verify("api.example.com", session))
        assertFalse(verifier.verify("other.example.com", session))
    }
}
