/*
 * Loads the theft alarm history as a list of TheftAlarmAlert with a GET to the history path,
 * optionally paged by offset and limit. request adds the values from getParameters as URL-encoded
 * parameters, and createResult turns the reply into a list that is empty when there is nothing to
 * read.
 */
package technology.cariad.cat.mbb.theftalarm

import android.net.Uri
import technology.cariad.cat.httpclient.Header
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.mbb.MBBConnector
import technology.cariad.cat.mbb.MBBEndpoint
import technology.cariad.cat.mbb.MBBHttpRequestBuilder
import technology.cariad.cat.mbb.RequestWithServiceIdAndOperationId
import technology.cariad.cat.mbb.rolesandrights.OperationId
import technology.cariad.cat.mbb.rolesandrights.OperationList
import technology.cariad.cat.mbb.rolesandrights.ServiceId
import technology.cariad.cat.utility.extensions.listOrNull

/**
 * offset and limit are each optional, and only the ones that are set become query parameters.
 */
class GetHistoryRequest (
    mbbConnector: MBBConnector,
    operationList: OperationList,
    private val offset: Int?,
    private val limit: Int?
) : RequestWithServiceIdAndOperationId<List<TheftAlarmAlert>>(
    mbbConnector,
    operationList
) {
    override val baseUri: Uri get() = mbbConnector.falBaseURL

    override val endpoint: MBBEndpoint get() = TA_ENDPOINT

    override val serviceId: ServiceId get() = ServiceId.theftAlarm

    override val operationId: OperationId get() =
        OperationId.theftAlarmGetWarnings

    /**
     * 204 No Content is accepted beside 200, and createResult answers it with an empty list
     * without reading the body.
     */
    override val acceptedHttpStatus: Array<HttpStatus> get() =
        arrayOf(HttpStatus.OK, HttpStatus.NO_CONTENT)

    override fun request(
        baseUri: Uri,
        mbbEndpoint: MBBEndpoint,
        authorizationHeaders: Map<Header, String>
    ): HttpRequest {
        return MBBHttpRequestBuilder(
            mbbConnector,
            Method.GET,
            baseUri,
            mbbEndpoint.appending("history")
        )
            .authorizationHeaders(authorizationHeaders)
            .parameters(getParameters())
            .parameterEncoding(ParameterEncoding.URL)
            .build()
    }

    override fun createResult(httpResponse: HttpResponse): List<TheftAlarmAlert> {
        if (httpResponse.status == HttpStatus.NO_CONTENT) {
            return emptyList()
        }

        // Entries sit under dwaPushHistory, then dwaPushHistoryEntry. Null entries are dropped,
        // and a null list from listOrNull becomes an empty list, so callers never get null.
        return httpResponse
            .dataAsJson
            .listOrNull(
                "dwaPushHistory",
                "dwaPushHistoryEntry"
            ) { TheftAlarmAlert(it) }
            ?.filterNotNull()
            ?: emptyList()
    }

    /**
     * Returns null when both values are null, so no parameters are sent. Otherwise only the set
     * values are added: offset 20 with no limit gives {offset=20}, and offset 0 with limit 10
     * gives {offset=0, limit=10}.
     */
    fun getParameters(): Map<String, String>? {
        if (offset == null && limit == null) {
            return null
        }

        val params = mutableMapOf<String, String>()

        offset
            ?.let { it ->
                params["offset"] = it.toString()
            }
        limit
            ?.let { it ->
                params["limit"] = it.toString()
            }

        return params
    }
}
