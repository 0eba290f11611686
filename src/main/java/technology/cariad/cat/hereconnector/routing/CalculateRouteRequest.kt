/*
 * Builds a GET request to the routing calculateroute endpoint and turns the JSON reply into a list
 * of Route objects. request() calls getParameters() on every call, so parameters that subclasses
 * append end up in the URL-encoded query. On failure, createError wraps the response in a
 * JsonServerError. connectorError then maps known pairs of HTTP status and "subtype" onto specific
 * Here.Error cases and returns null for anything else. createConnectorError wraps transport-level
 * errors as Here.Error.Http.
 */
package technology.cariad.cat.hereconnector.routing

import technology.cariad.cat.hereconnector.Here
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.HttpRequest
import technology.cariad.cat.httpclient.HttpResponse
import technology.cariad.cat.httpclient.HttpStatus
import technology.cariad.cat.httpclient.Method
import technology.cariad.cat.httpclient.ParameterEncoding
import technology.cariad.cat.httpclient.Request
import technology.cariad.cat.httpclient.defaults.JsonServerError
import technology.cariad.cat.utility.error.settingReason
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.httpclient.Parameter as HttpParameter

open class CalculateRouteRequest(
    val connector: Here.Connector,
    val from: Parameter.Waypoint,
    val to: Parameter.Waypoint,
    val intermediateStops: List<Parameter.Waypoint>,
    val routeMode: Parameter.RouteMode = Parameter.RouteMode.CAR
) : Request<List<Route>, JsonServerError, Here.Error> {

    override val connectorErrorClass = Here.Error::class.java

    /**
     * The identifier is a constant, so it is the same for every route request whatever its
     * waypoints.
     */
    override val uniqueRequestIdentifier: String get() =
        "HereConnector.CalculateRoute"

    /**
     * These error hooks are final, so a subclass can change only the query, not how failures are
     * read.
     */
    final override fun createError(httpResponse: HttpResponse): JsonServerError =
        JsonServerError(httpResponse)

    final override fun createConnectorError(httpError: HttpError): Here.Error =
        Here.Error.Http(httpError)

    /**
     * Both the HTTP status and the JSON "subtype" must match. Four subtypes are recognised under
     * 400 and one under 401. Any other combination, such as a 400 with an unknown subtype, yields
     * null.
     */
    final override fun connectorError(errorPayloadType: JsonServerError): Here.Error? {
        return if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
            errorPayloadType.jsonObject.stringOrNull("subtype") == "NoRouteFound"
        ) {
            Here.Error.NoRouteFound(errorContext)
        } else if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
            errorPayloadType.jsonObject.stringOrNull("subtype") == "InvalidInputData"
        ) {
            // When the body has a "details" text, it is passed to settingReason on the context.
            // The additionalData pairs become the invalid parameters map, which is empty when that
            // field is absent.
            Here.Error.InvalidInputData(
                errorContext.also { context ->
                    errorPayloadType.jsonObject.stringOrNull("details")
                        ?.let { reason -> context.settingReason(reason) }
                },
                invalidQueryParameters = errorPayloadType.jsonObject.getAdditionalData() ?: emptyMap()
            )
        } else if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
            errorPayloadType.jsonObject.stringOrNull("subtype") == "WaypointNotFound"
        ) {
            // The details reason is applied to the context before the error is built. The invalid
            // waypoint IDs come from additionalData and default to an empty map.
            errorContext.also { context ->
                errorPayloadType.jsonObject.stringOrNull("details")
                    ?.let { reason -> context.settingReason(reason) }
            }
            Here.Error.WaypointNotFound(
                errorContext,
                invalidWaypointsIDs = errorPayloadType.jsonObject.getAdditionalData() ?: emptyMap()
            )
        } else if (errorPayloadType.httpStatus == HttpStatus.BAD_REQUEST &&
            errorPayloadType.jsonObject.stringOrNull("subtype") == "LinkIdNotFound"
        ) {
            // Unlike the other 400 branches, this one sets no details reason and attaches only the
            // additionalData map.
            Here.Error.LinkIdNotFound(
                errorContext,
                invalidLinkIDs = errorPayloadType.jsonObject.getAdditionalData() ?: emptyMap()
            )
        } else if (errorPayloadType.httpStatus == HttpStatus.UNAUTHORIZED &&
            errorPayloadType.jsonObject.stringOrNull("subtype") == "InvalidCredentials"
        ) {
            Here.Error.InvalidCredentials(
                errorContext.also { context ->
                    errorPayloadType.jsonObject.stringOrNull("details")
                        ?.let { reason -> context.settingReason(reason) }
                }
            )
        } else {
            null
        }
    }

    /**
     * This is open so subclasses can call it and append their own entries. The list order is kept
     * in the query.
     */
    open fun getParameters(): List<HttpParameter> {

        // The app code and app id come from the connector, and the other options are fixed. The
        // mode always asks for the fastest route with traffic enabled, and routeMode supplies the
        // transport part.
        val parameters: MutableList<HttpParameter> = mutableListOf(
            HttpParameter("app_code", connector.appCode),
            HttpParameter("app_id", connector.appId),
            HttpParameter("mode", "fastest;${routeMode.value};traffic:enabled"),
            HttpParameter("legAttributes", "bc,bt,st,tm,tt,le,li"),
            HttpParameter("linkAttributes", "ds,ix"),
            HttpParameter("maneuverAttributes", "none"),
            HttpParameter("jsonAttributes", "41"),
            HttpParameter("instructionFormat", "text"),
            HttpParameter("routeattributes", "sh,ri,ic"),
            HttpParameter("metricsystem", "metric")
        )

        // Waypoints are numbered in travel order. With two intermediate stops, from becomes
        // waypoint0, the stops become waypoint1 and waypoint2, and to becomes waypoint3.
        parameters.addAll((listOf(from) + intermediateStops + to).mapIndexed { index, waypoint ->
            HttpParameter("waypoint$index", waypoint.queryString)
        })

        // A copy is returned, so later changes to the builder list do not reach callers.
        return parameters.toList()
    }

    override fun request(): HttpRequest {
        return HttpRequest(
            method = Method.GET,
            baseUrl = connector.routingBaseUrl,
            endpoint = "routing/7.2/calculateroute.json",
            parameters = getParameters(),
            parameterEncoding = ParameterEncoding.URL
        )
    }

    override fun createResult(httpResponse: HttpResponse): List<Route> {
        // Each element under response.route becomes a Route and null entries are dropped. When the
        // list is missing, the result is empty rather than an error.
        return httpResponse.dataAsJson.listOrNull("response", "route") { Route(it) }
            ?.filterNotNull()
            ?: emptyList()
    }
}
