package technology.cariad.cat.mbb

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.Method

/**
 * Basic Builder class with some default behavior for MBB services
 *
 * @param mbbConnector Object of [MBBConnector] which will be using this builder.
 * @param method Method of the builder.
 * @param baseUri Base URI instance for this HTTP request builder, which contains all relevant elements like domain, protocol, path, port, query items or fragments.
 * @param endpoint Endpoint which will be appended to [baseUri].
 */
class MBBHttpRequestBuilder(
    private val mbbConnector: MBBConnector,
    method: Method,
    baseUri: Uri,
    endpoint: MBBEndpoint,
) : HttpRequest.Builder(
    method = method,
    baseUrl = baseUri,
    endpoint = ""
) {
    private val mbbEndpoint: MBBEndpoint = endpoint

    private var includePushToken: Boolean = false

    private var authorizationHeaders: Map<Header, String>? = null

    private var securityToken: String? = null

    private var includeDeviceId: Boolean = false


    /**
     * Uses the connector's falBaseURL as the base URI.
     */
    constructor(
        mbbConnector: MBBConnector,
        method: Method,
        endpoint: MBBEndpoint
    ) : this(
        mbbConnector = mbbConnector,
        method = method,
        baseUri = mbbConnector.falBaseURL,
        endpoint = endpoint
    )

    /**
     * Defines which [authorizationHeaders] are used for this request.
     */
    fun authorizationHeaders(authorizationHeaders: Map<Header, String>?) = apply {
        this.authorizationHeaders = authorizationHeaders
    }

    /**
     * Security token sent in the X-SecurityToken header; blank tokens are ignored.
     */
    fun securityToken(securityToken: String?) = apply {
        this.securityToken = securityToken
    }

    /**
     * If set to true, the X-Address header is added with the currently registered push token
     */
    fun includePushToken(includePushToken: Boolean) = apply {
        this.includePushToken = includePushToken
    }

    /**
     * When true, build() requires MBBConnector.deviceId and sends it as X-Device-ID.
     */
    fun includeDeviceId(includeDeviceId: Boolean) = apply {
        this.includeDeviceId = includeDeviceId
    }

    override fun build(): HttpRequest {
        // The superclass gets an empty endpoint at construction. The path is resolved here because
        // its placeholders depend on authorization headers, which may be set after construction.
        // Incomplete headers make this throw.
        endpoint(mbbEndpoint.getPath(authorizationHeaders))
        addHeader(Header.xAppName, mbbConnector.authenticationManager.appInformation.name)
        addHeader(Header.xAppVersion, mbbConnector.authenticationManager.appInformation.version)

        securityToken?.let { securityToken ->
            securityToken.takeIf { it.isNotBlank() }?.let { nonEmptyToken ->
                addHeader(Header.xSecurityToken, nonEmptyToken)
            }
        }

        if (includePushToken) {
            // Skipped silently when no push token is registered. The value has the form
            // pushPlatform:pushAppId:token.
            mbbConnector.notificationManager.registeredPushNotificationToken?.let { address ->
                addHeader(
                    Header.xAddress,
                    "${mbbConnector.authenticationManager.appInformation.pushPlatform.value}:${mbbConnector.authenticationManager.appInformation.pushAppId}:$address"
                )
            }
        }

        // Unlike the push token, a missing deviceId fails the build with IllegalArgumentException.
        if (includeDeviceId) {
            if (mbbConnector.deviceId?.let { addHeader(Header.xDeviceId, it) } == null) {
                throw IllegalArgumentException("Please configure a deviceId for MBBConnector to use this feature!")
            }
        }

        // Authorization headers are added after all MBB-specific headers.
        authorizationHeaders?.let { headers -> addHeaders(headers) }

        return super.build()
    }
}
