/*
 * Finishes a version 2 secure PIN authentication: the PIN is hashed with the server's challenge
 * and posted with the security token from the earlier step. The reply's new security token is
 * returned. The base URI and endpoint come from the connector and a fixed path, while the service
 * and operation IDs tie the call to the operation list passed to the superclass.
 */
package technology.cariad.cat.mbb.rolesandrights

import android.net.Uri
import org.json.JSONObject
import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.utility.error.settingUnderlyingError
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.string

internal class CompleteSecurePINV2AuthenticationRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val securePIN: String,
    val securityPINAuthInfo: SecurityPINAuthInfo
) : RequestWithServiceIdAndOperationId<String>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    override val endpoint: MBBEndpoint
        get() = MBBEndpoint("rolesrights/authorization/v2/")

    override val serviceId: ServiceId
        get() = ServiceId.rolesAndRightsAuthorizationV2

    override val operationId: OperationId
        get() = OperationId.rolesAndRightsAuthorizationV2CompleteAuth

    /**
     * Builds the POST body under securityPinAuthentication, holding the challenge and PIN hash in
     * securityPin beside the securityToken. request calls it, so a hashing failure surfaces while
     * the request is being built.
     */
    fun getBody(): JSONObject =
        try {
            // The plain PIN never goes into the body; only this hash and the challenge it was made
            // with are sent.
            val hashedPin =
                MBBSecureHashUtil.hashPinV2(securePIN, securityPINAuthInfo.challenge)
            JSONObject()
                .encode(
                    securityPINAuthInfo.challenge,
                    "securityPinAuthentication",
                    "securityPin",
                    "challenge"
                )
                .encode(
                    hashedPin,
                    "securityPinAuthentication",
                    "securityPin",
                    "securityPinHash"
                )
                .encode(
                    securityPINAuthInfo.securityToken,
                    "securityPinAuthentication",
                    "securityToken"
                )
        } catch (encryptionException: SecurePinEncryptionException) {
            // Wraps the encryption failure as a connector error, attaching the exception's cause
            // rather than the exception itself to the error context.
            throw ConnectorErrorOccurredException(
                MBBError.SecurePin(
                    SecurePinError.Encryption(
                        errorContext.settingUnderlyingError(encryptionException.cause)
                    )
                )
            )
        }

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest = MBBHttpRequestBuilder(
        mbbConnector,
        Method.POST,
        baseUri,
        mbbEndpoint.appending("security-pin-auth-completed")
    )
        .authorizationHeaders(authorizationHeaders)
        .body(getBody())
        .build()

    /**
     * The returned token is the value from the response, not the one sent in the body.
     */
    override fun createResult(httpResponse: HttpResponse): String =
        httpResponse.dataAsJson.string("securityToken")
}
