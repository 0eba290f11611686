package technology.cariad.cat.mbb

import android.net.Uri
import technology.cariad.cat.mbb.exceptions.settingMBBOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbbauth.MBBAuthProvider
import technology.cariad.cat.utility.error.ContextualizedErrorContext

/**
 * A base class for requests that are based on a service and an operation.
 */
abstract class RequestWithServiceIdAndOperationId<ResultType>(
    mbbConnector: MBBConnector,
    operationList: OperationList,
) : RequestWithServiceId<ResultType>(
    mbbConnector,
    operationList,
) {
    abstract val operationId: OperationId
    /**
     * Final, so uniqueRequestIdentifier becomes "MBBConnector.<service>.<operation>".
     */
    final override val requestIdentifier: String
        get() = operationId.rawValue

    override val authorizationProvider: MBBAuthProvider
        get() {
            // Uses the operation-level scope, falling back to the default OAuth scope when the
            // list has none.
            val scope = operationList.scope(serviceId = serviceId, operationId = operationId)
            val scopeWithDefault = scope ?: mbbConnector.authenticationManager.defaultOAuthScope
            return MBBAuthProvider(
                authenticationManager = mbbConnector.authenticationManager,
                scope = scopeWithDefault,
                vin = operationList.vin,
            )
        }

    /**
     * Adds the operation id to the service id and vehicle identifier set by the superclass.
     */
    override val errorContext: ContextualizedErrorContext
        get() = super.errorContext.settingMBBOperationId(operationId = operationId)

    /**
     * Returns the API base URI and endpoint to use.
     *
     * If the configuration option `mbbConnector.useInvocationUrls` is set to 'true', both are taken from the
     * invocation URL of the operation in the RolesRights response, falling back to the invocation URL of the
     * service. Otherwise [baseUri] and [endpoint] are used.
     */
    @Throws(InvocationUrlInvalidException::class, InvocationUrlMissingException::class)
    override fun baseUriAndEndpointToUse(): Pair<Uri, MBBEndpoint> {
        return if (mbbConnector.useInvocationUrls) {
            val service = operationList.service(serviceId = serviceId)
            val operation = service?.operation(operationId)

            // The operation's URL wins, then the service's. An unknown service or operation falls
            // through the same chain to InvocationUrlMissingException.
            val invocationUrl = operation?.invocationUrl ?: service?.invocationUrl ?: throw InvocationUrlMissingException()
            extractBaseUriAndEndpoint(url = invocationUrl)
        } else {
            Pair(baseUri, endpoint)
        }
    }
}
