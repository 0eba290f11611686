/*
 * Fetches the stored vehicle status report with an authorized GET and turns the reply into a
 * StatusReport. The overridden properties give the base request its accepted statuses, base URL,
 * endpoint and service and operation ids. request builds the HTTP call from the base URI, endpoint
 * and authorization headers it is handed. createResult then maps the response, yielding null when
 * the backend answers 204 No Content.
 */
package technology.cariad.cat.mbb.status

import android.net.Uri

import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.get

/**
 * Requests the stored vehicle data from the vehicle status report endpoint
 */
internal class StoredReportRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList
) : RequestWithServiceIdAndOperationId<StatusReport?>(mbbConnector, operationList) {
    /**
     * Both 200 and 204 are listed, because an empty 204 reply is an expected outcome that
     * createResult turns into null rather than an error.
     */
    override val acceptedHttpStatus get() = arrayOf(
        HttpStatus.OK,
        HttpStatus.NO_CONTENT
    )

    override val baseUri get() = mbbConnector.falBaseURL

    override val endpoint get() = VSR_ENDPOINT

    override val serviceId get() = ServiceId.vehicleStatusReport

    override val operationId get() = OperationId.vehicleStatusReportGetStoredVehicleData

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        // Appends the status segment to the endpoint and fixes Accept-Language to de-DE, so any
        // localized texts in the reply are requested in that locale.
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("status")
        )
            .authorizationHeaders(authorizationHeaders)
            .header(Header.ACCEPT_LANGUAGE, "de-DE")
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): StatusReport? {
        if (httpResponse.status == HttpStatus.NO_CONTENT) {
            return null
        }

        // The report sits under the StoredVehicleDataResponse key of the JSON body and is parsed
        // by StatusReport.fromJson.
        return httpResponse.dataAsJson.get<StatusReport>("StoredVehicleDataResponse") { statusReportJson ->
            StatusReport.fromJson(statusReportJson)
        }
    }
}
