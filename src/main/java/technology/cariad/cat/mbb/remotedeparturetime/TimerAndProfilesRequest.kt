/*
 * Fetches the car's timers and profiles from timer/timersandprofiles under the remote departure
 * timer endpoint on the connector's falBaseURL, and turns the reply into a
 * TimersAndProfilesReport. The overrides give the base class the service and operation ids,
 * accepted statuses, base URI and endpoint; request builds the GET from the values passed in, and
 * createResult parses the response. A 204 reply gives a null report instead of an error.
 * supportsUTCDateFormat is kept only to be handed to the report parser.
 */
package technology.cariad.cat.mbb.remotedeparturetime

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

/** Fetches the [TimersAndProfilesReport] with the timers and profiles of the car. */
internal class TimerAndProfilesRequest(
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val supportsUTCDateFormat: Boolean
) : RequestWithServiceIdAndOperationId<TimersAndProfilesReport?>(
    mbbConnector = mbbConnector,
    operationList = operationList
) {
    /**
     * The service and operation ids are tied to the OperationList given to the base class.
     */
    override val serviceId get() = ServiceId.remoteDepartureTimer
    override val operationId get() = OperationId.remoteDepartureTimerGetTimersAndProfiles
    /**
     * 204 counts as success here, so an empty reply reaches createResult instead of failing the
     * request.
     */
    override val acceptedHttpStatus get() = arrayOf(
        HttpStatus.OK,
        HttpStatus.NO_CONTENT
    )
    /**
     * Getters read from the connector on each access rather than caching the URL.
     */
    override val baseUri get() = mbbConnector.falBaseURL
    override val endpoint get() = RDT_ENDPOINT

    /**
     * Uses the baseUri and mbbEndpoint passed in, not the properties above, and appends the fixed
     * path to the endpoint.
     */
    override fun request(baseUri: Uri, mbbEndpoint: MBBEndpoint, authorizationHeaders: Map<Header, String>): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector = mbbConnector,
            method = Method.GET,
            baseUri = baseUri,
            endpoint = mbbEndpoint.appending("timer/timersandprofiles"),
        )
            .authorizationHeaders(authorizationHeaders)
            .build()
    }

    /** @exception JSONException */
    override fun createResult(httpResponse: HttpResponse): TimersAndProfilesReport? {
        if (httpResponse.status == HttpStatus.NO_CONTENT) return null   // No content, no report can be made

        // A malformed body or bad timer data raises JSONException out of this call; the date
        // format flag decides how timer dates are decoded.
        return TimersAndProfilesReport(httpResponse.dataAsJson, supportsUTCDateFormat)
    }
}
