package technology.cariad.cat.hereconnector

import android.net.Uri

import kotlinx.coroutines.CoroutineScope

import technology.cariad.cat.hereconnector.routing.CalculateElectricRouteRequest
import technology.cariad.cat.hereconnector.routing.CalculateRouteRequest
import technology.cariad.cat.hereconnector.routing.Parameter
import technology.cariad.cat.httpclient.ConnectorError
import technology.cariad.cat.httpclient.HttpClient
import technology.cariad.cat.httpclient.HttpError
import technology.cariad.cat.httpclient.defaults.EmptyResult
import technology.cariad.cat.httpclient.defaults.JsonServerError
import technology.cariad.cat.httpclient.oauth.AccessToken
import technology.cariad.cat.httpclient.performEmptyResultRequest
import technology.cariad.cat.httpclient.performRequest
import technology.cariad.cat.utility.coroutines.WorkerScope
import technology.cariad.cat.utility.error.ContextualizedError
import technology.cariad.cat.utility.error.ContextualizedErrorContext
import technology.cariad.cat.utility.error.SDKError
import technology.cariad.cat.utility.error.asUnderlyingError
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.result.Result

/**
 * A HERE connector for Location and Routing.
 */
interface Here {

    /**
     * Connecting to Here Location and Routing.
     *
     * @property appId         The app id.
     * @property appCode       The app code.
     * @property httpClient     The http client that is used for making requests.
     * @property userDataBaseURL The user data base url.
     * @property routingBaseUrl The routing base url.
     */
    class Connector(
        val appId: String,
        val appCode: String,
        val httpClient: HttpClient,
        val userDataBaseURL: Uri,
        val routingBaseUrl: Uri,
        val accessTokenProvider: AccessTokenProvider,
        val coroutineScope: CoroutineScope = WorkerScope,
    ) {

        /**
         * Built on first access and then reused for the connector's lifetime. Kotlin's default
         * lazy is synchronized, so concurrent callers share one instance. Deferring construction
         * also means the manager receives `this` only after every constructor property has been
         * assigned.
         */
        internal val authenticationManager by lazy { AuthenticationManager(this) }

        /**
         * Provides functionality for providing OAuth access tokens.
         */
        interface AccessTokenProvider {
            /**
             * Asks the provider to load an access token.
             *
             * @return An awaitable providing access token or error.
             */
            suspend fun loadAccessToken(): Result<AccessToken, SDKError>
        }

        /**
         * Loads all locations accessible to the API
         *
         * @param tagType  The tag type the locations must be tagged with.
         *
         * @return An awaitable providing list of locations or the error.
         */
        suspend fun loadLocations(tagType: Tag.Type? = null): Result<List<Location>, Error> {
            // Locations are always listed without include_deps; only routes expose that switch. A
            // null tagType sends no tag filter, so every accessible location is returned.
            return performRequest(ListRequest(this, Request.EndpointType.Location, tagType, false))
        }

        /**
         * Loads a location.
         *
         * @param id  The id of the location.
         *
         * @return An awaitable providing a location or the error.
         */
        suspend fun loadLocation(id: String): Result<Location, Error> {
            // Unlike loadRoute, a single location is requested with returnCompleteObject set to
            // false.
            return performRequest(RetrieveRequest(this, Request.EndpointType.Location, id, returnCompleteObject = false))
        }

        /**
         * Adds a location.
         *
         * @param location The location to be added.
         *
         * @return An awaitable providing the added location or the error.
         */
        suspend fun addLocation(location: Location): Result<Location, Error> {
            // The returned Location is built from the server's response, not the argument passed
            // in.
            return performRequest(CreateRequest(this, Request.EndpointType.Location, location))
        }

        /**
         * Updates a location.
         *
         * @param location The location to be updated.
         *
         * @return An awaitable providing the updated location or the error.
         */
        suspend fun updateLocation(location: Location): Result<Location, Error> {
            // Replaces the stored object identified by the location's id with the given one.
            return performRequest(ReplaceRequest(this, Request.EndpointType.Location, location))
        }

        /**
         * Deletes a location.
         *
         * @param location The location to be deleted.
         *
         * @return An awaitable providing the error if exists.
         */
        suspend fun deleteLocation(location: Location): Error? {
            // A null return means the delete succeeded. Callers must check for a non-null Error
            // rather than expect a result value.
            return performEmptyResultRequest(DeleteRequest(this, Request.EndpointType.Location, location))
        }

        /**
         * Loads all routes accessible to the API
         *
         * @param tagType The tag type the routes must be tagged with.
         * @param includeLocations True, if the locations of the routes are to be included.
         *
         * @return An awaitable providing list of routes or the error.
         */
        suspend fun loadRoutes(tagType: Tag.Type? = null, includeLocations: Boolean = false): Result<List<Route>, Error> {
            // includeLocations becomes the list request's returnCompleteObject flag. When true,
            // ListRequest adds include_deps=1, so the server is asked to embed the route's
            // dependent objects.
            return performRequest(ListRequest(this, Request.EndpointType.Route, tagType, includeLocations))
        }

        /**
         * Loads a route.
         *
         * @param id  The id of the route.
         *
         * @return An awaitable providing a route or the error.
         */
        suspend fun loadRoute(id: String): Result<Route, Error> {
            // Routes are retrieved as complete objects, while loadLocation passes false for the
            // same flag.
            return performRequest(RetrieveRequest(this, Request.EndpointType.Route, id, returnCompleteObject = true))
        }

        /**
         * Adds a route.
         *
         * @param route The route to be added.
         *
         * @return An awaitable providing the added route or the error.
         */
        suspend fun addRoute(route: Route): Result<Route, Error> {
            return performRequest(CreateRequest(this, Request.EndpointType.Route, route))
        }

        /**
         * Updates a route.
         *
         * @param route The route to be updated.
         *
         * @return An awaitable providing the updated route or the error.
         */
        suspend fun updateRoute(route: Route): Result<Route, Error> {
            // Replaces the stored route identified by its id with the given one.
            return performRequest(ReplaceRequest(this, Request.EndpointType.Route, route))
        }

        /**
         * Deletes a route.
         *
         * @param route The route to be deleted.
         *
         * @return An awaitable providing the error if exists.
         */
        suspend fun deleteRoute(route: Route): Error? {
            // Same contract as deleteLocation: null on success, otherwise the Error describing the
            // failure.
            return performEmptyResultRequest(DeleteRequest(this, Request.EndpointType.Route, route))
        }

        /**
         * Loads conventional routes from source to destination.
         *
         * @param from The source waypoint.
         * @param to    The destination waypoint.
         * @param intermediateStops             A list of intermediate waypoints that are passed along the way.
         *
         * @return An awaitable that provides a list of conventional routes.
         */
        suspend fun calculateConventionalRoute(
            from: Parameter.Waypoint,
            to: Parameter.Waypoint,
            intermediateStops: List<Parameter.Waypoint> = emptyList()
        ): Result<List<technology.cariad.cat.hereconnector.routing.Route>, Error> {
            // No route mode is passed, so CalculateRouteRequest's own default mode applies.
            // calculatePedestrianRoute differs only by passing PEDESTRIAN explicitly.
            return performRequest(
                CalculateRouteRequest(this, from, to, intermediateStops)
            )
        }

        /**
         * Loads electric routes from source to destination
         *
         * @param from                          The source waypoint.
         * @param to                            The destination waypoint.
         * @param intermediateStops             A list of intermediate waypoints that are passed along the way.
         * @param consumptionModel              Defines the consumption model that is used for calculating the energy consumption.
         * @param batteryParameters             Defines parameters that are provided by the battery.
         * @param chargingStationFilters        Defines how to search for charging stations.
         *
         * @return An awaitable that provides a list of electric routes.
         */
        suspend fun calculateElectricRoute(
            from: Parameter.Waypoint,
            to: Parameter.Waypoint,
            intermediateStops: List<Parameter.Waypoint> = emptyList(),
            consumptionModel: Parameter.ConsumptionModel,
            batteryParameters: Parameter.Battery,
            chargingStationFilters: Parameter.ChargingStationFilters
        ): Result<List<technology.cariad.cat.hereconnector.routing.Route>, Error> {
            // Named arguments keep the three Parameter objects from being swapped silently.
            // intermediateStops has a default while later parameters do not, so callers reach them
            // by name too.
            return performRequest(
                CalculateElectricRouteRequest(
                    connector = this,
                    from = from,
                    to = to,
                    intermediateStops = intermediateStops,
                    consumptionModel = consumptionModel,
                    batteryParameters = batteryParameters,
                    chargingStationFilters = chargingStationFilters
                )
            )
        }

        /**
         * Loads pedestrian routes from source to destination
         *
         * @param from                          The source waypoint.
         * @param to                            The destination waypoint.
         * @param intermediateStops             A list of intermediate waypoints that are passed along the way.
         *
         * @return An awaitable that provides a list of pedestrian routes.
         */
        suspend fun calculatePedestrianRoute(
            from: Parameter.Waypoint,
            to: Parameter.Waypoint,
            intermediateStops: List<Parameter.Waypoint> = emptyList()
        ): Result<List<technology.cariad.cat.hereconnector.routing.Route>, Error> {
            // Same request type as the conventional route, with the mode forced to PEDESTRIAN. An
            // empty intermediateStops list routes directly from source to destination.
            return performRequest(
                CalculateRouteRequest(this, from, to, intermediateStops, Parameter.RouteMode.PEDESTRIAN)
            )
        }

        /**
         * Every public call funnels through here. This fixes the server error type to
         * JsonServerError and the connector error type to Error, so callers only ever see
         * Here.Error values, including wrapped HTTP failures.
         */
        private suspend fun <ResultType> performRequest(
            request: technology.cariad.cat.httpclient.Request<ResultType, JsonServerError, Error>
        ): Result<ResultType, Error> {
            return httpClient.performRequest(request)
        }

        /**
         * Counterpart for endpoints whose success carries no body. The result is an Error when the
         * call failed. A null return is what the delete methods pass back as success.
         */
        private suspend fun performEmptyResultRequest(
            request: technology.cariad.cat.httpclient.Request<EmptyResult, JsonServerError, Error>
        ): Error? {
            return httpClient.performEmptyResultRequest(request)
        }

    }

    /**
     * Error thrown within [technology.cariad.cat.hereconnector.Here].
     *
     * @param context The error context.
     */
    sealed class Error(override val context: ContextualizedErrorContext) : ContextualizedError, ConnectorError {

        /**
         * Error was thrown by [HttpClient].
         *
         * @property httpError The underlying [HttpError].
         */
        class Http(val httpError: HttpError) : Error(httpError.asUnderlyingError)

        /**
         * Invalid credentials provided to the HERE Connector.
         */
        class InvalidCredentials(context: ContextualizedErrorContext) : Error(context)

        /**
         * Invalid input data provided to the HERE API.
         *
         * @property invalidQueryParameters The invalid query parameters, including messages with additional details.
         */
        class InvalidInputData(context: ContextualizedErrorContext, val invalidQueryParameters: Map<String, String>) : Error(context)

        /**
         * LinkIDs are not found in the HERE Maps database.
         *
         * @property invalidLinkIDs The invalid link IDs.
         */
        class LinkIdNotFound(context: ContextualizedErrorContext, val invalidLinkIDs: Map<String, String>) : Error(context)

        /**
         * No route between source and destination was found in the HERE Maps database.
         */
        class NoRouteFound(context: ContextualizedErrorContext) : Error(context)

        /**
         * Problem in loading the access token from the token provider.
         */
        class TokenProvider(context: ContextualizedErrorContext) : Error(context)

        /**
         * Waypoints or route IDs are not found in the HERE Maps database.
         *
         * @property invalidWaypointsIDs The invalid waypoint IDs.
         */
        class WaypointNotFound(context: ContextualizedErrorContext, val invalidWaypointsIDs: Map<String, String>) : Error(context)

    }

    /**
     * Object protocol that is used for Here Locations and Routes.
     *
     * @property id The id of the object.
     */
    interface Object : JSONSerializable {

        /**
         * The id of the object.
         */
        val id: String
    }

}
