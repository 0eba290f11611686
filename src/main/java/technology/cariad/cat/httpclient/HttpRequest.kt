/*
 * Models an HTTP request as a value object built through a mutable Builder, and turns its base
 * URI, endpoint and parameters into either a full URI or a query string. A Builder starts either
 * from the method, base URI and endpoint or from an existing request. It collects settings through
 * chained setters, and build() then creates a new HttpRequest. Each HttpRequest instance draws a
 * fresh random uuid, but equals and hashCode ignore it, so two builds from one builder compare
 * equal. The url property puts parameters in the query only when parameterEncoding is URL, while
 * parameterAsUrlString encodes them whatever the encoding.
 */
package technology.cariad.cat.httpclient

import android.net.Uri
import java.util.UUID
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import org.json.JSONArray
import org.json.JSONObject

/**
 * The constructor properties hold all of the request state that equals compares. The defaults are
 * URL parameter encoding, JSON as the only accepted content type, UTF-8, following redirects, and
 * all three flags false.
 */
open class HttpRequest(
    val method: Method,
    val baseUrl: Uri,
    val endpoint: String? = null,
    val parameters: List<Parameter>? = null,
    val parameterEncoding: ParameterEncoding = ParameterEncoding.URL,
    val headers: Map<Header, String> = emptyMap(),
    val body: HttpRequestBody? = null,
    val acceptedContentTypes: Set<ContentType> = setOf(ContentType.APPLICATION_JSON),
    val acceptedCharset: Charset = Charset.UTF_8,
    val followRedirects: RedirectConfiguration = RedirectConfiguration.FOLLOW_REDIRECTION,
    val containsSensitiveContent: Boolean = false,
    val keepAuthorizationHeaderOnRedirect: Boolean = false,
    val keepPostMethodOnRedirect: Boolean = false,
) {
    // Identifies this instance; not part of equals/hashCode.
    val uuid: UUID = UUID.randomUUID()

    /**
     * The builder fields start at the same defaults as the HttpRequest constructor, so building a
     * fresh builder equals HttpRequest(method, baseUrl, endpoint).
     */
    open class Builder(
        internal var method: Method,
        internal var baseUrl: Uri,
        internal var endpoint: String? = null,
    ) {
        internal var parameters: MutableList<Parameter>? = null
        internal var parameterEncoding: ParameterEncoding = ParameterEncoding.URL
        internal var headers: MutableMap<Header, String> = mutableMapOf()
        internal var body: HttpRequestBody? = null
        internal var acceptedContentTypes: Set<ContentType> = mutableSetOf(ContentType.APPLICATION_JSON)
        internal var acceptedCharset: Charset = Charset.UTF_8
        internal var followRedirects: RedirectConfiguration = RedirectConfiguration.FOLLOW_REDIRECTION
        internal var containsSensitiveContent: Boolean = false
        internal var keepAuthorizationHeaderOnRedirect: Boolean = false
        internal var keepPostMethodOnRedirect: Boolean = false

        // The parameter list, header map and content type set are copied into new mutable
        // collections, so editing the builder does not touch the source request. The body is the
        // same reference as the source's body.
        constructor(httpRequest: HttpRequest) : this(
            httpRequest.method,
            httpRequest.baseUrl,
            httpRequest.endpoint
        ) {
            this.parameters = httpRequest.parameters?.toMutableList()
            this.parameterEncoding = httpRequest.parameterEncoding
            this.headers = httpRequest.headers.toMutableMap()
            this.body = httpRequest.body
            this.acceptedContentTypes = httpRequest.acceptedContentTypes.toMutableSet()
            this.acceptedCharset = httpRequest.acceptedCharset
            this.followRedirects = httpRequest.followRedirects
            this.containsSensitiveContent = httpRequest.containsSensitiveContent
            this.keepAuthorizationHeaderOnRedirect = httpRequest.keepAuthorizationHeaderOnRedirect
            this.keepPostMethodOnRedirect = httpRequest.keepPostMethodOnRedirect
        }

        fun method(method: Method) = apply { this.method = method }

        fun baseUrl(baseUrl: Uri) = apply { this.baseUrl = baseUrl }

        fun endpoint(endpoint: String?) = apply { this.endpoint = endpoint }

        // Replaces the whole parameter list. A null map sets the list to null, so url adds no
        // query. Entries with a null value are kept as Parameters with a null value.
        fun parameters(parameters: Map<String, String?>?) = apply {
            this.parameters = parameters?.toParameterList()
        }

        fun parameter(parameter: String, value: String) = apply { addParameter(parameter, value) }

        fun parameterEncoding(parameterEncoding: ParameterEncoding) =
            apply { this.parameterEncoding = parameterEncoding }

        // Replaces every header. header and addHeader instead put one entry and overwrite a value
        // already stored under the same key.
        fun headers(headers: Map<Header, String>) = apply { this.headers = headers.toMutableMap() }

        fun header(header: Header, value: String) = apply { this.addHeader(header, value) }

        @Deprecated(
            message = "Use body(jsonObject: JsonObject?), the one with Kotlin Serializer parameter",
            ReplaceWith("body(jsonObject: JsonObject?)")
        )
        // A null argument clears any body set earlier rather than keeping it.
        fun body(jsonObject: JSONObject?) = apply { this.body = jsonObject?.let(::JsonBody) }

        @Deprecated(
            message = "Use body(jsonObject: JsonArray?), the one with Kotlin Serializer parameter",
            ReplaceWith("body(jsonObject: JsonArray?)")
        )
        fun body(jsonArray: JSONArray?) = apply { this.body = jsonArray?.let(::JsonArrayBody) }

        fun body(jsonObject: JsonObject?) = apply { this.body = jsonObject?.let(::JsonElementRequestBody) }

        fun body(jsonArray: JsonArray?) = apply { this.body = jsonArray?.let(::JsonElementRequestBody) }

        // Delegates with a null charset.
        fun body(contentType: ContentType, bodyBytes: ByteArray?) =
            body(contentType, null, bodyBytes)

        // Null bytes clear the body. Otherwise the content type and charset are stored together
        // with the bytes.
        fun body(contentType: ContentType, charset: Charset?, bodyBytes: ByteArray?) =
            apply { this.body = bodyBytes?.let { ByteArrayBody(contentType, charset, it) } }

        fun body(httpRequestBody: HttpRequestBody?) = apply { this.body = httpRequestBody }

        fun acceptedContentTypes(acceptedContentTypes: Set<ContentType>) =
            apply { this.acceptedContentTypes = acceptedContentTypes.toMutableSet() }

        fun acceptedCharset(acceptedCharset: Charset) =
            apply { this.acceptedCharset = acceptedCharset }

        fun followRedirects(followRedirects: RedirectConfiguration) =
            apply { this.followRedirects = followRedirects }

        fun containsSensitiveContent(containsSensitiveContent: Boolean) =
            apply { this.containsSensitiveContent = containsSensitiveContent }

        fun keepAuthorizationHeaderOnRedirect(keepAuthorizationHeaderOnRedirect: Boolean) =
            apply { this.keepAuthorizationHeaderOnRedirect = keepAuthorizationHeaderOnRedirect }

        fun keepPostMethodOnRedirect(keepPostMethodOnRedirect: Boolean) =
            apply { this.keepPostMethodOnRedirect = keepPostMethodOnRedirect }

        fun addHeader(header: Header, value: String) = apply { headers[header] = value }

        fun addHeaders(headers: Map<Header, String>) = apply { this.headers.putAll(headers) }

        // Creates the list on first use and appends to it. A repeated name adds a second entry
        // instead of replacing the first, so adding a=1 and then a=2 gives two parameters.
        fun addParameter(parameter: String, value: String?) = apply {
            parameters = parameters ?: mutableListOf()
            parameters?.add(Parameter(parameter, value))
        }

        fun parameter(parameter: Parameter) = apply {
            parameters = parameters ?: mutableListOf()
            parameters?.add(parameter)
        }

        fun parameter(parameters: List<Parameter>) = apply {
            this.parameters = this.parameters ?: mutableListOf()
            this.parameters?.addAll(parameters)
        }

        // Protected, so only subclasses of the builder can add parameters from a map.
        protected fun addParameters(parameters: Map<String, String>) = apply {
            this.parameters = this.parameters ?: mutableListOf()
            this.parameters?.addAll(parameters.toParameterList())
        }

        // Parameters and headers are copied into read-only collections, so later builder edits
        // leave the built request unchanged. The content type set and the body are passed as they
        // are. Each call gives a new instance with its own uuid.
        @Throws(Exception::class)
        open fun build(): HttpRequest = HttpRequest(
            method,
            baseUrl,
            endpoint,
            parameters?.toList(),
            parameterEncoding,
            headers.toMap(),
            body,
            acceptedContentTypes,
            acceptedCharset,
            followRedirects,
            containsSensitiveContent,
            keepAuthorizationHeaderOnRedirect,
            keepPostMethodOnRedirect,
        )
    }

    /**
     * Compares every constructor property and leaves out uuid, so requests built from identical
     * settings are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HttpRequest) return false

        if (method != other.method) return false
        if (baseUrl != other.baseUrl) return false
        if (endpoint != other.endpoint) return false
        if (parameters != other.parameters) return false
        if (parameterEncoding != other.parameterEncoding) return false
        if (headers != other.headers) return false
        if (body != other.body) return false
        if (acceptedContentTypes != other.acceptedContentTypes) return false
        if (acceptedCharset != other.acceptedCharset) return false
        if (containsSensitiveContent != other.containsSensitiveContent) return false
        if (keepAuthorizationHeaderOnRedirect != other.keepAuthorizationHeaderOnRedirect) return false
        if (keepPostMethodOnRedirect != other.keepPostMethodOnRedirect) return false

        return followRedirects == other.followRedirects
    }

    /**
     * Mixes the same properties that equals compares, using multiplier 31. A null endpoint,
     * parameter list or body contributes 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int {
        var result = method.hashCode()
        result = 31 * result + baseUrl.hashCode()
        result = 31 * result + (endpoint?.hashCode() ?: 0)
        result = 31 * result + (parameters?.hashCode() ?: 0)
        result = 31 * result + parameterEncoding.hashCode()
        result = 31 * result + headers.hashCode()
        result = 31 * result + (body?.hashCode() ?: 0)
        result = 31 * result + acceptedContentTypes.hashCode()
        result = 31 * result + acceptedCharset.hashCode()
        result = 31 * result + containsSensitiveContent.hashCode()
        result = 31 * result + keepAuthorizationHeaderOnRedirect.hashCode()
        result = 31 * result + keepPostMethodOnRedirect.hashCode()
        result = 31 * result + followRedirects.hashCode()
        return result
    }

    /**
     * Unlike equals, this output includes the uuid, so two equal requests print differently.
     */
    override fun toString(): String {
        return "HttpRequest(" +
                "method=$method, " +
                "baseUrl=$baseUrl, " +
                "endpoint=$endpoint, " +
                "parameters=$parameters, " +
                "parameterEncoding=$parameterEncoding, " +
                "headers=$headers, " +
                "body=$body, " +
                "acceptedContentTypes=$acceptedContentTypes, " +
                "acceptedCharset=$acceptedCharset, " +
                "containsSensitiveContent=$containsSensitiveContent, " +
                "keepAuthorizationHeaderOnRedirect=$keepAuthorizationHeaderOnRedirect, " +
                "keepPostMethodOnRedirect=$keepPostMethodOnRedirect, " +
                "uuid=$uuid, " +
                "followRedirects=$followRedirects" +
                ")"
    }
}


/**
 * Keeps the map's iteration order. It returns a mutable list so the builder can append to it
 * later.
 */
fun Map<String, String?>.toParameterList() = map { Parameter(it.key, it.value) }.toMutableList()


/**
 * Construct the full URL from the base URL provided and the endpoint/parameters.
 */
val HttpRequest.url: Uri
    get() {
        // buildUpon starts from a copy of the base URI, so the stored baseUrl is left unchanged.
        val uri = this.baseUrl.buildUpon()

        endpoint?.ifBlank { null }?.let {
            if (it.startsWith("/")) {
                uri.appendEncodedPath(it.substring(startIndex = 1))
            } else {
                uri.appendEncodedPath(it)
            }
        }

        // Under any other encoding the parameters are left out of the URL. A null value becomes an
        // empty string, so (a, null) gives "a=".
        if (this.parameterEncoding == ParameterEncoding.URL) {
            parameters?.forEach { uri.appendQueryParameter(it.field, it.value ?: "") }
        }

        return uri.build()
    }


/**
 * Convert the parameters of a request into a parameter encoded String for the URL.
 */
fun HttpRequest.parameterAsUrlString(): String {
    // Parameters are encoded here regardless of parameterEncoding.
    val stringBuilder = StringBuilder()

    // The result always begins with "?", so a null or empty parameter list gives just "?".
    stringBuilder.append("?")
    parameters?.let {
        for ((index, parameter) in it.withIndex()) {
            stringBuilder.append(Uri.encode(parameter.field))
            val parameterValue = parameter.value
            // A null value emits only the field name, with no "=". For example, [(a,1),(b,null)]
            // gives "?a=1&b", unlike url, which writes "b=".
            if (parameterValue != null) {
                stringBuilder.append("=").append(Uri.encode(parameterValue))
            }

            // "&" goes only between entries, never after the last one.
            if (index + 1 < it.size) {
                stringBuilder.append("&")
            }
        }
    }

    return stringBuilder.toString()
}
