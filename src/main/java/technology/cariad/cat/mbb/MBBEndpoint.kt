/*
 * Holds an endpoint path template and resolves its placeholders from authorization headers.
 * appending concatenates path fragments. getPath reads the Authorization and X-Client-ID headers,
 * fills vin, brand, country and userId from the parsed JSON web token, then fills deviceId and
 * clientId from the client ID. When the header map is null, the template is returned unchanged.
 */
package technology.cariad.cat.mbb

import technology.cariad.cat.httpclient.ConnectorErrorOccurredException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.mbb.exceptions.MBBError
import technology.cariad.cat.mbbauth.jsonWebTokenFromAuthorizationHeader
import technology.cariad.cat.mbbauth.userId
import technology.cariad.cat.mbbauth.vehicleBrand
import technology.cariad.cat.mbbauth.vehicleCountry
import technology.cariad.cat.mbbauth.vehicleVin
import technology.cariad.cat.mbbauth.xClientId
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.withReason

data class MBBEndpoint(
    internal val path: String
) {
    /**
     * Returns a new endpoint with the provided [path] appended
     */
    infix fun appending(path: String?): MBBEndpoint {
        // A null fragment appends nothing, so "/a" appending null stays "/a".
        return MBBEndpoint(path = this.path + (path ?: ""))
    }

    internal fun getPath(authorizationHeaders: Map<Header, String>?): String {
        var pathToUse = path

        if (authorizationHeaders != null) {
            // Both headers are required once a header map is given, and a missing one throws
            // ConnectorErrorOccurredException carrying MBBError.InvalidParameters.
            val authToken = authorizationHeaders[Header.AUTHORIZATION]?.let {
                it
            } ?: throw ConnectorErrorOccurredException(
                MBBError.InvalidParameters(
                    ContextualizedErrorContext.withReason(
                        "'Authorization' header not found."
                    )
                )
            )

            val clientId = authorizationHeaders[Header.xClientId]?.let {
                it
            } ?: throw ConnectorErrorOccurredException(
                MBBError.InvalidParameters(
                    ContextualizedErrorContext.withReason(
                        "'X-Client-ID' header not found."
                    )
                )
            )

            // If the token is blank or does not parse as a JSON web token, the token placeholders
            // are skipped and stay in the path.
            if (authToken.isNotBlank()) {
                val token = authToken.jsonWebTokenFromAuthorizationHeader

                if (token != null) {
                    pathToUse =
                        pathToUse.replacePlaceholder("{vin}") { token.vehicleVin }
                            .replacePlaceholder("{brand}") { token.vehicleBrand }
                            .replacePlaceholder("{country}") { token.vehicleCountry }
                            .replacePlaceholder("{userId}") { token.userId }
                }
            }

            // deviceId and clientId both take the X-Client-ID value, so "/d/{deviceId}" with
            // client "abc" becomes "/d/abc".
            pathToUse = pathToUse.replacePlaceholder("{deviceId}", clientId)
                .replacePlaceholder("{clientId}", clientId)
        }

        return pathToUse
    }
}
