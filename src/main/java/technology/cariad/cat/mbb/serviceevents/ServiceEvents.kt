/*
 * Models a vehicle's service events report and converts it to and from two different JSON shapes.
 * The secondary constructors taking a JSONObject read the server reply, with keys such as
 * "eventID", "timeOfOccurence" and "txtID" and a numeric unit code. serialize writes a separate
 * local shape ("id", "occurrence", "textId", nested measurements), and each companion instantiate
 * reads that local shape back. Report holds a list of Event, and an Event may hold an odometer, a
 * RemainingLifetime and a LastReset, each parsed in both ways.
 */
package technology.cariad.cat.mbb.serviceevents

import technology.cariad.cat.utility.measurement.DistanceUnit
import java.util.Date
import org.json.JSONObject
import technology.cariad.cat.utility.date.DateFormatting
import technology.cariad.cat.utility.extensions.*
import technology.cariad.cat.utility.json.IntEnum
import technology.cariad.cat.utility.json.JSONInstantiator
import technology.cariad.cat.utility.json.JSONSerializable
import technology.cariad.cat.utility.measurement.DistanceMeasurement
import technology.cariad.cat.utility.measurement.TimeMeasurement
import technology.cariad.cat.utility.measurement.TimeUnit

/**
 * Exhaustive when over both enum values, so adding an STODistanceUnit value requires a branch here
 * or the code will not compile.
 */
internal val ServiceEvents.Event.STODistanceUnit.distanceUnit: DistanceUnit
    get() {
        return when (this) {
            ServiceEvents.Event.STODistanceUnit.MILE -> DistanceUnit.MILE
            ServiceEvents.Event.STODistanceUnit.KILOMETER -> DistanceUnit.KILOMETER
        }
    }

interface ServiceEvents {
    data class Report(
        val activeEvents: List<Event>
    ) : JSONSerializable {
        /**
         * Writes the list under "activeEvents", the key Deserializer reads, not under "events" as
         * the server does.
         */
        override fun serialize(): JSONObject {
            return JSONObject().encode(activeEvents, "activeEvents")
        }

        /**
         * Server shape: each element of "events" goes through Event(JSONObject), and filterNotNull
         * drops any null entries the list helper returns.
         */
        constructor(jsonObject: JSONObject) : this(
            activeEvents = jsonObject.list("events") {
                Event(it)
            }.filterNotNull()
        )

        companion object Deserializer : JSONInstantiator<Report> {
            // Local shape written by serialize: the events are read with Event.Deserializer from
            // "activeEvents".
            override fun instantiate(jsonObject: JSONObject) = Report(
                activeEvents = jsonObject.list(Event, "activeEvents").filterNotNull()
            )
        }
    }

    /**
     * criticality is kept as the raw integer from the JSON, with no mapping to levels.
     */
    data class Event(
        val id: String,
        val occurrence: Date,
        val criticality: Int,
        val textId: String?,
        val pictureId: String?,
        val resetable: Boolean,
        val resetCode: String?,
        val actionCode: String?,
        val criteria: String?,
        val odometer: DistanceMeasurement?,
        val remainingLifetime: RemainingLifetime?,
        val lastReset: LastReset?
    ) : JSONSerializable {
        /**
         * Server shape: eventID, criticality and resetable are required, timeOfOccurence (spelled
         * this way) is parsed with the UTC formatter, and the string fields may be absent. The
         * odometer object carries a value and a unit code; for example {"value": 12000.0, "unit":
         * 1} becomes 12000.0 with KILOMETER.
         */
        constructor(jsonObject: JSONObject) : this(
            id = jsonObject.string("eventID"),
            occurrence = jsonObject.date(DateFormatting.utc, "timeOfOccurence"),
            criticality = jsonObject.int("criticality"),
            textId = jsonObject.stringOrNull("txtID"),
            pictureId = jsonObject.stringOrNull("picID"),
            resetable = jsonObject.boolean("resetable"),
            resetCode = jsonObject.stringOrNull("resetCode"),
            actionCode = jsonObject.stringOrNull("actionCode"),
            criteria = jsonObject.stringOrNull("criteria"),

            odometer = jsonObject.getOrNull(
                key = "odometer",
                instantiate = { odomenterJSONObject ->
                    DistanceMeasurement(
                        value = odomenterJSONObject.double("value"),
                        unit = odomenterJSONObject.intEnum(STODistanceUnit::class, "unit").distanceUnit
                    )
                }
            ),

            remainingLifetime = jsonObject.getOrNull(
                key = "remainingLifetime",
                instantiate = { remainingLifetimeJsonObject ->
                    RemainingLifetime(jsonObject = remainingLifetimeJsonObject)
                }
            ),

            lastReset = jsonObject.getOrNull(
                key = "lastReset",
                instantiate = { lastResetJsonObject ->
                    LastReset(jsonObject = lastResetJsonObject)
                }
            )
        )

        /**
         * Local shape: nullable fields are left out when null, which is why the Deserializer reads
         * them with the OrNull variants.
         */
        override fun serialize(): JSONObject = JSONObject().encode(id, "id")
            .encode(occurrence, "occurrence")
            .encode(criticality, "criticality")
            .encodeNonNull(textId, "textId")
            .encodeNonNull(pictureId, "pictureId")
            .encode(resetable, "resetable")
            .encodeNonNull(resetCode, "resetCode")
            .encodeNonNull(actionCode, "actionCode")
            .encodeNonNull(criteria, "criteria")
            .encodeNonNull(odometer, "odometer")
            .encodeNonNull(remainingLifetime, "remainingLifetime")
            .encodeNonNull(lastReset, "lastReset")

        /**
         * Unit codes as sent by the server; intEnum matches the JSON "unit" integer against value,
         * so 0 gives MILE and 1 gives KILOMETER.
         */
        enum class STODistanceUnit constructor(override val value: Int) : IntEnum {
            MILE(0),
            KILOMETER(1)
        }

        companion object Deserializer : JSONInstantiator<Event> {
            /**
             * Local shape: occurrence is first looked up under "occurence" and only then under
             * "occurrence", the key serialize writes. Dates here use the helper's default format
             * rather than DateFormatting.utc.
             */
            override fun instantiate(jsonObject: JSONObject) = Event(
                id = jsonObject.string("id"),
                occurrence = jsonObject.dateOrNull("occurence") ?: jsonObject.date("occurrence"),
                criticality = jsonObject.int("criticality"),
                textId = jsonObject.stringOrNull("textId"),
                pictureId = jsonObject.stringOrNull("pictureId"),
                resetable = jsonObject.boolean("resetable"),
                resetCode = jsonObject.stringOrNull("resetCode"),
                actionCode = jsonObject.stringOrNull("actionCode"),
                criteria = jsonObject.stringOrNull("criteria"),
                odometer = jsonObject.getOrNull(DistanceMeasurement, "odometer"),
                remainingLifetime = jsonObject.getOrNull(RemainingLifetime, "remainingLifetime"),
                lastReset = jsonObject.getOrNull(LastReset, "lastReset")
            )
        }

        /**
         * Remaining lifetime given as percent, distance and time, each of which may be absent.
         */
        data class RemainingLifetime(
            val percent: Int?,
            val distance: DistanceMeasurement?,
            val time: TimeMeasurement?
        ) : JSONSerializable {
            /**
             * Server shape: the distance uses the same value and unit code layout as the event's
             * odometer.
             */
            constructor(jsonObject: JSONObject) : this(
                percent = jsonObject.intOrNull("percent"),
                distance = jsonObject.getOrNull(
                    key = "distance",
                    instantiate = { distance ->
                        DistanceMeasurement(
                            value = distance.double("value"),
                            unit = distance.intEnum(Event.STODistanceUnit::class, "unit").distanceUnit
                        )
                    }
                ),
                // The remaining time is delivered as a plain number of days
                time = jsonObject.intOrNull("days")?.let {
                    // For example "days": 30 becomes a TimeMeasurement of 30.0 with TimeUnit.DAY.
                    TimeMeasurement(
                        value = it.toDouble(),
                        unit = TimeUnit.DAY
                    )
                }
            )

            /**
             * The time is written under "time" as a measurement, not under "days", matching the
             * companion instantiate.
             */
            override fun serialize() = JSONObject().encodeNonNull(percent, "percent")
                .encodeNonNull(distance, "distance")
                .encodeNonNull(time, "time")

            companion object : JSONInstantiator<RemainingLifetime> {
                // Reads only the local shape; a "days" key is not looked at here.
                override fun instantiate(jsonObject: JSONObject) =
                    RemainingLifetime(
                        percent = jsonObject.intOrNull("percent"),
                        distance = jsonObject.getOrNull(DistanceMeasurement, "distance"),
                        time = jsonObject.getOrNull(TimeMeasurement, "time")
                    )
            }
        }

        data class LastReset(
            val odometer: DistanceMeasurement?,
            val timestamp: Date?,
            val source: Int?
        ) : JSONSerializable {
            /**
             * Server shape: every field is optional, the odometer uses the value and unit code
             * layout, and the timestamp is parsed with the UTC formatter.
             */
            constructor(jsonObject: JSONObject) : this(
                odometer = jsonObject.getOrNull(
                    key = "odometer",
                    instantiate = { odometerJSONObject ->
                        DistanceMeasurement(
                            value = odometerJSONObject.double("value"),
                            unit = odometerJSONObject.intEnum(Event.STODistanceUnit::class, "unit").distanceUnit
                        )
                    }
                ),
                timestamp = jsonObject.dateOrNull(DateFormatting.utc, "timestamp"),
                source = jsonObject.intOrNull("source")
            )

            override fun serialize() = JSONObject()
                .encodeNonNull(odometer, "odometer")
                .encodeNonNull(timestamp, "timestamp")
                .encodeNonNull(source, "source")

            companion object : JSONInstantiator<LastReset> {
                // Local shape: the odometer is read as a serialized DistanceMeasurement and the
                // timestamp with the helper's default date format.
                override fun instantiate(jsonObject: JSONObject) = LastReset(
                    odometer = jsonObject.getOrNull(DistanceMeasurement, "odometer"),
                    timestamp = jsonObject.dateOrNull("timestamp"),
                    source = jsonObject.intOrNull("source")
                )
            }
        }
    }
}
