package technology.cariad.cat.mbb

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.exceptions.settingMBBServiceId
import technology.cariad.cat.mbb.rolesandrights.RolesAndRightsError
import technology.cariad.cat.mbb.rolesandrights.SystemOperationList
import technology.cariad.cat.mbbauth.MBBAuthProvider
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.mergingOther

/**
 * A base class for requests that are based on a [SystemOperationList].
 */
abstract class RequestWithSystemOperationList<ResultType>(
    mbbConnector: MBBConnector,
    val systemOperationList: SystemOperationList,
) : MBBAuthorizedRequest<ResultType>(
    mbbConnector,
) {

    abstract val serviceId: SystemOperationList.Service.Id

    abstract val operationId: SystemOperationList.Service.Operation.Id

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
        authorizationHeaders: Map<Header, String>,
    ): HttpRequest

    /**
     * Example: "MBBConnector.<service raw value>.<operation raw value>".
     */
    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.${serviceId.rawValue}.${operationId.rawValue}"

    override val authorizationProvider: MBBAuthProvider
        get() {
            // Scope is looked up per service and operation. The default OAuth scope is used when
            // the list gives none.
            val scope = systemOperationList.scope(serviceId = serviceId, operationId = operationId)
            val scopeWithDefault = scope ?: mbbConnector.authenticationManager.defaultOAuthScope
            return MBBAuthProvider(
                authenticationManager = mbbConnector.authenticationManager,
                scope = scopeWithDefault,
                vin = null,
            )
        }

    /**
     * Carries service and operation ids but no vehicle identifier.
     */
    override val errorContext: ContextualizedErrorContext
        get() = super.errorContext
            .settingMBBServiceId(serviceId)
            .settingMBBOperationId(operationId)

    /**
     * Merges the HTTP error's context into this request's context, so the underlying throwable is
     * kept next to the service and operation ids. Other errors go to the superclass.
     */
    override fun createConnectorError(httpError: HttpError): MBBError {
        if (httpError is HttpError.RequestSerialization) {
            if (httpError.context.underlyingThrowable is InvocationUrlMissingException) {
                return MBBError.RolesAndRights(error = RolesAndRightsError.InvocationUrlMissing(errorContext.mergingOther(httpError.context)))
            } else if (httpError.context.underlyingThrowable is InvocationUrlInvalidException) {
                return MBBError.RolesAndRights(error = RolesAndRightsError.InvocationUrlInvalid(errorContext.mergingOther(httpError.context)))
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
     * Final so the base URI and endpoint are always resolved before the subclass builds the
     * request. Resolution exceptions leave here unhandled.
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
     * invocation URL of the operation in the system operation list, falling back to the invocation URL of the
     * service. Otherwise [baseUri] and [endpoint] are used.
     */
    @Throws(InvocationUrlInvalidException::class, InvocationUrlMissingException::class)
    internal open fun baseUriAndEndpointToUse(): Pair<Uri, MBBEndpoint> {
        return if (mbbConnector.useInvocationUrls) {
            val service = systemOperationList.service(id = serviceId)
            val operation = service?.operation(operationId)

            // The operation's URL wins, then the service's. A missing service, operation or URL
            // all throw InvocationUrlMissingException.
            val invocationUrl = operation?.invocationUrl ?: service?.invocationUrl ?: throw InvocationUrlMissingException()
            extractBaseUriAndEndpoint(url = invocationUrl)
        } else {
            Pair(baseUri, endpoint)
        }
    }
}
