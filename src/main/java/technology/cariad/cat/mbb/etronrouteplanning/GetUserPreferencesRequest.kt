/*
 * Fetches the route planning preferences with a GET to "preferences" under the fixed
 * "bs/etronrp/v1/" endpoint on the connector's malBaseURL, then reads the "userPreferences" object
 * from the JSON response. The overridden properties give EtronRoutePlanningRequest the base URI,
 * endpoint, service id and operation id. request() builds the HTTP call only from the base URI,
 * endpoint and authorization headers passed to it, and createResult() turns the response into
 * UserPreferences.
 */
package technology.cariad.cat.mbb.etronrouteplanning

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

/**
 * [GetUserPreferencesRequest] configures the request which is used to get the users preferences.
 *
 * @param mbbConnector The MBB connector to use for this request.
 */
class GetUserPreferencesRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : EtronRoutePlanningRequest<UserPreferences>(mbbConnector, operationList) {

    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    /**
     * This path has no {vin} placeholder, unlike ETRON_ENDPOINT.
     */
    override val endpoint: MBBEndpoint
        get() = MBBEndpoint("bs/etronrp/v1/")

    override val serviceId: ServiceId
        get() = ServiceId.eTronRoutePlanning

    override val operationId: OperationId
        get() = OperationId.eTronRoutePlanningGetPreferences

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {

        // The endpoint passed in as a parameter is extended here, not the endpoint property, so
        // the caller decides which endpoint gets "preferences" appended.
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("preferences")
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /**
     * This uses the internal JSONObject constructor, which reads the server's list-of-entries
     * format, not the companion instantiate.
     */
    override fun createResult(httpResponse: HttpResponse): UserPreferences {
        return httpResponse.dataAsJson
            .get("userPreferences") { UserPreferences(it) }
    }
}
