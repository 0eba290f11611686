/*
 * Translates between this library's HTTP model and OkHttp. createOkHttpClient is called once to
 * build a configured client, createOkHttpRequest turns each HttpRequest into an OkHttp Request,
 * and createHttpResponse wraps the finished OkHttp Response as an HttpResponse or
 * SourceHttpResponse. Request building hands body creation to createRequestBodyAndAddHeader and
 * header strings to the small helpers at the end. Each request carries marker headers for redirect
 * handling and a request UUID. The client's application interceptor applies a status-override
 * header found on a response and then strips it.
 */
package technology.cariad.cat.httpclient.okhttp

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.CertificatePinner
import okhttp3.CookieJar
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.internal.tls.OkHostnameVerifier
import okio.Source
import technology.cariad.cat.httpclient.Charset
import technology.cariad.cat.httpclient.ContentType
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpRequestBody
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.MultipartFormBody
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.SourceHttpRequest
import technology.cariad.cat.httpclient.SourceHttpResponse
import technology.cariad.cat.httpclient.parameterAsUrlString
import technology.cariad.cat.httpclient.requestmanager.HashType
import technology.cariad.cat.utility.result.Result
import technology.cariad.cat.utility.result.Success
import kotlin.text.Regex

object OkHttpUtil {

    /**
     * Throws IllegalArgumentException only when useCache is set and the cache name is blank or the
     * size is not positive. Redirects, including HTTP-to-HTTPS ones, are always followed here, and
     * per-request redirect policy travels as a header instead.
     */
    @Throws(IllegalArgumentException::class)
    fun createOkHttpClient(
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
        cacheSize: Long = 10L * 1024L * 1024L,
        userAgent: String? = null,
        pinningConfigurations: List<SslCertificatePinningConfiguration>? = null,
        sslSocketFactoryConfig: OkHttpRequestManager.SSLSocketFactoryConfig? = null,
        validateHostNames: Boolean = false,
        cookieJar: CookieJar? = null
    ): OkHttpClient {

        var cache: Cache? = null

        if (useCache) {

            require(cacheName.isNotBlank()) {
                "Cache name may not be blank."
            }

            require(cacheSize > 0L) {
                "Cache size must be larger then 0."
            }

            // With the defaults the cache lives in the app cache directory under the default cache
            // name, with a limit of 10 * 1024 * 1024 = 10,485,760 bytes.
            val cacheDirectory = File(context.cacheDir.absolutePath, cacheName)
            cache = Cache(cacheDirectory, cacheSize)

        }

        // The cache stays null unless useCache is set, which leaves the client without a disk
        // cache.
        val okHttpClientBuilder = OkHttpClient.Builder()
            .readTimeout(readTimeout, readTimeoutUnit)
            .writeTimeout(writeTimeout, writeTimeoutUnit)
            .connectTimeout(connectTimeout, connectTimeoutUnit)
            .followRedirects(true)
            .followSslRedirects(true)
            .retryOnConnectionFailure(retryOnConnectionFailure)
            .cache(cache)
            .addInterceptor(object : Interceptor {
                // As an application interceptor this runs once per call, outside redirects and
                // retries, so it sees the final response.
                @Throws(IOException::class)
                override fun intercept(chain: Interceptor.Chain): Response {

                    // User-Agent
                    var request = chain.request()

                    // The configured agent is only a default: a request that already has a
                    // non-blank User-Agent keeps its own.
                    if (!userAgent.isNullOrBlank()) {
                        val requestUserAgent =
                            request.headers[Header.USER_AGENT.rawValue]
                        if (requestUserAgent.isNullOrBlank()) {
                            request = request.newBuilder()
                                .addHeader(
                                    Header.USER_AGENT.rawValue,
                                    userAgent
                                )
                                .build()
                        }
                    }

                    val response = chain.proceed(request)

                    // If the response carries the override header, its value becomes the status
                    // code and the header is removed so callers never see it. For example, a 200
                    // response carrying the value 307 is reported as 307. A non-numeric value
                    // makes toInt throw NumberFormatException.
                    return when (val statusCode = response.header(X_FOLLOW_STATUS_WORKAROUND.rawValue)) {
                        null -> response
                        else -> response
                            .newBuilder()
                            .code(statusCode.toInt())
                            .removeHeader(X_FOLLOW_STATUS_WORKAROUND.rawValue)
                            .build()
                    }
                }
            })
            .addNetworkInterceptor(SpecialNetworkInterceptor())

        cookieJar?.let {
            okHttpClientBuilder.cookieJar(it)
        }

        // The pins and the host allow-list are gathered from every configuration, but they are
        // only installed below when the list is non-empty.
        val certificatePinnerBuilder = CertificatePinner.Builder()
        val pinningHostList = mutableSetOf<String>()
        pinningConfigurations?.forEach { pinningConfig ->

            val wildCard =
                if (pinningConfig.pinnedHost.split(".").size > 1) "" else null
            val wildcardedHostName = wildCard ?: "*."

            // A configuration with hash type NONE adds no pin, but its host can still enter the
            // allow-list below.
            getCertificatePinningString(pinningConfig)?.let {
                certificatePinnerBuilder.add(
                    wildcardedHostName + pinningConfig.pinnedHost,
                    it
                )
            }

            val matchResult =
                Regex("([\\w]+?://)?([\\w-]+(\\.[\\w-]+)+)[.]?(/.*)?").matchEntire(
                    pinningConfig.pinnedHost
                )
            matchResult?.groups?.get(2)?.let { matchGroup ->
                pinningHostList.add(matchGroup.value)
            }
        }

        // Pinning and hostname checking apply only when at least one configuration is given. With
        // validateHostNames, any host not in the list is rejected, and a listed host still needs a
        // certificate issued for its name.
        if (pinningConfigurations != null && pinningConfigurations.isNotEmpty()) {
            okHttpClientBuilder.certificatePinner(certificatePinnerBuilder.build())
            if (validateHostNames) {
                okHttpClientBuilder.hostnameVerifier { host, session ->
                    pinningHostList.contains(host) && OkHostnameVerifier.verify(host, session)
                }
            }
        }

        // The custom socket factory and its trust manager are applied whether or not pinning is
        // configured.
        sslSocketFactoryConfig?.let {
            okHttpClientBuilder.sslSocketFactory(
                it.sslSocketFactory,
                it.x509TrustManager
            )
        }

        return okHttpClientBuilder.build()
    }

    /**
     * Headers set from the request's own header map are applied last and replace any computed
     * value with the same name, such as Accept or Content-Type. The IOException can come from
     * reading the body length.
     */
    @Throws(IOException::class)
    internal fun createOkHttpRequest(
        httpRequest: HttpRequest
    ): Request {

        val okHttpRequestBuilder = Request.Builder()

        okHttpRequestBuilder.addHeader(
            Header.ACCEPT.rawValue,
            getAcceptedContentTypesAsString(httpRequest)
        )

        // Required X-Headers.
        if (httpRequest.keepAuthorizationHeaderOnRedirect) {
            // The Authorization value is copied into the marker header only when redirect
            // preservation is requested and the value is non-blank.
            httpRequest.headers[Header.AUTHORIZATION]
                ?.takeIf { it.isNotBlank() }
                ?.let {
                    okHttpRequestBuilder.addHeader(
                        X_KEEP_AUTHORIZATION_ON_REDIRECT_WORKAROUND.rawValue,
                        it
                    )
                }
        }
        // The POST-preserving marker is added only for POST requests. For other methods the flag
        // has no effect.
        if (httpRequest.keepPostMethodOnRedirect && httpRequest.method == Method.POST) {
            okHttpRequestBuilder.addHeader(
                X_KEEP_POST_ON_REDIRECT_WORKAROUND.rawValue,
                "KEEP-ME"
            )
        }
        // The redirect policy name is sent on every request, whatever its value.
        okHttpRequestBuilder.addHeader(
            X_FOLLOW_REDIRECT_WORKAROUND.rawValue,
            httpRequest.followRedirects.name
        )
        okHttpRequestBuilder.addHeader(
            X_REQUEST_UUID.rawValue,
            httpRequest.uuid.toString()
        )

        okHttpRequestBuilder.addHeader(
            Header.ACCEPT_CHARSET.rawValue,
            httpRequest.acceptedCharset.rawValue
        )

        var urlString = httpRequest.endpoint
        if (urlString != null && urlString.startsWith("/")) {
            urlString = urlString.substring(1)
        }

        urlString = if (!urlString.isNullOrBlank()) {
            Uri.withAppendedPath(httpRequest.baseUrl, urlString).toString()
        } else {
            httpRequest.baseUrl.toString()
        }

        // The body is built before parameters are handled, because URL_FORM encoding replaces it.
        var body: RequestBody =
            createRequestBodyAndAddHeader(okHttpRequestBuilder, httpRequest.body, httpRequest)

        val parameters = httpRequest.parameters
        val parameterEncoding: ParameterEncoding? = httpRequest.parameterEncoding

        if (parameters != null && parameters.isNotEmpty()) {
            when {
                // Form encoding discards any body from HttpRequest.body and sends the parameters
                // instead. A null parameter value is sent as an empty string.
                parameterEncoding == ParameterEncoding.URL_FORM -> {
                    // Add parameters to body.
                    okHttpRequestBuilder.addHeader(
                        Header.CONTENT_TYPE.rawValue,
                        contentTypeWithCharset(
                            ContentType.APPLICATION_X_WWW_FORM_URL_ENCODED,
                            Charset.UTF_8
                        )
                    )

                    val builder = FormBody.Builder()

                    parameters.forEach { parameter ->
                        val name = parameter.field
                        val value = parameter.value ?: ""
                        builder.add(name, value)
                    }
                    body = builder.build()
                    okHttpRequestBuilder.url(urlString)
                }
                // URL encoding appends the query string and keeps the body built above.
                parameterEncoding == ParameterEncoding.URL -> {
                    // Add parameters to url.
                    urlString += httpRequest.parameterAsUrlString()
                    okHttpRequestBuilder.url(urlString)
                }
                else -> {
                    // Unsupported ParameterEncoding.
                }
            }
        } else {
            okHttpRequestBuilder.url(urlString)
        }

        // POST, PUT, PATCH and DELETE always send a body plus an explicit Content-Length. A
        // request without a body sends an empty one, so the length is "0". OPTIONS, CONNECT and
        // TRACE send no body, and GET and HEAD ignore the built body.
        when (httpRequest.method) {
            Method.POST -> {
                okHttpRequestBuilder.post(body)
                okHttpRequestBuilder.addHeader(
                    Header.CONTENT_LENGTH.rawValue,
                    body.contentLength().toString()
                )
            }
            Method.PUT -> {
                okHttpRequestBuilder.put(body)
                okHttpRequestBuilder.addHeader(
                    Header.CONTENT_LENGTH.rawValue,
                    body.contentLength().toString()
                )
            }
            Method.PATCH -> {
                okHttpRequestBuilder.patch(body)
                okHttpRequestBuilder.addHeader(
                    Header.CONTENT_LENGTH.rawValue,
                    body.contentLength().toString()
                )
            }
            Method.DELETE -> {
                okHttpRequestBuilder.delete(body)
                okHttpRequestBuilder.addHeader(
                    Header.CONTENT_LENGTH.rawValue,
                    body.contentLength().toString()
                )
            }
            Method.OPTIONS -> {
                okHttpRequestBuilder.method(Method.OPTIONS.rawValue, null)
            }
            Method.CONNECT -> {
                okHttpRequestBuilder.method(Method.CONNECT.rawValue, null)
            }
            Method.TRACE -> {
                okHttpRequestBuilder.method(Method.TRACE.rawValue, null)
            }
            Method.HEAD -> {
                okHttpRequestBuilder.head()
            }
            Method.GET -> {
                okHttpRequestBuilder.get()
            }
        }

        // Add request headers.
        httpRequest.headers.forEach {
            // Removing the header before adding it means each header from the request map appears
            // once and overrides anything added earlier.
            okHttpRequestBuilder.removeHeader(it.key.rawValue)
            okHttpRequestBuilder.addHeader(it.key.rawValue, it.value)
        }

        return okHttpRequestBuilder.build()
    }

    /**
     * A null body becomes an empty byte body and no Content-Type header is added. A multipart body
     * uses the given boundary with form type, so it carries its own media type. Any other body
     * gets a Content-Type header here, taken from the request headers first and otherwise from the
     * body's type and charset.
     */
    internal fun createRequestBodyAndAddHeader(
        builder: Request.Builder,
        body: HttpRequestBody?,
        httpRequest: HttpRequest
    ): RequestBody {
        return when (body) {
            null -> {
                ByteArray(0).toRequestBody()
            }
            is MultipartFormBody -> {
                MultipartBody.Builder(body.boundary).apply {
                    setType(MultipartBody.FORM)
                    body.parts.forEach { part ->
                        addFormDataPart(part)
                    }
                }.build()
            }
            else -> {
                val contentTypeHeader = httpRequest.headers[Header.CONTENT_TYPE]
                val contentType = contentTypeHeader
                    ?: contentTypeWithCharset(body.contentType, body.charset)
                builder.addHeader(Header.CONTENT_TYPE.rawValue, contentType)
                // If the content type string cannot be parsed, toMediaTypeOrNull gives null and
                // the body is sent without a media type.
                body.bodyBytes().toRequestBody(contentType.toMediaTypeOrNull())
            }
        }
    }

    /**
     * This always returns Success. The HTTP status itself, including error codes, is only mapped
     * through HttpStatus.fromStatusCode.
     */
    internal fun createHttpResponse(
        httpRequest: HttpRequest,
        response: Response,
        responseData: ByteArray?,
        responseSource: Source?
    ): Result<HttpResponse, HttpError> {

        val status: HttpStatus =
            HttpStatus.fromStatusCode(response.code)

        val headers = mutableMapOf<Header, String>()
        // Only the first value of each header name is kept, and an empty value list is stored as
        // the string "null". If several names map to the same Header, the one iterated last wins.
        response.headers.toMultimap().forEach {
            val header: Header = Header.fromString(it.key)
            val value: String = it.value.firstOrNull() ?: "null"
            headers[header] = value
        }

        // The URL comes from the response's request, so after redirects it is the final URL, not
        // the one originally requested.
        val uri = Uri.parse(response.request.url.toString())

        return when (httpRequest) {
            is SourceHttpRequest -> {
                Success(
                    SourceHttpResponse(
                        url = uri,
                        status = status,
                        headers = headers.toMap(),
                        source = responseSource
                    )
                )
            }
            else -> {
                Success(
                    HttpResponse(
                        url = uri,
                        status = status,
                        headers = headers.toMap(),
                        data = responseData
                    )
                )
            }
        }
    }

    /**
     * Gives "<type>; charset=<charset>" when a charset is given, and the bare type otherwise.
     */
    internal fun contentTypeWithCharset(contentType: ContentType, charset: Charset?): String = when (charset) {
        null -> contentType.rawValue
        else -> "${contentType.rawValue}; charset=${charset.rawValue}"
    }

    /**
     * Uses joinToString's default ", " separator, so two types give "a, b" and an empty list gives
     * an empty string.
     */
    internal fun getAcceptedContentTypesAsString(httpRequest: HttpRequest) = httpRequest
        .acceptedContentTypes
        .joinToString { contentType ->
            contentType.rawValue
        }

    /**
     * Produces OkHttp's pin format, the algorithm prefix followed by the Base64 fingerprint. NONE
     * returns null, so createOkHttpClient adds no pin for that host.
     */
    internal fun getCertificatePinningString(pinningConfiguration: SslCertificatePinningConfiguration) = when (pinningConfiguration.sslCertificateFingerprintHashType) {
        HashType.SHA256 -> "sha256/" + pinningConfiguration.sslCertificateFingerprintBase64Encoded
        HashType.SHA1 -> "sha1/" + pinningConfiguration.sslCertificateFingerprintBase64Encoded
        HashType.NONE -> null
    }
}
