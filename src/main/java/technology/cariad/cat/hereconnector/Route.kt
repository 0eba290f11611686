/*
 * Models a stored route with an id, optional names, an optional schedule, ordered segments of
 * waypoints, tags, user data and metadata. It converts a route to and from JSON in two formats.
 * The JSONObject constructors and the toJSONBody functions form the request and response format
 * that the Route endpoint type uses. The JSONInstantiator companions and the serialize functions
 * form a second format. The two formats differ in how allowed options, schedule timestamps and
 * waypoint locations are laid out. Each enumerated value is a data class around a raw string, so
 * unknown strings are kept as new instances instead of being rejected.
 */
package technology.cariad.cat.hereconnector

import java.time.Instant
import org.json.JSONObject
import technology.cariad.cat.utility.extensions.*
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.time.InstantFormat

/**
 * Returns the shared auto or user instance when the string matches, and otherwise wraps it in a
 * new CreatedBy. Since CreatedBy is a data class, equality compares rawValue either way, so "USER"
 * and CreatedBy("USER") are equal.
 */
val String.createdBy : Route.RouteSegment.Waypoint.CreatedBy
    get() {
        if (this == Route.RouteSegment.Waypoint.CreatedBy.auto.rawValue) {
            return Route.RouteSegment.Waypoint.CreatedBy.auto
        }
        if (this == Route.RouteSegment.Waypoint.CreatedBy.user.rawValue) {
            return Route.RouteSegment.Waypoint.CreatedBy.user
        }
        return Route.RouteSegment.Waypoint.CreatedBy(this)
    }

/**
 * An empty or blank id marks a route the server has not stored yet, because toJSONBody then leaves
 * "id" out of the body.
 */
data class Route(
    override val id: String,
    val name: String?,
    val customTitle: String?,
    val schedule: Schedule?,
    val routePlan: List<RouteSegment>,
    val tags: List<Tag>,
    val userData: Map<String, String>?,
    val metadata: Metadata
) : Here.Object {

    /**
     * For building a new route before it is sent. The id is set to "", which toJSONBody drops, so
     * a replace or create body carries no id.
     */
    constructor(
        name: String? = null,
        customTitle: String? = null,
        schedule: Schedule? = null,
        routePlan: List<RouteSegment>,
        tags: List<Tag> = emptyList(),
        userData: Map<String, String>? = null,
        metadata: Metadata
    ) : this(
        id = "",
        name = name,
        customTitle = customTitle,
        schedule = schedule,
        routePlan = routePlan,
        tags = tags,
        userData = userData,
        metadata = metadata
    )

    /**
     * Reads the server's response format and is used by the Route endpoint type's createObject.
     * Nested values go through their own JSONObject constructors, and filterNotNull removes any
     * null elements from the parsed lists. In userData, entries with null values are dropped.
     */
    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.string("id"),
        name = jsonObject.stringOrNull("name"),
        customTitle = jsonObject.stringOrNull("customTitle"),
        schedule = jsonObject.getOrNull("schedule") { Schedule(it) },
        routePlan = jsonObject.list("routePlan") {
            RouteSegment(
                jsonObject = it
            )
        }.filterNotNull(),
        tags = jsonObject.list("tags") { Tag(it) }.filterNotNull(),
        userData = jsonObject.stringMapOrNull("userData")?.filterNotNullValues(),
        metadata = jsonObject.get("metadata") { Metadata(it) }
    )

    data class Schedule(
        val timestamp: Instant,
        val type: Type
    ) : JSONSerializable {

        companion object : JSONInstantiator<Schedule> {

            /**
             * Unlike the JSONObject constructor, this reads the timestamp without
             * InstantFormat.MILLIS, which pairs with serialize encoding the Instant directly.
             */
            override fun instantiate(jsonObject: JSONObject) = Schedule(
                timestamp = jsonObject.instant("timestamp"),
                type = getScheduleType(
                    scheduleType = jsonObject.string("type")
                )
            )

            /**
             * Example: "ARRIVAL" returns the shared arrival instance, while "PICKUP" returns
             * Type("PICKUP"), so unknown values pass through unchanged.
             */
            internal fun getScheduleType(scheduleType: String) = when (scheduleType) {
                Type.departure.rawValue -> Type.departure
                Type.arrival.rawValue -> Type.arrival
                else -> Type(rawValue = scheduleType)
            }
        }

        // Server format: the timestamp is read with InstantFormat.MILLIS, the counterpart of
        // toJSONBody below.
        constructor(jsonObject: JSONObject) : this(
            timestamp = jsonObject.instant(InstantFormat.MILLIS, "timestamp"),
            type = getScheduleType(
                scheduleType = jsonObject.string("type")
            )
        )

        /** Publishable JSONObject containing the Schedule */
        override fun serialize(): JSONObject = JSONObject()
            .encode(timestamp, "timestamp")
            .encode(type.rawValue, "type")

        // Formats the timestamp with InstantFormat.MILLIS and converts the text to Long, so the
        // body carries a number rather than a string. toLong throws NumberFormatException if the
        // formatted text is not a plain integer.
        internal fun toJSONBody() = JSONObject()
            .encode(InstantFormat.MILLIS.format(timestamp).toLong(), "timestamp")
            .encode(type.rawValue, "type")

        // An open set: the companion holds the known values, but any raw string is a valid Type,
        // and equality compares rawValue.
        data class Type(val rawValue: String) {
            companion object {
                val departure = Type(rawValue = "DEPARTURE")
                val arrival = Type(rawValue = "ARRIVAL")
            }
        }

    }

    /**
     * allowedOptions maps each option to whether it is allowed. When it is null, both writers
     * leave the key out.
     */
    data class RouteSegment(
        val routeMode: RouteMode?,
        val routeType: RouteType,
        val allowedOptions: Map<WaypointOption, Boolean>? = null,
        val waypoints: List<Waypoint>
    ) : JSONSerializable {

        companion object : JSONInstantiator<RouteSegment> {

            /**
             * In this format "allowedOptions" is a JSON object of option name to boolean. Null
             * values are dropped and each key is mapped to a WaypointOption.
             */
            override fun instantiate(jsonObject: JSONObject): RouteSegment = RouteSegment(
                routeMode = jsonObject.stringOrNull("routeMode")?.let {
                    getRouteMode(
                        routeMode = it
                    )
                },
                routeType = getRouteType(
                    routeType = jsonObject.string("routeType")
                ),
                allowedOptions = jsonObject.booleanMapOrNull("allowedOptions")
                    ?.filterNotNullValues()
                    ?.mapKeys { getWaypointOption(waypointOption = it.key) },
                waypoints = jsonObject.list(Waypoint, "waypoints").filterNotNull()
            )

            internal fun getRouteMode(routeMode: String) = when (routeMode) {
                RouteMode.car.rawValue -> RouteMode.car
                RouteMode.publicTransport.rawValue -> RouteMode.publicTransport
                RouteMode.pedestrian.rawValue -> RouteMode.pedestrian
                else -> RouteMode(rawValue = routeMode)
            }

            internal fun getRouteType(routeType: String) = when (routeType) {
                RouteType.fastest.rawValue -> RouteType.fastest
                RouteType.shortest.rawValue -> RouteType.shortest
                RouteType.balanced.rawValue -> RouteType.balanced
                else -> RouteType(rawValue = routeType)
            }

            /**
             * The twelve known raw values map to their shared instances, and any other string
             * becomes a new WaypointOption.
             */
            internal fun getWaypointOption(waypointOption: String) = when(waypointOption) {
                WaypointOption.highways.rawValue -> WaypointOption.highways
                WaypointOption.tollRoads.rawValue -> WaypointOption.tollRoads
                WaypointOption.ferries.rawValue -> WaypointOption.ferries
                WaypointOption.tunnels.rawValue -> WaypointOption.tunnels
                WaypointOption.dirtRoads.rawValue -> WaypointOption.dirtRoads
                WaypointOption.railFerries.rawValue -> WaypointOption.railFerries
                WaypointOption.carPool.rawValue -> WaypointOption.carPool
                WaypointOption.unpavedRoads.rawValue -> WaypointOption.unpavedRoads
                WaypointOption.vignette.rawValue -> WaypointOption.vignette
                WaypointOption.congestionCharge.rawValue -> WaypointOption.congestionCharge
                WaypointOption.hasTrailer.rawValue -> WaypointOption.hasTrailer
                WaypointOption.roadClosures.rawValue -> WaypointOption.roadClosures
                else -> WaypointOption(rawValue = waypointOption)
            }
        }

        constructor(jsonObject: JSONObject) : this(
            routeMode = jsonObject.stringOrNull("routeMode")?.let {
                getRouteMode(
                    routeMode = it
                )
            },
            routeType = getRouteType(
                routeType = jsonObject.string("routeType")
            ),
            // Body format: a list of { "option", "optionType" } objects
            allowedOptions = jsonObject.listOrNull("allowedOptions") {
                // The identity lambda keeps each list element as its JSONObject, so associate can
                // read both "option" and "optionType" from it.
                it
            }
                ?.asSequence()
                ?.filterNotNull()
                ?.associate {
                    // Any optionType other than "ALLOWED" becomes false. For example,
                    // {"option":"FERRIES","optionType":"NOT_ALLOWED"} gives ferries to false. If
                    // an option appears twice, associate keeps the later entry.
                    getWaypointOption(waypointOption = it.string("option")) to
                        (it.string("optionType") == "ALLOWED")
                },
            waypoints = jsonObject.list(
                key = "waypoints"
            ) {
                Waypoint(
                    jsonObject = it
                )
            }.filterNotNull()
        )

        /**
         * Writes allowedOptions as an object of raw name to boolean, which is the shape
         * instantiate reads back.
         */
        override fun serialize(): JSONObject = JSONObject()
            .encodeNonNull(routeMode?.rawValue, "routeMode")
            .encode(routeType.rawValue, "routeType")
            .encodeNonNull(allowedOptions?.map { it.key.rawValue to it.value }?.toMap(), "allowedOptions")
            .encode(waypoints, "waypoints")

        /**
         * The inverse of the JSONObject constructor: tollRoads to false becomes
         * {"option":"TOLL_ROADS","optionType":"NOT_ALLOWED"}. Waypoints use their own toJSONBody,
         * so a waypoint's location is sent in the server format.
         */
        internal fun toJSONBody() = JSONObject()
            .encodeNonNull(routeMode?.rawValue, "routeMode")
            .encode(routeType.rawValue, "routeType")
            .encodeNonNull(allowedOptions?.map { waypointOption ->
                JSONObject()
                    .encode(waypointOption.key.rawValue, "option")
                    .encode(value = if (waypointOption.value) "ALLOWED" else "NOT_ALLOWED", "optionType")
            }, "allowedOptions")
            .encode(waypoints.map { it.toJSONBody() }, "waypoints")

        data class RouteMode(val rawValue: String) {
            companion object {
                val car = RouteMode(rawValue = "CAR")
                val publicTransport = RouteMode(rawValue = "PUBLIC_TRANSPORT")
                val pedestrian = RouteMode(rawValue = "PEDESTRIAN")
            }
        }

        data class RouteType(val rawValue: String) {
            companion object {
                val fastest = RouteType(rawValue = "FASTEST")
                val shortest = RouteType(rawValue = "SHORTEST")
                val balanced = RouteType(rawValue = "BALANCED")
            }
        }

        /**
         * Options the server adds later still parse as new instances, because the lookup falls
         * back to wrapping the raw string.
         */
        data class WaypointOption(val rawValue: String) {
            companion object {
                val highways = WaypointOption(rawValue = "HIGHWAYS")
                val tollRoads = WaypointOption(rawValue = "TOLL_ROADS")
                val ferries = WaypointOption(rawValue = "FERRIES")
                val tunnels = WaypointOption(rawValue = "TUNNELS")
                val dirtRoads = WaypointOption(rawValue = "DIRT_ROADS")
                val railFerries = WaypointOption(rawValue = "RAIL_FERRIES")
                val carPool = WaypointOption(rawValue = "CAR_POOL")
                val unpavedRoads = WaypointOption(rawValue = "UNPAVED_ROADS")
                val vignette = WaypointOption(rawValue = "VIGNETTE")
                val congestionCharge = WaypointOption(rawValue = "CONGESTION_CHARGE")
                val hasTrailer = WaypointOption(rawValue = "HAS_TRAILER")
                val roadClosures = WaypointOption(rawValue = "ROAD_CLOSURES")
            }
        }

        /**
         * locationId is always present, while location holds the full object only when it is
         * known. The two formats differ in how each of them is read and written.
         */
        data class Waypoint(
            val type: Type,
            val customTitle: String?,
            val locationId: String,
            val location: Location?,
            val createdBy: CreatedBy?
        ) : JSONSerializable {

            companion object : JSONInstantiator<Waypoint>
            {
                /**
                 * Reads "locationId" directly, whereas the server format reads it from
                 * "locationLink" or the nested location.
                 */
                override fun instantiate(jsonObject: JSONObject) = Waypoint(
                    type = getWaypointType(
                        waypointType = jsonObject.string("type")
                    ),
                    customTitle = jsonObject.stringOrNull("customTitle"),
                    locationId = jsonObject.string("locationId"),
                    location = jsonObject.getOrNull(Location, "location"),
                    createdBy = jsonObject.stringOrNull("createdBy")?.let {
                        it.createdBy
                    }
                )

                /**
                 * Known waypoint types map to the shared instances, and any other string is kept
                 * as a new Type.
                 */
                internal fun getWaypointType(waypointType: String) = when (waypointType) {
                    Type.stop.rawValue -> Type.stop
                    Type.via.rawValue -> Type.via
                    Type.track.rawValue -> Type.track
                    Type.offRoad.rawValue -> Type.offRoad
                    else -> Type(rawValue = waypointType)
                }
            }

            /**
             * Takes locationId from the given location, so the two cannot disagree for waypoints
             * built this way.
             */
            constructor(
                type: Type,
                customTitle: String? = null,
                location: Location,
                createdBy: CreatedBy? = null
            ) : this(
                type = type,
                customTitle = customTitle,
                locationId = location.id,
                location = location,
                createdBy = createdBy
            )

            /**
             * locationId prefers "locationLink" and falls back to the nested location's "id". A
             * waypoint sent with only {"locationLink":"L1"} therefore reads back with locationId
             * "L1" and a null location.
             */
            constructor(jsonObject: JSONObject) : this(
                type = getWaypointType(
                    waypointType = jsonObject.string("type")
                ),
                customTitle = jsonObject.stringOrNull("customTitle"),
                locationId = jsonObject.stringOrNull("locationLink") ?: jsonObject.string("location", "id"),
                location = jsonObject.getOrNull("location"){ Location(it) },
                createdBy = jsonObject.stringOrNull("createdBy")?.let {
                    it.createdBy
                }
            )

            /**
             * Writes locationId and, when present, the full location. This differs from
             * toJSONBody, which sends only one of the two.
             */
            override fun serialize(): JSONObject = JSONObject()
                .encode(type.rawValue, "type")
                .encodeNonNull(customTitle, "customTitle")
                .encode(locationId, "locationId")
                .encodeNonNull(location, "location")
                .encodeNonNull(createdBy?.rawValue, "createdBy")

            /**
             * Pairs with the JSONObject constructor, which recovers locationId from whichever of
             * "location" or "locationLink" was sent.
             */
            internal fun toJSONBody(): JSONObject {
                val jsonObject = JSONObject()
                    .encode(type.rawValue, "type")
                    .encodeNonNull(customTitle, "customTitle")

                // Ensures that a locationLink is only passed when no location is given
                location?.let { jsonObject.encode(it.toJSONBody(), "location") }
                    ?: jsonObject.encodeNonNull(locationId, "locationLink")

                // createdBy is added last and left out when it is null.
                return jsonObject.encodeNonNull(createdBy?.rawValue, "createdBy")
            }

            data class Type(val rawValue: String) {
                companion object {
                    val stop = Type(rawValue = "STOP")
                    val via = Type(rawValue = "VIA")
                    val track = Type(rawValue = "TRACK")
                    val offRoad = Type(rawValue = "OFFROAD")
                }
            }

            /**
             * Built through the String.createdBy extension when parsing, so "AUTO" and "USER"
             * resolve to the shared instances.
             */
            data class CreatedBy(val rawValue: String) {
                companion object {
                    val auto = CreatedBy(rawValue = "AUTO")
                    val user = CreatedBy(rawValue = "USER")
                }
            }
        }
    }

    /**
     * Unlike toJSONBody, this keeps "id" even when it is empty and writes nested values with their
     * own serialize.
     */
    override fun serialize(): JSONObject = JSONObject()
        .encode(id, "id")
        .encodeNonNull(name, "name")
        .encodeNonNull(customTitle, "customTitle")
        .encodeNonNull(schedule, "schedule")
        .encode(routePlan, "routePlan")
        .encode(tags, "tags")
        .encodeNonNull(userData, "userData")
        .encode(metadata, "metadata")

    /**
     * A blank id is omitted, which includes the "" set by the id-less constructor and
     * whitespace-only ids. Nested values use their toJSONBody forms, so schedule, segments, tags
     * and metadata all go out in the server format.
     */
    internal fun toJSONBody() = JSONObject()
        .encodeNonNull(if (id.isNotBlank()) id else null, "id")
        .encodeNonNull(name, "name")
        .encodeNonNull(customTitle, "customTitle")
        .encodeNonNull(schedule?.toJSONBody(), "schedule")
        .encode(routePlan.map { it.toJSONBody() }, "routePlan")
        .encode(tags.map { it.toJSONBody() }, "tags")
        .encodeNonNull(userData, "userData")
        .encode(metadata.toJSONBody(), "metadata")

    companion object : JSONInstantiator<Route> {

        // The JSONInstantiator counterpart of serialize. It reads the schedule and segments
        // through their companions rather than through the JSONObject constructors that the
        // endpoint type uses.
        override fun instantiate(jsonObject: JSONObject) = Route(
            id = jsonObject.string("id"),
            name = jsonObject.stringOrNull("name"),
            customTitle = jsonObject.stringOrNull("customTitle"),
            schedule = jsonObject.getOrNull(Schedule, "schedule"),
            routePlan = jsonObject.list(
                RouteSegment,
                "routePlan"
            ).filterNotNull(),
            tags = jsonObject.list(Tag, "tags").filterNotNull(),
            userData = jsonObject.stringMapOrNull("userData")?.filterNotNullValues(),
            metadata = jsonObject.get(Metadata, "metadata")
        )

    }
}
