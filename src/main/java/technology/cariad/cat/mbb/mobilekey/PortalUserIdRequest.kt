/*
 * Looks up the portal user id for an email address with an authorized GET on the mobile key users
 * endpoint for the app's brand. Authorization comes from an MBBAuthProvider built for the given
 * VIN. The email is sent as a URL-encoded query parameter. The result is null when no user
 * matches.
 */
package technology.cariad.cat.mbb.mobilekey

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBAuthorizedRequest
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.mbbauth.MBBAuthProvider

internal class PortalUserIdRequest(

    mbbConnector: MBBConnector,
    private val vin: String,
    private val emailAddress: String

) : MBBAuthorizedRequest<PortalUserId?>(mbbConnector = mbbConnector) {

    /**
     * NOT_FOUND is accepted so that a missing user reaches createResult and becomes a null result
     * instead of an error.
     */
    override val acceptedHttpStatus: Array<HttpStatus>
        get() = arrayOf(HttpStatus.OK, HttpStatus.NOT_FOUND)

    override val uniqueRequestIdentifier: String
        get() = "MBBConnector.${ServiceId.mobileKey.rawValue}.userId"

    override val authorizationProvider: MBBAuthProvider
        get() = MBBAuthProvider(

            authenticationManager = mbbConnector.authenticationManager,
            vin = vin

        )

    override fun request(authorizationHeaders: Map<Header, String>): HttpRequest {
        // Under MK_ENDPOINT the path is the brand value followed by the fixed segments DE/users.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            MK_ENDPOINT.appending("${mbbConnector.authenticationManager.appInformation.brand.value}/DE/users")
        )

            .authorizationHeaders(authorizationHeaders)
            .parameter("email", emailAddress)
            .parameterEncoding(ParameterEncoding.URL)

            .build()
    }

    override fun createResult(httpResponse: HttpResponse): PortalUserId? {

        // a 404 means no portal user was found for the email address
        if (HttpStatus.NOT_FOUND == httpResponse.status) {
            return null
        }

        // Any other accepted status, which here can only be OK, parses the body and reads the keys
        // portalUserId and email.
        return PortalUserId(httpResponse.dataAsJson)
    }

}
