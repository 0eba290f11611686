/*
 * Fetches the license-screen bundles for a vehicle with a GET request against the connector's MAL
 * base URL. The base class is given the endpoint template and the service and operation ids, and
 * passes a base URI, an endpoint and authorization headers to request. The JSON body of the
 * response is turned into a LicenseScreenInformationReport by createResult.
 */
package technology.cariad.cat.mbb.licensescreen

import android.net.Uri
import org.json.JSONException
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.UnrecognizedResponseException
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId

class GetLicenseBundleRequest(
    mbbConnector: MBBConnector, operationList: OperationList
) : RequestWithServiceIdAndOperationId<LicenseScreenInformationReport?>(
    mbbConnector, operationList
) {
    override val baseUri: Uri
        get() = mbbConnector.malBaseURL

    /**
     * The template keeps its {vin} placeholder here, and request appends "bundles" to whatever
     * endpoint it receives.
     */
    override val endpoint: MBBEndpoint
        get() = MBBEndpoint("cms/licenseScreen/v1/vehicles/{vin}/")

    override val serviceId: ServiceId
        get() = ServiceId.appLicenses

    override val operationId: OperationId
        get() = OperationId.appLicensesGetLicenses

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // The "lan" parameter joins language and country with an underscore, so a German locale
        // for Germany gives "de_DE", and a locale without a country gives "de_".
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("bundles")
        ).authorizationHeaders(authorizationHeaders)
            .parameter("lan", mbbConnector.locale.language + "_" + mbbConnector.locale.country)
            .build()
    }

    /**
     * Any JSONException from reading or parsing the body propagates to the caller unchanged.
     */
    @Throws(JSONException::class, UnrecognizedResponseException::class)
    override fun createResult(httpResponse: HttpResponse): LicenseScreenInformationReport {
        return LicenseScreenInformationReport(httpResponse.dataAsJson)
    }
}
