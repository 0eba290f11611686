/*
 * Runs HttpRequest objects through OkHttp asynchronously and hands each outcome to a
 * caller-supplied handler as a Result of HttpResponse or HttpError. Requests are converted by
 * OkHttpUtil and enqueued on a call factory, which is either the client itself or an
 * OpenTelemetry-instrumented wrapper around it. The response body is either read fully into bytes
 * or, for SourceHttpRequest, handed over as an open source. When dumping is enabled, every
 * response except 304 is also written to a text file in a dump folder, named after the possibly
 * regex-rewritten URL. The same client backs the cookie and cache queries, cache eviction and
 * shutdown.
 */
package technology.cariad.cat.httpclient.okhttp

import android.content.Context

import io.opentelemetry.api.OpenTelemetry
import io.opentelemetry.instrumentation.okhttp.v3_0.OkHttpTelemetry

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Cache
import okhttp3.Call
import okhttp3.Callback
import okhttp3.CookieJar
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import okio.BufferedSource

import org.json.JSONException
import org.json.JSONObject

import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.SourceHttpRequest
import technology.cariad.cat.httpclient.getCharset
import technology.cariad.cat.httpclient.requestmanager.RequestManager
import technology.cariad.cat.httpclient.requestmanager.mock.MockAssetsFileRequestHandler
import technology.cariad.cat.logger.L
import technology.cariad.cat.utility.result.Failure
import technology.cariad.cat.utility.result.Result

/**
 * Wraps a ready-made OkHttpClient, while the secondary constructor builds one from timeout, cache,
 * pinning and cookie settings. Here dumpFolderPath is only a constructor parameter; the property
 * of the same name below stores it, with null turned into an empty string.
 */
class OkHttpRequestManager
constructor(
    private val okHttpClient: OkHttpClient,
    internal val dumpResponses: Boolean = false,
    dumpFolderPath: String? = null,
    internal val urlRegexFilenameMap: Map<String, String>? = null,
    openTelemetry: OpenTelemetry? = null
) : RequestManager {

    // Pairs a socket factory with its trust manager so that both reach
    // OkHttpUtil.createOkHttpClient together.
    data class SSLSocketFactoryConfig(
        val sslSocketFactory: SSLSocketFactory,
        val x509TrustManager: X509TrustManager
    )

    /**
     * Default constructor with all necessary parameters to create a [OkHttpRequestManager] working
     * with default parameters.
     * @param context The context used to create the OkHttp client.
     * @param readTimeout OkHttp read timeout parameter in [readTimeoutUnit].
     * @param writeTimeout OkHttp write timeout parameter in [writeTimeoutUnit].
     * @param connectTimeout OkHttp connect timeout parameter in [connectTimeoutUnit].
     * @param retryOnConnectionFailure OkHttp retry on connection failure flag.
     * @param useCache OkHttp use of cache flag.
     * @param cacheName OkHttp cache file name.
     * @param cacheSize OkHttp cache size.
     * @param pinningConfigurations The optional list of ssl certificate pinning configurations.
     * @param sslSocketFactoryConfig The default or replacement ssl socket factory configuration.
     * @param validateHostNames Whether to validate the certificate host name against the hostname
     * parameter or not.
     * @param cookieJar The cookie jar.
     * @param dumpResponses Flag for "dump response" feature.
     * @param dumpFolderPath Path to the folder where response data is persisted when dumpResponses
     * flag is set to true.
     * @param urlRegexFilenameMap Optional RegEx-to-Filename mapping used to replace the base URL of
     * the original request with specific filenames.
     * @param userAgent Optional `User-Agent` header that identifies the client to servers.
     * @param openTelemetry The optional OpenTelemetry instance to instrument the OkHttp client.
     */
    constructor(
        context: Context,
        readTimeout: Long = 30L,
        readTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
        writeTimeout: Long = 30L,
        writeTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
        connectTimeout: Long = 30L,
        connectTimeoutUnit: TimeUnit = TimeUnit.SECONDS,
        retryOnConnectionFailure: Boolean = true,
        useCache: Boolean = false,
        cacheName: String = "technology.cariad.cat.httpclient.HttpClient-okHttp",
        cacheSize: Long = 10 * 1024 * 1024,
        pinningConfigurations: List<SslCertificatePinningConfiguration>? = null,
        validateHostNames: Boolean = false,
        sslSocketFactoryConfig: SSLSocketFactoryConfig? = null,
        cookieJar: CookieJar? = null,
        dumpResponses: Boolean = false,
        dumpFolderPath: String? = null,
        urlRegexFilenameMap: Map<String, String>? = null,
        userAgent: String? = null,
        openTelemetry: OpenTelemetry? = null
    ) : this(
        OkHttpUtil.createOkHttpClient(
            context = context,
            useCache = useCache,
            cacheName = cacheName,
            cacheSize = cacheSize,
            readTimeout = readTimeout,
            readTimeoutUnit = readTimeoutUnit,
            writeTimeout = writeTimeout,
            writeTimeoutUnit = writeTimeoutUnit,
            connectTimeout = connectTimeout,
            connectTimeoutUnit = connectTimeoutUnit,
            retryOnConnectionFailure = retryOnConnectionFailure,
            pinningConfigurations = pinningConfigurations,
            sslSocketFactoryConfig = sslSocketFactoryConfig,
            validateHostNames = validateHostNames,
            cookieJar = cookieJar,
            userAgent = userAgent
        ),
        dumpResponses,
        dumpFolderPath,
        urlRegexFilenameMap,
        openTelemetry
    )

    init {
        // With dumpResponses true, a null or blank path makes construction throw
        // IllegalArgumentException; with it false, any path, null included, is accepted.
        require(!dumpResponses || !dumpFolderPath.isNullOrBlank()) {
            "Dump folder path may not be null or blank when dumpResponses set to true."
        }
    }

    // Only call creation goes through this factory; the cookie, cache and shutdown members below
    // query okHttpClient directly.
    private val callFactory = openTelemetry?.let {
        OkHttpTelemetry.builder(it)
            .build()
            .newCallFactory(okHttpClient)
    } ?: okHttpClient

    // Empty only when the path was null, and the init check rules that out whenever dumpResponses
    // is true.
    internal val dumpFolderPath = dumpFolderPath ?: ""

    // region Interface implementation
    override val areCookiesEnabled: Boolean
        get() = okHttpClient.cookieJar != CookieJar.NO_COOKIES

    // True whenever the client was built with a Cache, whether or not it currently holds entries.
    override val isCachingEnabled: Boolean
        get() = okHttpClient.cache != null

    // The result normally arrives on an OkHttp callback thread, but a request-building failure is
    // reported synchronously on the caller's thread, and no call is made.
    override fun performRequest(
        httpRequest: HttpRequest,
        resultHandler: (Result<HttpResponse, HttpError>) -> Unit
    ) {
        val okHttpRequest = try {
            OkHttpUtil.createOkHttpRequest(httpRequest = httpRequest)
        } catch (exception: Exception) {
            resultHandler(
                Failure(error = HttpError.RequestSerialization(throwable = exception))
            )
            return
        }

        // Streamed requests receive the body as an open BufferedSource that their consumer must
        // close; all other requests receive bytes, and the body is closed here.
        val isStreamedRequest = httpRequest is SourceHttpRequest

        callFactory
            .newCall(okHttpRequest)
            .enqueue(
                object : Callback {
                    // Transport failures such as connect errors, timeouts or cancellation by
                    // shutdown arrive here as IOException and become HttpError.Network.
                    override fun onFailure(call: Call, e: IOException) {
                        resultHandler(
                            Failure(
                                error = HttpError.Network(throwable = e)
                            )
                        )
                    }

                    // Responses with HTTP error codes such as 404 also arrive here rather than in
                    // onFailure; OkHttpUtil.createHttpResponse turns them into a result.
                    override fun onResponse(call: Call, response: Response) {
                        val responseBody = response.body

                        val result: Result<HttpResponse, HttpError> = try {
                            // The source stays open after this callback returns, so the consumer
                            // can keep reading from it.
                            val bufferedSource: BufferedSource? = responseBody
                                ?.takeIf { isStreamedRequest }
                                ?.source()

                            // Skipped when the network Content-Length is 0 or less, so
                            // "Content-Length: 0" yields null rather than an empty array; a
                            // missing header still reads the body.
                            val responseData = responseBody
                                ?.takeIf { !isStreamedRequest && !response.hasZeroOrLessBodySize }
                                ?.bytes()

                            // For streamed requests responseData is null, so their dump files hold
                            // only the status line and headers.
                            if (dumpResponses &&
                                response.code != HttpStatus.NOT_MODIFIED.statusCode
                            ) {
                                dumpResponse(
                                    httpRequest = httpRequest,
                                    request = okHttpRequest,
                                    response = response,
                                    responseData = responseData
                                )
                            }

                            OkHttpUtil.createHttpResponse(
                                httpRequest = httpRequest,
                                response = response,
                                responseData = responseData,
                                responseSource = bufferedSource
                            )
                        } catch (exception: Exception) {
                            // A streamed body that fails here has no consumer, so it is closed to
                            // release the connection, because the finally block skips it.
                            if (isStreamedRequest) {
                                responseBody?.close()
                            }
                            Failure(
                                error = HttpError.ResponseDeserialization(
                                    throwable = exception
                                )
                            )
                        } finally {
                            // Non-streamed bodies are closed on success and failure alike, after
                            // bytes() has copied their content.
                            if (!isStreamedRequest) {
                                responseBody?.close()
                            }
                        }

                        // Outside the try, so an exception thrown by the handler is not reported
                        // as a second result.
                        resultHandler(result)
                    }
                }
            )
    }

    // Cancelled calls end in onFailure, so their handlers receive HttpError.Network; an
    // IOException while closing the cache afterwards is ignored.
    override fun shutdown() {
        with(okHttpClient) {
            // cancel all okHttp network requests.
            dispatcher.cancelAll()

            // close cache
            val cache = cache
            if (cache != null) {
                try {
                    cache.close()
                } catch (e: IOException) {
                    // ignore
                }
            }
        }
    }

    override fun clearCache() {
        try {
            val cache: Cache? = okHttpClient.cache

            cache?.let {
                // Unlike close in shutdown, evictAll removes the stored entries but leaves the
                // cache usable; a failure is only logged.
                it.evictAll()
            }
        } catch (e: Exception) {
            L.w(MODULE_NAME, e) {
                "clearCache(): Failed to clear the cache."
            }
        }
    }
    // endregion

    internal fun shouldDumpResponses(): Boolean = dumpResponses

    internal fun getUrlFilePart(httpRequest: HttpRequest, requestUrl: String): String {
        // Every matching pattern replaces the base URL of the original request URL;
        // later patterns are matched against the result of earlier replacements.
        return urlRegexFilenameMap?.entries?.fold(requestUrl) { urlFilePart, entry ->
            if (entry.key.toRegex().matches(urlFilePart)) {
                // replace substitutes every occurrence of the base URL string, not only the
                // leading one.
                requestUrl.replace(httpRequest.baseUrl.toString(), entry.value)
            } else {
                urlFilePart
            }
        } ?: requestUrl
    }

    internal fun dumpResponse(
        httpRequest: HttpRequest,
        request: Request,
        response: Response,
        responseData: ByteArray?
    ) {
        // When called from performRequest, dumpResponses is true, so the init check guarantees
        // this path is non-blank.
        val dumpFolder = File(dumpFolderPath)

        if (dumpFolder.exists() && !dumpFolder.canWrite()) {
            L.w(MODULE_NAME) {
                "dumpResponse(): Not allowed to write to $dumpFolderPath. -> Can not dump responses."
            }

            return
        }

        // mkdir creates only the last path segment, so a missing parent folder makes it fail and
        // dumping stops with a warning.
        if (!dumpFolder.isDirectory && !dumpFolder.mkdir()) {
            L.w(MODULE_NAME) {
                "dumpResponse(): Unable to create or access the folder $dumpFolder. -> Abort dumping."
            }

            return
        }

        writeResponse(
            httpRequest = httpRequest,
            request = request,
            response = response,
            dumpPath = dumpFolderPath,
            responseData = responseData
        )
    }

    private fun writeResponse(
        httpRequest: HttpRequest,
        request: Request,
        response: Response,
        dumpPath: String,
        responseData: ByteArray?
    ) {
        // The file name comes from MockAssetsFileRequestHandler.responseMockFilename, given the
        // URL as rewritten by urlRegexFilenameMap.
        val fileName = MockAssetsFileRequestHandler.responseMockFilename(
            httpRequest = httpRequest,
            customUrl = getUrlFilePart(httpRequest, request.url.toString())
        )

        // The millisecond suffix keeps repeated responses for the same URL apart. Two dumps within
        // the same millisecond share a name, and FileWriter overwrites the earlier one.
        val filepath = "$dumpPath/${fileName}_${System.currentTimeMillis()}"

        L.i(MODULE_NAME) {
            "dumpResponse(): Dumping response to $filepath"
        }

        try {
            // The file holds the status line, then the headers, then the body. OkHttp's protocol
            // text "http/1.1" is uppercased, giving a first line such as "HTTP/1.1 200 OK".
            BufferedWriter(FileWriter(filepath)).use { writer ->
                writer.write(
                    "${response.protocol.toString().uppercase(Locale.US)} " +
                        "${response.code} ${response.message} ${System.lineSeparator()}"
                )

                writer.write(response.headers.toString())
                writer.write(System.lineSeparator())

                // The body is decoded with the request's accepted charset, and blank bodies are
                // left out of the file.
                responseData
                    ?.toString(httpRequest.acceptedCharset.getCharset())
                    ?.takeIf { it.isNotBlank() }
                    ?.let {
                        try {
                            // Only JSON objects are re-serialized, in compact form; a top-level
                            // array or plain text throws JSONException and is written unchanged.
                            val json = JSONObject(it)
                            writer.write(json.toString())
                        } catch (exception: JSONException) {
                            L.e(MODULE_NAME, exception) {
                                "dumpResponse(): JSONException occurred while parsing body. -> Dump native body string."
                            }

                            writer.write(it)
                        }
                    }
            }
        } catch (exception: Exception) {
            // Write errors are only logged. Because they are caught here, a failed dump never
            // turns the response into ResponseDeserialization in onResponse.
            L.e(MODULE_NAME, exception) {
                "dumpResponse(): Unable to create dump file. -> Abort dumping."
            }
        }
    }
}
