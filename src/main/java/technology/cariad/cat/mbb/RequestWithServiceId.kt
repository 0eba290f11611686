/*
 * Ties a request to one service of an operation list, and leaves building the HTTP request to
 * subclasses through the three-argument `request`. The final `request` first chooses a base URI
 * and endpoint: either the fixed `baseUri` and `endpoint`, or those parsed from the service's
 * invocation URL when `useInvocationUrls` is set. The OAuth scope comes from the operation list at
 * service level, with the authentication manager's default scope as the fallback. Error contexts
 * are tagged with the service id and the VIN. A missing or invalid invocation URL that surfaces as
 * a request-serialization error is reported as a RolesAndRights error.
 */
package technology.cariad.cat.mbb

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.exceptions.settingMBBVehicleIdentifier
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.RolesAndRightsError
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbbauth.MBBAuthProvider
import technology.cariad.cat.utility.error.ContextualizedErrorContext

/**
 * A base class for requests that are based on a service.
 */
abstract class RequestWithServiceId<ResultType>(
    mbbConnector: MBBConnector,
    operationList: OperationList,
) : RequestWithOperationList<ResultType>(mbbConnector, operationList) {

    abstract val requestIdentifier: String

    abstract val baseUri: Uri

    abstract val endpoint: MBBEndpoint

    /**
     * Implement this function to define your request.
     *
     * @param baseUri The endpoint base URI returned by [baseUriAndEndpointToUse].
     * @param endpoint The endpoint returned by [baseUriAndEndpointToUse].
     * @param authorizationHeaders The authorization headers to set for the created request.
     */
    @Throws(JSONException::class, ConnectorErrorOccurredException::class)
    abstract fun request(
        baseUri: Uri,
        endpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, @JvmSuppressWildcards String>
    ): HttpRequest

    abstract val serviceId: ServiceId

    /**
     * With serviceId raw value "svc" and requestIdentifier "read", this gives
     * "MBBConnector.svc.read".
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.${serviceId.rawValue}.${requestIdentifier}"

    override val authorizationProvider: MBBAuthProvider
        get() {
            // Passing a null operation asks for the service-level scope; subclasses that know an
            // operation override this getter.
            val scope = operationList.scope(serviceId = serviceId, operationId = null)
            val scopeWithDefault = scope ?: mbbConnector.authenticationManager.defaultOAuthScope
            // A new provider is built on each access, and it carries the VIN of the operation
            // list.
            return MBBAuthProvider(
                authenticationManager = mbbConnector.authenticationManager,
                scope = scopeWithDefault,
                vin = operationList.vin,
            )
        }

    /**
     * Reading this builds a fresh authorizationProvider just to get its VIN.
     */
    override val errorContext: ContextualizedErrorContext
        get() = super.errorContext.settingMBBServiceId(serviceId).settingMBBVehicleIdentifier(
            identifier = authorizationProvider.vin
        )

    /**
     * Only the two invocation-URL exceptions are remapped, and only when they are wrapped in a
     * RequestSerialization error; every other error goes to the superclass mapping.
     */
    override fun createConnectorError(httpError: HttpError): MBBError {
        if (httpError is HttpError.RequestSerialization) {
            if (httpError.context.underlyingThrowable is InvocationUrlMissingException) {
                return MBBError.RolesAndRights(error = RolesAndRightsError.InvocationUrlMissing(errorContext))
            } else if (httpError.context.underlyingThrowable is InvocationUrlInvalidException) {
                return MBBError.RolesAndRights(error = RolesAndRightsError.InvocationUrlInvalid(errorContext))
            }
        }

        return super.createConnectorError(httpError)
    }

    @Throws(
        JSONException::class,
        ConnectorErrorOccurredException::class,
        InvocationUrlInvalidException::class,
        InvocationUrlMissingException::class,
    )
    /**
     * Final so that subclasses cannot skip URI resolution; exceptions from baseUriAndEndpointToUse
     * propagate before the subclass request is built.
     */
    final override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        val baseUriAndEndpoint = baseUriAndEndpointToUse()
        return request(
            baseUri = baseUriAndEndpoint.first,
            endpoint = baseUriAndEndpoint.second,
            authorizationHeaders = authorizationHeaders,
        )
    }

    /**
     * Returns the API base URI and endpoint to use.
     *
     * If the configuration option `mbbConnector.useInvocationUrls` is set to 'true', both are taken from the
     * invocation URL of the service in the RolesRights response. Otherwise [baseUri] and [endpoint] are used.
     */
    @Throws(InvocationUrlInvalidException::class, InvocationUrlMissingException::class)
    internal open fun baseUriAndEndpointToUse(): Pair<Uri, MBBEndpoint> {
        // When true, baseUri and endpoint are never read.
        return if (mbbConnector.useInvocationUrls) {
            // An unknown service and a service without a URL both raise the same missing-URL
            // exception.
            val service = operationList.service(serviceId = this.serviceId) ?: throw InvocationUrlMissingException()
            val invocationUrl = service.invocationUrl ?: throw InvocationUrlMissingException()
            extractBaseUriAndEndpoint(url = invocationUrl)
        } else {
            Pair(baseUri, endpoint)
        }
    }
}
