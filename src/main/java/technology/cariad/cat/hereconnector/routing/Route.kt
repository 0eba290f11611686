package technology.cariad.cat.hereconnector.routing

import java.time.Instant
import org.json.JSONObject
import technology.cariad.cat.hereconnector.Coordinate
import technology.cariad.cat.utility.extensions.double
import technology.cariad.cat.utility.extensions.doubleListOrNull
import technology.cariad.cat.utility.extensions.doubleOrNull
import technology.cariad.cat.utility.extensions.encode
import technology.cariad.cat.utility.extensions.encodeNonNull
import technology.cariad.cat.utility.extensions.get
import technology.cariad.cat.utility.extensions.getOrNull
import technology.cariad.cat.utility.extensions.instant
import technology.cariad.cat.utility.extensions.int
import technology.cariad.cat.utility.extensions.intEnum
import technology.cariad.cat.utility.extensions.list
import technology.cariad.cat.utility.extensions.listOrNull
import technology.cariad.cat.utility.extensions.string
import technology.cariad.cat.utility.extensions.stringEnum
import technology.cariad.cat.utility.extensions.stringOrNull
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.json.StringEnum
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Represents a planned route.
 *
 * @property id Id of the whole route.
 * @property summary Summary of the whole route.
 * @property waypoints An ordered list of waypoints along the route.
 * @property incidents An ordered list of incidents along the route.
 * @property shape The polyline of the route as latitude/longitude coordinates.
 * @property legs The legs are the sections of the route between the waypoints.
 */
data class Route(
    val id: String?,
    val summary: Summary?,
    val waypoints: List<Waypoint>,
    val incidents: List<Incident>,
    val shape: List<Coordinate>,
    val legs: List<Leg>
) : JSONSerializable {

    constructor(jsonObject: JSONObject) : this(
        id = jsonObject.stringOrNull("routeId"),
        summary = jsonObject.getOrNull("summary") { Summary(it) },
        waypoints = jsonObject.listOrNull("waypoint") { Waypoint(it) }?.filterNotNull().orEmpty(),
        incidents = jsonObject.listOrNull("incident") { Incident(it) }?.filterNotNull().orEmpty(),
        shape = decodeShape(jsonObject),
        legs = jsonObject.listOrNull("leg") { Leg(it) }?.filterNotNull().orEmpty()
    )

    override fun serialize(): JSONObject {
        return JSONObject()
            .encodeNonNull(id, "id")
            .encodeNonNull(summary, "summary")
            .encode(waypoints, "waypoints")
            .encode(incidents, "incidents")
            .encode(shape, "shape")
            .encode(legs, "legs")
    }

    companion object : JSONInstantiator<Route> {

        // The shape is a flat list of alternating latitude and longitude values.
        private fun decodeShape(jsonObject: JSONObject): List<Coordinate> {
            val data: List<Double> =
                jsonObject.doubleListOrNull(key = "shape")?.filterNotNull() ?: return emptyList()

            val latitudes: List<Double> = data.slice((data.indices step 2))
            val longitudes: List<Double> = data.slice((1..data.lastIndex) step 2)
            return latitudes.zip(longitudes) { lat, lng -> Coordinate(lat, lng) }
        }

        override fun instantiate(jsonObject: JSONObject): Route {
            return Route(
                id = jsonObject.stringOrNull(key = "id"),
                summary = jsonObject.getOrNull(key = "summary", instantiator = Summary),
                waypoints = jsonObject.list(key = "waypoints", instantiator = Waypoint)
                    .filterNotNull(),
                incidents = jsonObject.list(key = "incidents", instantiator = Incident)
                    .filterNotNull(),
                shape = jsonObject.list(key = "shape", instantiator = Coordinate)
                    .filterNotNull(),
                legs = jsonObject.list(key = "legs", instantiator = Leg)
                    .filterNotNull()
            )
        }
    }

    /**
     * Informs about the speeds on a route link.
     *
     * You'll find this information at [Leg.links]
     *
     * @property trafficSpeed Current average speed for the whole link, taking the current
     *                        traffic into account.
     * @property trafficTime Current time to cover this whole link, taking the current
     *                       traffic into account.
     * @property baseSpeed Average speed for the whole link without any traffic.
     * @property baseTime Time to cover this whole link without any traffic.
     * @property jamFactor Estimated impact of incidents and heavy traffic on journey times.
     */
    data class DynamicSpeedInfo(
        val trafficSpeed: Double?,
        val trafficTime: TimeMeasurement?,
        val baseSpeed: Double,
        val baseTime: TimeMeasurement,
        val jamFactor: Double?
    ) : JSONSerializable {

        constructor(jsonObject: JSONObject) : this(
            trafficSpeed = jsonObject.doubleOrNull(key = "trafficSpeed"),
            trafficTime = jsonObject.doubleOrNull(key = "trafficTime")?.let {
                TimeMeasurement(
                    value = it,
                    unit = TimeUnit.SECOND
                )
            },
            baseSpeed = jsonObject.double(key = "baseSpeed"),
            baseTime = TimeMeasurement(
                value = jsonObject.double(key = "baseTime"),
                unit = TimeUnit.SECOND
            ),
            jamFactor = jsonObject.doubleOrNull(key = "jamFactor")
        )

        override fun serialize(): JSONObject {
            return JSONObject()
                .encodeNonNull(trafficSpeed, "trafficSpeed")
                .encodeNonNull(trafficTime, "trafficTime")
                .encode(baseSpeed, "baseSpeed")
                .encode(baseTime, "baseTime")
                .encodeNonNull(jamFactor, "jamFactor")
        }

        companion object : JSONInstantiator<DynamicSpeedInfo> {
            override fun instantiate(jsonObject: JSONObject): DynamicSpeedInfo {
                return DynamicSpeedInfo(
                    trafficSpeed = jsonObject.doubleOrNull(key = "trafficSpeed"),
                    trafficTime = jsonObject.getOrNull(
                        key = "trafficTime",
                        instantiator = TimeMeasurement
                    ),
                    baseSpeed = jsonObject.double(key = "baseSpeed"),
                    baseTime = jsonObject.get(key = "baseTime", instantiator = TimeMeasurement),
                    jamFactor = jsonObject.doubleOrNull(key = "jamFactor")
                )
            }
        }
    }

    data class Incident(
        val validityPeriod: ValidityPeriod,
        val incidentType: Type,
        val criticality: Criticality,
        val description: String,
        val firstPointIndex: Int,
        val lastPointIndex: Int
    ) : JSONSerializable {

        enum class Type(override val value: String) : StringEnum {

            ACCIDENT(value = "accident"),
            CONGESTION(value = "congestion"),
            ROADWORKS(value = "roadworks"),
            CLOSURE(value = "closure"),
            FLOW(value = "flow"),
            OTHER(value = "other")
        }

        enum class Criticality(override val value: Int) : IntEnum {

            CRITICAL(value = 0),
            MAJOR(value = 1),
            MINOR(value = 2),
            LOW_IMPACT(value = 3)
        }

        data class ValidityPeriod(val from: Instant, val until: Instant) : JSONSerializable {

            constructor(jsonObject: JSONObject) : this(
                from = Instant.parse(jsonObject.string(key = "from")),
                until = Instant.parse(jsonObject.string(key = "until"))
            )

            override fun serialize(): JSONObject {
                return JSONObject()
                    .encode(from, "from")
                    .encode(until, "until")
            }

            companion object : JSONInstantiator<ValidityPeriod> {
                override fun instantiate(jsonObject: JSONObject): ValidityPeriod {
                    return ValidityPeriod(
                        from = jsonObject.instant(key = "from"),
                        until = jsonObject.instant(key = "until")
                    )
                }
            }
        }

        constructor(jsonObject: JSONObject) : this(
            validityPeriod = jsonObject.get(key = "validityPeriod") {
                ValidityPeriod(jsonObject = it)
            },
            incidentType = jsonObject.stringEnum(clazzOfT = Type::class, key = "type"),
            criticality = jsonObject.intEnum(clazzOfT = Criticality::class, key = "criticality"),
            description = jsonObject.string(key = "text"),
            firstPointIndex = jsonObject.int(key = "firstPoint"),
            lastPointIndex = jsonObject.int(key = "lastPoint")
        )

        override fun serialize(): JSONObject {
            return JSONObject()
                .encode(validityPeriod, "validityPeriod")
                .encode(incidentType.value, "incidentType")
                .encode(criticality.value, "criticality")
                .encode(description, "description")
                .encode(firstPointIndex, "firstPointIndex")
                .encode(lastPointIndex, "lastPointIndex")
        }

        companion object : JSONInstantiator<Incident> {
            override fun instantiate(jsonObject: JSONObject): Incident {
                return Incident(
                    validityPeriod = jsonObject.get(
                        key = "validityPeriod",
                        instantiator = ValidityPeriod
                    ),
                    incidentType = jsonObject.stringEnum(clazzOfT = Type::class, key = "incidentType"),
                    criticality = jsonObject.intEnum(clazzOfT = Criticality::class, key = "criticality"),
                    description = jsonObject.string(key = "description"),
                    firstPointIndex = jsonObject.int(key = "firstPointIndex"),
                    lastPointIndex = jsonObject.int(key = "lastPointIndex")
                )
            }
        }
    }

    /**
     * Represents a section of the [Route] between two waypoints.
     *
     * @property start The location where the route leg starts.
     * @property end The location where the route leg ends.
     * @property distance The length of this leg.
     * @property travelDuration Estimated travel time for this leg.
     * @property baseDuration Base travel time for this leg.
     * @property stopOverDuration Stopover duration for this leg.
     * @property trafficDuration Estimated duration on all links, taking current traffic conditions
     *                           into account.
     * @property targetBatteryCharge Estimated battery state of charge at the beginning of this leg.
     * @property arrivalBatteryCharge Estimated battery state of charge at the end of this leg.
     * @property links An ordered list of links along this leg.
     */
    data class Leg(
        val start: Waypoint?,
        val end: Waypoint?,
        val distance: DistanceMeasurement?,
        val travelDuration: TimeMeasurement?,
        val baseDuration: TimeMeasurement?,
        val stopOverDuration: TimeMeasurement?,
        val trafficDuration: TimeMeasurement?,
        val targetBatteryCharge: Double?,
        val arrivalBatteryCharge: Double?,
        val links: List<Link>
    ) : JSONSerializable {

        constructor(jsonObject: JSONObject) : this(
            start = jsonObject.getOrNull("start") { Waypoint(it) },
            end = jsonObject.getOrNull("end") { Waypoint(it) },
            distance = jsonObject.doubleOrNull("length")?.let {
                DistanceMeasurement(it, DistanceUnit.METER)
            },
            travelDuration = jsonObject.doubleOrNull("travelTime")?.let {
                TimeMeasurement(it, TimeUnit.SECOND)
            },
            baseDuration = jsonObject.doubleOrNull("baseTime")?.let {
                TimeMeasurement(it, TimeUnit.SECOND)
            },
            stopOverDuration = jsonObject.doubleOrNull("stayingTime")?.let {
                TimeMeasurement(it, TimeUnit.SECOND)
            },
            trafficDuration = jsonObject.doubleOrNull("trafficTime")?.let {
                TimeMeasurement(it, TimeUnit.SECOND)
            },
            targetBatteryCharge = jsonObject.doubleOrNull("targetBatteryCharge"),
            arrivalBatteryCharge = jsonObject.doubleOrNull("arrivalBatteryCharge"),
            links = jsonObject.listOrNull("link") { Link(it) }?.filterNotNull().orEmpty()
        )

        override fun serialize(): JSONObject {
            return JSONObject()
                .encodeNonNull(start, "start")
                .encodeNonNull(end, "end")
                .encodeNonNull(distance, "distance")
                .encodeNonNull(travelDuration, "travelTime")
                .encodeNonNull(baseDuration, "baseDuration")
                .encodeNonNull(stopOverDuration, "stopOverDuration")
                .encodeNonNull(trafficDuration, "trafficDuration")
                .encodeNonNull(targetBatteryCharge, "targetBatteryCharge")
                .encodeNonNull(arrivalBatteryCharge, "arrivalBatteryCharge")
                .encode(links, "links")
        }

        companion object : JSONInstantiator<Leg> {
            override fun instantiate(jsonObject: JSONObject): Leg {
                return Leg(
                    start = jsonObject.getOrNull(key = "start", instantiator = Waypoint),
                    end = jsonObject.getOrNull(key = "end", instantiator = Waypoint),
                    distance = jsonObject.getOrNull(key = "distance", instantiator = DistanceMeasurement),
                    travelDuration = jsonObject.getOrNull(key = "travelTime", instantiator = TimeMeasurement),
                    baseDuration = jsonObject.getOrNull(key = "baseDuration", instantiator = TimeMeasurement),
                    stopOverDuration = jsonObject.getOrNull(key = "stopOverDuration", instantiator = TimeMeasurement),
                    trafficDuration = jsonObject.getOrNull(key = "trafficDuration", instantiator = TimeMeasurement),
                    targetBatteryCharge = jsonObject.doubleOrNull(key = "targetBatteryCharge"),
                    arrivalBatteryCharge = jsonObject.doubleOrNull(key = "arrivalBatteryCharge"),
                    links = jsonObject.list(key = "links") { Link(it) }.filterNotNull()
                )
            }
        }
    }

    /**
     * Represents the individual segments within a leg.
     *
     * Instances of [Link] should always be retrieved from a [Leg].
     *
     * @property linkId The ID of the link.
     * @property firstPoint Index into the shape of the first link point.
     * @property lastPoint Index into the shape of the last link point.
     * @property dynamicSpeedInfo Information about the speeds on a link.
     */
    data class Link(
        val linkId: String,
        val firstPoint: Int,
        val lastPoint: Int,
        val dynamicSpeedInfo: DynamicSpeedInfo?
    ) : JSONSerializable {

        constructor(jsonObject: JSONObject) : this(
            linkId = jsonObject.string("linkId"),
            firstPoint = jsonObject.int("firstPoint"),
            lastPoint = jsonObject.int("lastPoint"),
            dynamicSpeedInfo = jsonObject.getOrNull("dynamicSpeedInfo") { DynamicSpeedInfo(it) }
        )

        override fun serialize(): JSONObject {
            return JSONObject()
                .encode(linkId, "linkId")
                .encode(firstPoint, "firstPoint")
                .encode(lastPoint, "lastPoint")
                .encodeNonNull(dynamicSpeedInfo, "dynamicSpeedInfo")
        }

        companion object : JSONInstantiator<Link> {
            override fun instantiate(jsonObject: JSONObject): Link {
                return Link(
                    linkId = jsonObject.string(key = "linkId"),
                    firstPoint = jsonObject.int(key = "firstPoint"),
                    lastPoint = jsonObject.int(key = "lastPoint"),
                    dynamicSpeedInfo = jsonObject.getOrNull(
                        key = "dynamicSpeedInfo",
                        instantiator = DynamicSpeedInfo
                    )
                )
            }
        }
    }

    /**
     * Represents details such as distance, duration, etc. of the [Route] between the start
     * and destination point.
     *
     * @property distance Total length of the route.
     * @property baseDuration Base travel time for the total route.
     * @property travelDuration Estimated travel time for the total route.
     * @property trafficDuration Estimated duration on all links of the route, taking current
     *                           traffic conditions into account.
     * @property description Textual description of the total route.
     */
    data class Summary(
        val distance: DistanceMeasurement?,
        val baseDuration: TimeMeasurement?,
        val travelDuration: TimeMeasurement?,
        val trafficDuration: TimeMeasurement?,
        val description: String?
    ) : JSONSerializable {

        constructor(jsonObject: JSONObject) : this(
            distance = jsonObject.doubleOrNull("distance")?.let {
                DistanceMeasurement(value = it, unit = DistanceUnit.METER)
            },
            baseDuration = jsonObject.doubleOrNull("baseTime")?.let {
                TimeMeasurement(value = it, unit = TimeUnit.SECOND)
            },
            travelDuration = jsonObject.doubleOrNull("travelTime")?.let {
                TimeMeasurement(value = it, unit = TimeUnit.SECOND)
            },
            trafficDuration = jsonObject.doubleOrNull("trafficTime")?.let {
                TimeMeasurement(value = it, unit = TimeUnit.SECOND)
            },
            description = jsonObject.stringOrNull("text")
        )

        override fun serialize(): JSONObject {
            return JSONObject()
                .encodeNonNull(distance, "distance")
                .encodeNonNull(baseDuration, "baseDuration")
                .encodeNonNull(travelDuration, "travelDuration")
                .encodeNonNull(trafficDuration, "trafficDuration")
                .encodeNonNull(description,"description")
        }

        companion object : JSONInstantiator<Summary> {
            override fun instantiate(jsonObject: JSONObject): Summary {
                return Summary(
                    distance = jsonObject.getOrNull(key = "distance", instantiator = DistanceMeasurement),
                    baseDuration = jsonObject.getOrNull(key = "baseDuration", instantiator = TimeMeasurement),
                    travelDuration = jsonObject.getOrNull(key = "travelDuration", instantiator = TimeMeasurement),
                    trafficDuration = jsonObject.getOrNull(key = "trafficDuration", instantiator = TimeMeasurement),
                    description = jsonObject.stringOrNull(key = "description")
                )
            }
        }
    }
}
